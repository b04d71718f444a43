// Part of the stand-in backend: the main frame's calls. Member addreggold credits a new user's gift
// (the four digits of "given" read as one number, as the slot machine shows them) once, to the
// user of the device sim. The Discover page (concise_plug/Discover) is built from the data's
// "frameDiscover": app rows whose buttons call the app's fendelix_download object (getApkLocalState
// on load, then startDownload, continueDownload, installApk, openApk by the state shown; the app
// answers with successDownload and PostApkLocalState) and e://fendelix.discovery links (app
// details, share, product, web page, the personal panel's plug-in). push() publishes one of the
// data's "framePushes" to the user's topic acme/<uid>, which PushService subscribes.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.paho.client.mqttv3.MqttException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FrameApi {
	private final StandInBackend backend;

	FrameApi(StandInBackend backend) {
		this.backend = backend;
		backend.on("api", MemberApi.MEMBER, "addreggold", this::addRegGold);
		backend.on("api", "/mobilem/app/concise_plug/Discover/", null, request -> Reply.html(discover()));
	}

	/** Refuses with 100006 (no user has the sim) or 100005 (the gift was claimed). */
	private Reply addRegGold(Request request) {
		User user = backend.user(backend.signFor(request.need("sim")));
		if (user == null) {
			throw Reply.code("100006", "");
		}
		if (!user.newcomer) {
			throw Reply.code("100005", "");
		}
		user.newcomer = false;
		user.gold += Integer.parseInt(user.given.replace(",", ""));
		JsonObject items = new JsonObject();
		items.addProperty("gold", String.valueOf(user.gold));
		return Reply.ok(items);
	}

	private String discover() throws UnsupportedEncodingException {
		JsonObject data = backend.data.get("frameDiscover").getAsJsonObject();
		StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>发现</title><script>\n"
				+ "function show(states) { states.split(',').forEach(function (s) { var p = s.split('|');"
				+ " var b = document.getElementById('app' + p[0]); if (b) b.innerHTML = p[1]; }); }\n"
				+ "function PostApkLocalState(states) { show(states); }\n"
				+ "function successDownload(state, packet) { var b = document.querySelector('[data-packet=\"' + packet + '\"]');"
				+ " if (b) b.innerHTML = state; }\n"
				+ "function press(b) { var app = b.getAttribute('data-app'), s = b.innerHTML;"
				+ " if (s == '打开') b.innerHTML = fendelix_download.openApk(app);"
				+ " else if (s == '安装') b.innerHTML = fendelix_download.installApk(app);"
				+ " else if (s == '继续' || s == '重试') b.innerHTML = fendelix_download.continueDownload(app);"
				+ " else if (s == '下载' || s == '失败') b.innerHTML = fendelix_download.startDownload(app); }\n"
				+ "window.onload = function () { show(fendelix_download.getApkLocalState(document.body.getAttribute('data-apps'))); };\n"
				+ "</script></head><body data-apps='" + data.get("apps") + "'><h3>发现</h3>\n");
		for (JsonElement app : data.getAsJsonArray("apps")) {
			JsonObject fields = app.getAsJsonObject();
			page.append("<p>").append(fields.get("apk_name").getAsString()).append(" <button id=\"app").append(fields.get("apk_id"))
					.append("\" data-packet=\"").append(fields.get("apk_packet").getAsString()).append("\" data-app='").append(app)
					.append("' onclick=\"press(this)\">下载</button></p>\n");
		}
		for (JsonElement link : data.getAsJsonArray("links")) {
			JsonObject fields = link.getAsJsonObject();
			JsonElement aid = fields.get("act").getAsString().equals("act_plugin") ? backend.data.get("apk_plug") : fields.get("aid");
			page.append("<p><a href=\"e://fendelix.discovery?act=").append(fields.get("act").getAsString()).append("&aid=")
					.append(URLEncoder.encode(aid.isJsonPrimitive() ? aid.getAsString() : aid.toString(), "UTF-8"))
					.append("\">").append(fields.get("title").getAsString()).append("</a></p>\n");
		}
		return page.append("</body></html>").toString();
	}

	/** Publishes the data's push message of the name to the user's topic, as MessageDispatcher reads it. */
	public void push(User user, String name) throws MqttException {
		StandInBackend.publish("acme/" + user.uid, backend.data.get("framePushes").getAsJsonObject().get(name).toString());
	}
}
