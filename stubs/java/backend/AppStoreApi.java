// Part of the stand-in backend: the app store's lists over the data's catalogue ("apps", each with
// its kind soft or game and its tags; "topics", each with the ids of its apps; "appstore_adverts"):
// the 推荐/软件/游戏 pages with topic cards and adverts, the related apps, one app's details, the
// hot words, suggestions and search over names, reports of an app (kept per
// user), and app_view, which counts a user's downloads and opens and gives the download score.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppStoreApi {
	static final String LIST = "/mobilem/app/app_v3/GetAppList/";
	static final String INFO = "/mobilem/app/app_v3/Getinfo/";
	static final String SEARCH = "/mobilem/app/app_v3/AppSearch/";
	static final String VIEW = "/thirdparty/mysql/app_v3/app_view/";
	static final int PAGE = 10;
	private final StandInBackend backend;

	AppStoreApi(StandInBackend backend) {
		this.backend = backend;
		backend.on("api", LIST, "index_list", request -> tab(request, "", "index"));
		backend.on("api", LIST, "soft_list", request -> tab(request, "soft", "soft"));
		backend.on("api", LIST, "game_list", request -> tab(request, "game", "game"));
		backend.on("api", LIST, "exchange_list", this::related);
		backend.on("api", INFO, "one_info", this::oneInfo);
		backend.on("api", SEARCH, "sui", this::hotWords);
		backend.on("api", SEARCH, "keyinfo_text", request -> search(request, true));
		backend.on("api", SEARCH, "keyinfo", request -> search(request, false));
		backend.on("api", SystemApi.SYSTEM, "report", this::report);
		backend.on("redis", VIEW, "down", request -> view(request, "downloads"));
		backend.on("redis", VIEW, "open", request -> view(request, "opens"));
	}

	/** The catalogue's apps of the kind ("" for all), most downloaded first, as the app reads them. */
	public static List<JsonObject> apps(Data data, String kind) {
		List<JsonObject> apps = new ArrayList<JsonObject>();
		for (JsonElement element : data.list("apps")) {
			JsonObject app = element.getAsJsonObject();
			if (kind.isEmpty() || kind.equals(app.get("kind").getAsString())) {
				apps.add(app);
			}
		}
		apps.sort((a, b) -> Integer.compare(b.get("apk_count").getAsInt(), a.get("apk_count").getAsInt()));
		return apps;
	}

	/** The app of the id, or null. */
	public static JsonObject app(Data data, String id) {
		for (JsonObject app : apps(data, "")) {
			if (app.get("apk_id").getAsString().equals(id)) {
				return app;
			}
		}
		return null;
	}

	/** A page of apps and topic cards (a card after every fifth app), with the tab's adverts on page 1. */
	private Reply tab(Request request, String kind, String tab) {
		List<JsonObject> apps = apps(backend.data, kind);
		List<JsonObject> topics = new ArrayList<JsonObject>();
		for (JsonElement element : backend.data.list("topics")) {
			JsonObject topic = element.getAsJsonObject();
			String type = topic.get("topic_type").getAsString();
			if (kind.isEmpty() || type.equals(kind.equals("soft") ? "1" : "2")) {
				topics.add(card(topic));
			}
		}
		JsonArray rows = new JsonArray();
		for (int i = 0; i < apps.size(); i++) {
			JsonObject row = apps.get(i);
			row.addProperty("type_key", "apk");
			rows.add(row);
			if (i % 5 == 4 && !topics.isEmpty()) {
				rows.add(topics.remove(0));
			}
		}
		topics.forEach(rows::add);
		JsonArray page = Data.page(rows, request.param("num"), PAGE);
		if (page.size() == 0) {
			return Reply.page(page);
		}
		boolean first = page.equals(Data.page(rows, "1", PAGE));
		JsonArray ads = new JsonArray();
		for (JsonElement advert : backend.data.list("appstore_adverts")) {
			if (first && advert.getAsJsonObject().get("tabs").getAsString().contains(tab)) {
				ads.add(advert);
			}
		}
		JsonObject items = new JsonObject();
		items.add("apk_list", page);
		items.add("ad", ads);
		JsonArray answer = new JsonArray();
		answer.add(items);
		return Reply.ok(answer);
	}

	/** A topic as a list row: its fields and the icon and name of each of its apps. */
	private JsonObject card(JsonObject topic) {
		JsonArray apps = new JsonArray();
		for (JsonElement id : topic.remove("apks").getAsJsonArray()) {
			JsonObject app = app(backend.data, id.getAsString());
			JsonObject entry = new JsonObject();
			entry.add("topic_apk_id", app.get("apk_id"));
			entry.add("topic_apk_name", app.get("apk_name"));
			entry.add("topic_apk_ico", app.get("apk_ico"));
			apps.add(entry);
		}
		topic.add("topic_apk", apps);
		topic.addProperty("type_key", "topic");
		return topic;
	}

	/** 相关推荐 of the details page: the apps that give gold, most gold first (type 1 soft, else games). */
	private Reply related(Request request) {
		List<JsonObject> apps = apps(backend.data, request.param("type").equals("1") ? "soft" : "game");
		apps.removeIf(app -> app.get("apk_gold").getAsInt() == 0);
		apps.sort((a, b) -> Integer.compare(b.get("apk_gold").getAsInt(), a.get("apk_gold").getAsInt()));
		return Reply.page(Data.page(array(apps), request.param("num"), PAGE));
	}

	private Reply oneInfo(Request request) {
		JsonObject app = app(backend.data, request.need("aid"));
		return app == null ? Reply.code("100004", "") : Reply.ok(app);
	}

	/** Hot words: the names of the most downloaded apps, twenty a page (two screens of ten). */
	private Reply hotWords(Request request) {
		return Reply.page(summaries(Data.page(array(apps(backend.data, "")), request.param("num"), 20)));
	}

	/** Apps whose names hold the value: suggestions (name, id, icon; ten) or a page of whole apps. */
	private Reply search(Request request, boolean suggest) {
		String value = request.need("value").trim();
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject app : apps(backend.data, "")) {
			if (!value.isEmpty() && app.get("apk_name").getAsString().toLowerCase().contains(value.toLowerCase())) {
				found.add(app);
			}
		}
		JsonArray page = Data.page(array(found), suggest ? "1" : request.param("num"), PAGE);
		return Reply.page(suggest ? summaries(page) : page);
	}

	private static JsonArray summaries(JsonArray apps) {
		JsonArray summaries = new JsonArray();
		for (JsonElement element : apps) {
			JsonObject app = element.getAsJsonObject(), summary = new JsonObject();
			for (String field : new String[] { "apk_name", "apk_id", "apk_ico" }) {
				summary.addProperty(field, app.get(field).getAsString());
			}
			summaries.add(summary);
		}
		return summaries;
	}

	/**
	 * A report of an app: types 0-5 are the fixed reasons, 6 needs the typed text, which the app puts
	 * in the URL as it is (UTF-8 bytes). Kept as "reports".
	 */
	private Reply report(Request request) {
		User user = request.user();
		String id = request.need("apk_id"), type = request.need("type"), text = request.param("text");
		if (text.chars().allMatch(c -> c < 256)) {
			text = new String(text.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
		}
		if (app(backend.data, id) == null || !type.matches("[0-6]") || type.equals("6") && (text.isEmpty() || text.equals("null"))) {
			return Reply.code("100002", "");
		}
		user.<List<String>>state("reports", ArrayList::new).add(id + "/" + type + "/" + (type.equals("6") ? text : ""));
		return Reply.ok("");
	}

	/**
	 * A download (act down) or an open (act open) of an app, kept per user and day as "downloads" or
	 * "opens"; count is the number of the day's. Each of the day's first ten downloads gives the score
	 * "down" of the data's sencdscore.
	 */
	private Reply view(Request request, String what) {
		User user = request.user();
		if (app(backend.data, request.need("apk_id")) == null) {
			return Reply.code("100002", "");
		}
		Map<String, Integer> days = user.state(what, java.util.HashMap::new);
		int count = days.merge(LocalDate.now().toString(), 1, Integer::sum);
		if (what.equals("downloads") && count <= 10) {
			user.score += backend.data.get("sencdscore").getAsJsonObject().get("down").getAsInt();
		}
		JsonObject items = new JsonObject();
		items.addProperty("count", count);
		return Reply.ok(items);
	}

	private static JsonArray array(List<JsonObject> list) {
		JsonArray array = new JsonArray();
		list.forEach(array::add);
		return array;
	}
}
