// Part of the stand-in backend: the store's other lists and the menu's calls, over the app store's
// catalogue ("apps", "topics") and the data's "appmenu_*": the lists of a type (shortcuts and
// category cells), rankings, the boy/girl/gold lists, the game boxes and topics with their header,
// the categories with their hot strip, the topic summaries, jokes, web games (and their pages), the
// newest apps for shake, the updates of the apps a user sent (kept per user), the store's own
// latest version compared with the one the user registered with, the QR download link, the day's
// tasks and the feedback (kept per user).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppMenuApi {
	static final String WEB_GAME = "/mobilem/app/app_v3/WebGame/";
	private final StandInBackend backend;

	AppMenuApi(StandInBackend backend) {
		this.backend = backend;
		String list = AppStoreApi.LIST;
		backend.on("api", list, "apk_type_list", this::typeList);
		backend.on("api", list, "apk_bang_list", request -> Reply.page(page(request,
				sorted(apps(kindOf(request.param("type")), ""), Comparator.comparing(app -> -app.get("apk_rank").getAsDouble())))));
		backend.on("api", list, "soft_boy", request -> Reply.page(page(request, apps(kindOf(request.param("type")), "男生"))));
		backend.on("api", list, "soft_girl", request -> Reply.page(page(request, apps(kindOf(request.param("type")), "女生"))));
		backend.on("api", list, "soft_gold", request -> Reply.page(page(request, apps(kindOf(request.param("type")), "淘金"))));
		for (int box = 1; box <= 4; box++) {
			final String id = "box" + box;
			backend.on("api", list, "game_box" + box, request -> withHeader(request, find("appmenu_boxes", id)));
		}
		backend.on("api", list, "topicapks", request -> withHeader(request, find("topics", request.need("id"))));
		backend.on("api", list, "apk_type", this::categories);
		backend.on("api", list, "getalltopic", this::topics);
		backend.on("api", list, "alljokes", request -> Reply.page(Data.page(backend.data.list("appmenu_jokes"), request.param("num"), AppStoreApi.PAGE)));
		backend.on("api", list, "game_box0", this::webGames);
		backend.on("api", list, "apk_newopen", request -> Reply.page(array(sorted(apps("", ""),
				Comparator.comparing((JsonObject app) -> app.get("apk_updatetime").getAsString()).reversed()).subList(0, 5))));
		backend.on("api", WEB_GAME, null, this::webGamePage);
		backend.on("api", AppStoreApi.INFO, "apk_update_into", this::updateInto);
		backend.on("api", AppStoreApi.INFO, "apk_update_open", this::updateOpen);
		backend.on("api", SystemApi.SYSTEM, "sys_version", this::version);
		backend.on("api", SystemApi.SYSTEM, "sys_erweima", this::qrCode);
		backend.on("api", SystemApi.SYSTEM, "sys_feedback", this::feedback);
		backend.on("redis", "/thirdparty/mysql/app_v3/my_score/", "today_task", this::todayTask);
	}

	/** "1" soft, "2" games, anything else (as "null") both. */
	private static String kindOf(String type) {
		return type.equals("1") ? "soft" : type.equals("2") ? "game" : "";
	}

	/** The catalogue's apps of the kind ("" all), most downloaded first, whose category or tags hold match ("" all). */
	private List<JsonObject> apps(String kind, String match) {
		List<JsonObject> apps = AppStoreApi.apps(backend.data, kind);
		if (!match.isEmpty()) {
			apps.removeIf(app -> !app.get("apk_leixing").getAsString().equals(match) && !app.get("tags").getAsJsonArray().toString().contains("\"" + match + "\""));
		}
		return apps;
	}

	private static List<JsonObject> sorted(List<JsonObject> apps, Comparator<JsonObject> order) {
		apps.sort(order);
		return apps;
	}

	private static JsonArray page(Request request, List<JsonObject> apps) {
		return Data.page(array(apps), request.param("num"), AppStoreApi.PAGE);
	}

	/** The entry of the data's list whose topic_id is the id, or null. */
	private JsonObject find(String key, String id) {
		for (JsonElement entry : backend.data.list(key)) {
			if (entry.getAsJsonObject().get("topic_id").getAsString().equals(id)) {
				return entry.getAsJsonObject();
			}
		}
		return null;
	}

	/** The list of a type id of "appmenu_types": a shortcut's or a category cell's. */
	private Reply typeList(Request request) {
		for (JsonElement element : backend.data.list("appmenu_types")) {
			JsonObject type = element.getAsJsonObject();
			if (type.get("type_id").getAsString().equals(request.param("type"))) {
				return Reply.page(page(request, apps(type.get("kind").getAsString(), type.get("match").getAsString())));
			}
		}
		return Reply.code("100004", "");
	}

	/** A topic's or a game box's page: {"topic": its header, "apklist": a page of its apps}. */
	private Reply withHeader(Request request, JsonObject topic) {
		if (topic == null) {
			return Reply.code("100004", "");
		}
		List<JsonObject> apps = new ArrayList<JsonObject>();
		for (JsonElement id : topic.remove("apks").getAsJsonArray()) {
			apps.add(AppStoreApi.app(backend.data, id.getAsString()));
		}
		JsonArray page = page(request, apps);
		if (page.size() == 0) {
			return Reply.page(page);
		}
		JsonObject items = new JsonObject();
		items.add("topic", header(topic));
		items.add("apklist", page);
		return Reply.ok(items);
	}

	private static JsonObject header(JsonObject topic) {
		JsonObject header = new JsonObject();
		for (String field : new String[] { "topic_id", "topic_title", "topic_introduce", "topic_imgpic" }) {
			header.add(field, topic.get(field));
		}
		return header;
	}

	/** 软件分类 (type 1) or 游戏分类 (2): the category cells, each with its first app's icon, and the hot strip. */
	private Reply categories(Request request) {
		String classify = request.need("type");
		JsonArray cells = new JsonArray();
		for (JsonElement element : backend.data.list("appmenu_types")) {
			JsonObject type = element.getAsJsonObject();
			List<JsonObject> apps = apps(type.get("kind").getAsString(), type.get("match").getAsString());
			if (type.get("classify").getAsString().equals(classify) && !apps.isEmpty()) {
				JsonObject cell = new JsonObject();
				cell.add("type_id", type.get("type_id"));
				cell.add("type_name", type.get("type_name"));
				cell.add("type_ico", apps.get(0).get("apk_ico"));
				cell.add("type_introduction", type.get("type_introduction"));
				cells.add(cell);
			}
		}
		List<JsonObject> hot = apps(kindOf(classify), "");
		hot.removeIf(app -> app.get("apk_gold").getAsInt() == 0);
		hot.sort(Comparator.comparing(app -> -app.get("apk_gold").getAsInt()));
		JsonObject items = new JsonObject();
		items.add("apk_type", cells);
		items.add("apk_list", array(hot.subList(0, Math.min(6, hot.size()))));
		return Reply.ok(items);
	}

	/** 专题汇总: the topics of the type (1 soft, 2 games), a page of their headers. */
	private Reply topics(Request request) {
		JsonArray topics = new JsonArray();
		for (JsonElement element : backend.data.list("topics")) {
			JsonObject topic = element.getAsJsonObject();
			if (topic.get("topic_type").getAsString().equals(request.param("type"))) {
				JsonObject summary = header(topic);
				summary.add("topic_type", topic.get("topic_type"));
				topics.add(summary);
			}
		}
		return Reply.page(Data.page(topics, request.param("num"), AppStoreApi.PAGE));
	}

	/** 网游: the web games, each with its app's name, icon, package and download, and its page. */
	private Reply webGames(Request request) {
		JsonArray games = new JsonArray();
		for (JsonElement element : backend.data.list("appmenu_webgames")) {
			JsonObject game = element.getAsJsonObject();
			JsonObject app = AppStoreApi.app(backend.data, game.get("apk_id").getAsString());
			for (String field : new String[] { "apk_name", "apk_ico", "apk_packet", "apk_downloadlink" }) {
				game.add(field, app.get(field));
			}
			game.addProperty("apk_imgpic", backend.data.get("weburl").getAsString() + Data.FILES + "appmenu_game.png");
			game.addProperty("apk_weburl", backend.data.get("weburl").getAsString() + WEB_GAME + "?game=" + game.remove("page").getAsString());
			games.add(game);
		}
		return Reply.page(Data.page(games, request.param("num"), AppStoreApi.PAGE));
	}

	private Reply webGamePage(Request request) {
		for (JsonElement element : backend.data.list("appmenu_webgames")) {
			JsonObject game = element.getAsJsonObject();
			if (game.get("page").getAsString().equals(request.param("game"))) {
				return Reply.html("<html><head><title>" + game.get("apk_title").getAsString() + "</title></head><body><h3>"
						+ game.get("apk_title").getAsString() + "</h3><canvas id=\"game\" width=\"320\" height=\"480\"></canvas></body></html>");
			}
		}
		return Reply.bytes(404, "text/plain", new byte[0]);
	}

	/** The user's installed apps as sent ("pkg-versionName-versionCode,..."), kept; answers their updates. */
	private Reply updateInto(Request request) {
		Map<String, Integer> installed = installed(request.user());
		installed.clear();
		for (String entry : request.param("value").split(",")) {
			int first = entry.indexOf('-'), last = entry.lastIndexOf('-');
			if (first > 0 && last > first) {
				try {
					installed.put(entry.substring(0, first), Integer.parseInt(entry.substring(last + 1)));
				} catch (NumberFormatException e) {
					throw Reply.code("100002", "");
				}
			}
		}
		return Reply.page(updates(installed));
	}

	/** The updates of the apps the user sent before; 100004 when none were sent, so the app sends them. */
	private Reply updateOpen(Request request) {
		Map<String, Integer> installed = installed(request.user());
		return installed.isEmpty() ? Reply.code("100004", "") : Reply.page(updates(installed));
	}

	private static Map<String, Integer> installed(User user) {
		return user.state("installedApps", HashMap<String, Integer>::new);
	}

	/** The catalogue's apps of a newer version code than the installed one, with the notes after "更新：" of their text. */
	private JsonArray updates(Map<String, Integer> installed) {
		JsonArray updates = new JsonArray();
		for (JsonObject app : AppStoreApi.apps(backend.data, "")) {
			Integer code = installed.get(app.get("apk_packet").getAsString());
			if (code != null && code < app.get("apk_versioncode").getAsInt()) {
				JsonArray notes = new JsonArray();
				String body = app.get("apk_body").getAsString();
				if (body.contains("更新：")) {
					JsonObject note = new JsonObject();
					note.addProperty("updateinfo", body.substring(body.indexOf("更新：") + 3));
					notes.add(note);
				}
				app.add("apk_update", notes);
				updates.add(app);
			}
		}
		return updates;
	}

	/** The store's latest version when it is newer than the version the user registered with, else 100004. */
	private Reply version(Request request) {
		User user = request.user();
		JsonObject latest = backend.data.get("appmenu_version").getAsJsonObject();
		if (compareVersions(user.apkversion, latest.get("v_versionname").getAsString()) >= 0) {
			return Reply.code("100004", "");
		}
		JsonObject items = new JsonObject();
		items.add("v_versioncode", latest.get("v_versioncode"));
		items.add("v_download", latest.get("v_download"));
		items.addProperty("v_body", latest.get("v_body").toString());
		return Reply.ok(items);
	}

	static int compareVersions(String a, String b) {
		String[] x = (a == null ? "" : a).split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
			int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
			if (p != q) {
				return Integer.compare(p, q);
			}
		}
		return 0;
	}

	/** The user's download link of the store, for the QR code. */
	private Reply qrCode(Request request) {
		JsonObject items = new JsonObject();
		items.addProperty("downurl", backend.data.get("appmenu_version").getAsJsonObject().get("v_download").getAsString() + "?uid=" + request.user().uid);
		return Reply.ok(items);
	}

	/** Feedback: the text (needed) and the e-mail, kept as the user's "feedback". */
	private Reply feedback(Request request) {
		User user = request.user();
		String text = request.need("text");
		user.<List<String[]>>state("feedback", ArrayList::new).add(new String[] { text, request.param("email") });
		return Reply.ok("");
	}

	/** The day's tasks: sign-in first, then share, downloads and the exchange of the apps that give gold (last). */
	private Reply todayTask(Request request) {
		User user = request.user();
		JsonObject tasks = backend.data.get("appmenu_tasks").getAsJsonObject();
		String ico = tasks.get("ico").getAsString();
		String today = LocalDate.now().toString();
		boolean signed = PersonalApi.signedToday(user);
		Integer downloads = user.<Map<String, Integer>>state("downloads", HashMap::new).get(today);
		int down = downloads == null ? 0 : downloads, downMax = tasks.get("downMax").getAsInt();
		JsonArray todaytask = new JsonArray();
		todaytask.add(task("register", ico, "每日签到", "+" + tasks.get("signScore").getAsString() + "积分",
				signed ? "今日已签到" : "签到可得" + tasks.get("signScore").getAsString() + "积分", "签到", signed));
		todaytask.add(task("share", ico, "分享给好友", "", "好友下载星云，一起赚金币", "去分享", false));
		todaytask.add(task("down", ico, "下载应用", "+" + tasks.get("downScore").getAsString() + "积分/个",
				"今日已下载" + Math.min(down, downMax) + "/" + downMax + "个", "去下载", down >= downMax));
		todaytask.add(task("gold_task", ico, "体验应用领金币", "", "打开已安装的应用", "", false));
		JsonArray apktoday = new JsonArray();
		for (JsonObject app : AppStoreApi.apps(backend.data, "")) {
			if (app.get("apk_gold").getAsInt() > 0) {
				JsonObject entry = new JsonObject();
				entry.add("apk_packet", app.get("apk_packet"));
				entry.addProperty("apk_id", app.get("apk_id").getAsString());
				entry.addProperty("receive", "0");
				apktoday.add(entry);
			}
		}
		boolean profiled = !user.name.isEmpty() && !user.sex.isEmpty() && !user.city.isEmpty() && !user.birthday.isEmpty();
		JsonObject items = new JsonObject();
		items.add("apktoday", apktoday);
		items.add("todaytask", todaytask);
		items.addProperty("all_score", String.valueOf(user.score));
		items.addProperty("all_gold", String.valueOf(user.gold));
		items.addProperty("personal_status", profiled ? "1" : "0");
		items.add("personal_score", tasks.get("personalScore"));
		return Reply.ok(items);
	}

	private static JsonObject task(String name, String ico, String text, String score, String str, String button, boolean done) {
		JsonObject task = new JsonObject();
		task.addProperty("name", name);
		task.addProperty("ico", ico);
		task.addProperty("text", text);
		task.addProperty("score", score);
		task.addProperty("str", str);
		task.addProperty("button", button);
		task.addProperty("status", done ? "1" : "0");
		return task;
	}

	private static JsonArray array(List<JsonObject> list) {
		JsonArray array = new JsonArray();
		list.forEach(array::add);
		return array;
	}
}
