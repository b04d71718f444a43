// Part of the stand-in backend: the SysTem calls of the login chain (getip), the crash reports of
// SysError (read back from CrashHandler's signed text, kept and logged), the ad service's app_ad
// feed (a plain stand-in that lists the data's "adverts" and keeps the ids of the adverts tapped)
// and the page of www.baidu.com, whose Date header is the server's own clock.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class SystemApi {
	static final String SYSTEM = "/mobilem/app/app_v3/SysTem/";
	private final StandInBackend backend;

	SystemApi(StandInBackend backend) {
		this.backend = backend;
		backend.on("api", SYSTEM, "getip", this::getip);
		backend.on("api", "/mobilem/app/app_v3/SysError/", null, this::crashReport);
		backend.on("redis", "/thirdparty/mysql/app_v3/app_ad/", null, this::adverts);
		backend.on("www.baidu.com", "/", null, request -> Reply.html("<html><body>stand-in</body></html>"));
	}

	private Reply getip(Request request) {
		JsonObject items = new JsonObject();
		items.add("weburl", backend.data.get("weburl"));
		items.add("redisurl", backend.data.get("redisurl"));
		items.addProperty("sign", backend.signFor(request.need("sim")));
		return Reply.ok(items);
	}

	private Reply crashReport(Request request) {
		String report = Request.unsign(request.need("text"));
		backend.crashReports.add(report);
		System.out.println("[backend] crash report (ismail=" + request.param("ismail") + "): " + report);
		return Reply.ok("");
	}

	private Reply adverts(Request request) {
		String adid = request.param("adid");
		if (!adid.isEmpty()) {
			backend.adClicks.add(adid);
		}
		JsonArray adverts = new JsonArray();
		for (JsonElement advert : backend.data.list("adverts")) {
			if (adid.isEmpty() || adid.equals(advert.getAsJsonObject().get("ad_id").getAsString())) {
				adverts.add(advert);
			}
		}
		return Reply.page(adverts);
	}
}
