// Part of the stand-in backend: the gold shop's catalogue (stubs/data/shop.json). Shop: the store
// index (adverts, activity icon, the snap-up round that is open and the next ones, product rows,
// three rows a page), product_info (stock, options and the user's coupons for the product in
// product_message, the snap-up it is the prize of), the product and size pages, reviews with their
// photos, search by title or category, the category tree and its products (five a page), the
// gold-shop activities, the snap-up rounds (their times run from the backend's start) and joining
// one for gold, and the rule pages. Cart, orders, payment, coupons and addresses: ShopOrderApi.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.WeakHashMap;

public class ShopApi {
	static final String SHOP = "/mobilem/app/app_v3/Shop/";
	private static final Map<StandInBackend, ShopApi> SHOPS = new WeakHashMap<StandInBackend, ShopApi>();
	private static final long HOUR = 3600000L;

	final StandInBackend backend;
	public final ShopOrderApi orders;
	final String base;
	private final long started = System.currentTimeMillis();
	private final Map<String, JsonObject> products = new LinkedHashMap<String, JsonObject>();
	private final Map<String, String> parents = new HashMap<String, String>();
	private final Map<String, String> terms = new HashMap<String, String>();
	private final List<JsonObject> rounds = new ArrayList<JsonObject>();
	private final List<JsonObject> reviews = new ArrayList<JsonObject>();
	private final Map<String, byte[]> photos = new HashMap<String, byte[]>();

	ShopApi(StandInBackend backend) {
		this.backend = backend;
		SHOPS.put(backend, this);
		base = backend.data.get("weburl").getAsString();
		for (JsonElement product : backend.data.list("shop_products")) {
			products.put(product.getAsJsonObject().get("product_id").getAsString(), product.getAsJsonObject());
		}
		tree(backend.data.list("shop_classify"), null);
		for (JsonElement round : backend.data.list("shop_snapups")) {
			rounds.add(round.getAsJsonObject());
		}
		for (JsonElement review : backend.data.list("shop_reviews")) {
			JsonObject item = review.getAsJsonObject();
			List<String> pics = new ArrayList<String>();
			for (JsonElement pic : item.remove("pics").getAsJsonArray()) {
				pics.add(file(pic.getAsString()));
			}
			item.addProperty("evaluate_pic", String.join(",", pics));
			item.addProperty("user_portrait", "");
			reviews.add(item);
		}
		backend.on("api", SHOP, "shop_index", this::index);
		backend.on("api", SHOP, "product_info", this::productInfo);
		backend.on("api", SHOP + "view/", null, this::productPage);
		backend.on("api", SHOP + "photo/", null, request -> photo(request.need("name")));
		backend.on("api", ShopOrderApi.ORDER, "product_talk_se", this::reviews);
		backend.on("api", SHOP, "shop_search", request -> Reply.page(Data.page(found(request.need("value"), null), request.param("num"), 5)));
		backend.on("api", SHOP, "search_sui", request -> Reply.page(Data.page(bestSelling(), request.param("num"), 5)));
		backend.on("api", SHOP, "shop_classify_info", request -> Reply.page(Data.page(found(null, request.need("classify_id")), request.param("num"), 5)));
		backend.on("api", SHOP, "shop_classify", request -> Reply.ok(icons(backend.data.list("shop_classify"))));
		backend.on("api", SHOP, "shop_gold", this::goldActivities);
		backend.on("api", SHOP, "shop_snapup", this::snapups);
		backend.on("api", SHOP, "shop_snapup_join", this::join);
		for (Entry<String, JsonElement> rule : backend.data.get("shop_rules").getAsJsonObject().entrySet()) {
			backend.on("api", "/mobilem/app/app_v3/Rule/" + rule.getKey(), null, request -> Reply.html(page(rule.getValue().getAsString())));
		}
		orders = new ShopOrderApi(this);
	}

	/** The shop of a backend, for a test's own calls (the merchant's part). */
	public static ShopApi of(StandInBackend backend) {
		return SHOPS.get(backend);
	}

	/** The product as the shop keeps it (stock and sales change with orders); refuses with 100303 when unknown. */
	public JsonObject product(String id) {
		JsonObject product = products.get(id);
		if (product == null) {
			throw Reply.code("100303", "");
		}
		return product;
	}

	static int number(JsonObject object, String name) {
		return Integer.parseInt(object.get(name).getAsString());
	}

	String file(String name) {
		return name.isEmpty() ? "" : base + Data.FILES + name;
	}

	static String page(String body) {
		return "<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
	}

	private void tree(JsonArray level, String parent) {
		for (JsonElement element : level) {
			JsonObject classify = element.getAsJsonObject();
			String id = classify.get("classify_id").getAsString();
			parents.put(id, parent);
			terms.put(id, classify.get("classify_term").getAsString());
			if (classify.has("classify_genres")) {
				tree(classify.getAsJsonArray("classify_genres"), id);
			}
		}
	}

	private JsonArray icons(JsonArray level) {
		for (JsonElement element : level) {
			JsonObject classify = element.getAsJsonObject();
			classify.addProperty("classify_ico", file(classify.get("classify_ico").getAsString()));
			if (classify.has("classify_genres")) {
				icons(classify.getAsJsonArray("classify_genres"));
			}
		}
		return level;
	}

	/** Products whose title or a category above them holds the word, or that stand under the category. */
	private JsonArray found(String word, String classify) {
		JsonArray found = new JsonArray();
		for (JsonObject product : products.values()) {
			boolean match = word != null && product.get("product_title").getAsString().contains(word);
			for (String id = product.get("classify_id").getAsString(); id != null && !match; id = parents.get(id)) {
				match = word != null ? terms.get(id).contains(word) : id.equals(classify);
			}
			if (match) {
				found.add(searchRow(product));
			}
		}
		return found;
	}

	private JsonArray bestSelling() {
		List<JsonObject> sorted = new ArrayList<JsonObject>(products.values());
		sorted.sort((a, b) -> number(b, "product_sales") - number(a, "product_sales"));
		JsonArray rows = new JsonArray();
		for (JsonObject product : sorted) {
			rows.add(searchRow(product));
		}
		return rows;
	}

	private JsonObject searchRow(JsonObject product) {
		JsonObject row = brief(product, "product_gold", "product_number");
		row.addProperty("product_gold", number(product, "product_gold"));
		row.addProperty("product_sales", number(product, "product_sales"));
		return row;
	}

	/** product_id, product_title, product_pic and the named fields. */
	JsonObject brief(JsonObject product, String... names) {
		JsonObject row = new JsonObject();
		row.add("product_id", product.get("product_id"));
		row.add("product_title", product.get("product_title"));
		row.addProperty("product_pic", file(product.get("pic").getAsString()));
		for (String name : names) {
			row.add(name, product.get(name));
		}
		return row;
	}

	private Reply index(Request request) {
		User user = backend.user(request.param("sign"));
		JsonArray rows = new JsonArray();
		for (JsonElement element : Data.page(backend.data.list("shop_index_rows"), request.param("num"), 3)) {
			JsonObject row = element.getAsJsonObject();
			if (row.has("products")) {
				JsonArray items = new JsonArray();
				for (JsonElement id : row.remove("products").getAsJsonArray()) {
					items.add(brief(product(id.getAsString()), "product_gold", "product_sales"));
				}
				row.add(row.get("shop_key").getAsString().equals("shop_product") ? "shop_produc_item" : "shopgold_item", items);
			} else {
				row.addProperty("shopgold_pic", file(row.get("shopgold_pic").getAsString()));
			}
			rows.add(row);
		}
		if (rows.size() == 0) {
			return Reply.code("100004", "");
		}
		boolean first = request.param("num").equals("1");
		JsonObject store = new JsonObject();
		JsonArray ads = new JsonArray();
		JsonArray activity = new JsonArray();
		JsonArray snapup = new JsonArray();
		JsonArray next = new JsonArray();
		if (first) {
			for (JsonElement ad : backend.data.list("shop_index_ad")) {
				ad.getAsJsonObject().addProperty("ad_img", file(ad.getAsJsonObject().get("ad_img").getAsString()));
				ads.add(ad);
			}
			for (JsonElement icon : backend.data.list("shop_index_activity")) {
				icon.getAsJsonObject().addProperty("activity_ico", file(icon.getAsJsonObject().get("activity_ico").getAsString()));
				activity.add(icon);
			}
			JsonObject current = null;
			for (JsonObject round : rounds) {
				if (current == null && status(round) < 2) {
					current = round;
					snapup.add(panel(round, user));
				} else if (current != null) {
					JsonObject upcoming = new JsonObject();
					upcoming.add("snapup_product_id", round.get("product_id"));
					upcoming.addProperty("snapup_pic", file(product(round.get("product_id").getAsString()).get("pic").getAsString()));
					next.add(upcoming);
				}
			}
		}
		store.add("ad", ads);
		store.add("Shopactivity", activity);
		store.add("Shopsnapup", snapup);
		store.add("Shopsnapupnext", next);
		store.add("ShopList", rows);
		store.add("Shophot", new JsonArray());
		return Reply.ok(store);
	}

	private Reply productInfo(Request request) {
		User user = backend.user(request.param("sign"));
		JsonObject product = product(request.need("id"));
		String id = product.get("product_id").getAsString();
		JsonObject items = brief(product, "product_gold", "product_number");
		items.addProperty("product_weburl", base + SHOP + "view/?id=" + id);
		items.addProperty("product_copyurl", base + SHOP + "view/?id=" + id);
		items.addProperty("product_sizeurl", product.getAsJsonArray("size").size() == 0 ? "" : base + SHOP + "view/?size=1&id=" + id);
		JsonObject message = new JsonObject();
		message.add("color", product.get("color"));
		message.add("size", product.get("size"));
		JsonArray coupons = new JsonArray();
		for (JsonObject coupon : user == null ? new ArrayList<JsonObject>() : orders.usableCoupons(user, id)) {
			JsonObject option = new JsonObject();
			option.add("coupon_id", coupon.get("coupon_id"));
			option.addProperty("coupon_money", number(coupon, "coupon_money"));
			option.add("coupon_title", coupon.get("coupon_title"));
			coupons.add(option);
		}
		message.add("coupon", coupons);
		items.addProperty("product_message", message.toString());
		JsonObject prize = null;
		for (JsonObject round : rounds) {
			prize = status(round) == 1 && round.get("product_id").getAsString().equals(id) ? round : prize;
		}
		items.addProperty("product_snapup", prize == null ? 0 : 1);
		if (prize != null) {
			items.add("product_snapup_paygold", prize.get("snapup_paygold"));
			items.add("product_snapup_id", prize.get("snapup_id"));
		}
		items.addProperty("product_snapup_isjoin", prize != null && user != null && joiners(prize).contains(user.sign));
		return Reply.ok(items);
	}

	private Reply productPage(Request request) {
		JsonObject product = product(request.need("id"));
		if (request.param("size").equals("1")) {
			return Reply.html(page("<h3>尺码表</h3><p>" + String.join(" / ", names(product.getAsJsonArray("size"))) + "</p>"));
		}
		return Reply.html(page("<h3>" + product.get("product_title").getAsString() + "</h3><img src=\"" + file(product.get("pic").getAsString())
				+ "\"/><p>" + product.get("desc").getAsString() + "</p><p>" + product.get("product_gold").getAsString() + "金币</p>"));
	}

	private static List<String> names(JsonArray array) {
		List<String> names = new ArrayList<String>();
		for (JsonElement element : array) {
			names.add(element.getAsString());
		}
		return names;
	}

	private Reply reviews(Request request) {
		String id = product(request.need("pid")).get("product_id").getAsString();
		JsonArray found = new JsonArray();
		for (JsonObject review : reviews) {
			if (review.get("product_id").getAsString().equals(id)) {
				found.add(review);
			}
		}
		return Reply.page(Data.page(found, request.param("num"), 5));
	}

	/** A review of a received order, newest first, its photos kept and served under Shop/photo/. */
	void addReview(JsonObject review, List<Request.Upload> uploads) {
		List<String> pics = new ArrayList<String>();
		for (Request.Upload upload : uploads) {
			String name = "r" + photos.size() + "_" + upload.fileName.replaceAll("[^\\w.]", "");
			photos.put(name, upload.content);
			pics.add(base + SHOP + "photo/?name=" + name);
		}
		review.addProperty("evaluate_pic", String.join(",", pics));
		review.addProperty("user_portrait", "");
		reviews.add(0, review);
	}

	private Reply photo(String name) {
		byte[] content = photos.get(name);
		return content == null ? Reply.bytes(404, "text/plain", new byte[0])
				: Reply.bytes(200, name.endsWith(".png") ? "image/png" : "image/jpeg", content);
	}

	private Reply goldActivities(Request request) {
		JsonArray list = new JsonArray();
		for (JsonElement element : backend.data.list("shop_gold")) {
			JsonObject activity = element.getAsJsonObject();
			activity.addProperty("shopgold_pic", file(activity.get("shopgold_pic").getAsString()));
			activity.addProperty("shopgold_endtime", day(activity.remove("days").getAsInt()));
			list.add(activity);
		}
		return Reply.page(Data.page(list, request.param("num"), 10));
	}

	static String day(int days) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 24 * HOUR));
	}

	private long time(JsonObject round, String name) {
		return started + round.get(name).getAsLong() * HOUR;
	}

	/** 0 not open yet, 1 open, 2 closed. */
	private int status(JsonObject round) {
		long now = System.currentTimeMillis();
		return now < time(round, "opens") ? 0 : now < time(round, "closes") ? 1 : 2;
	}

	private static List<String> joiners(JsonObject round) {
		if (!round.has("users")) {
			round.add("users", new JsonArray());
		}
		return names(round.getAsJsonArray("users"));
	}

	static String masked(String phone) {
		return phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
	}

	private JsonObject panel(JsonObject round, User user) {
		SimpleDateFormat clock = new SimpleDateFormat("yyyy/M/d/H/m/s");
		JsonObject product = product(round.get("product_id").getAsString());
		JsonObject panel = new JsonObject();
		panel.addProperty("snapup_isjoin", user != null && joiners(round).contains(user.sign));
		for (String name : new String[] {"snapup_id", "snapup_title", "snapup_minjoinnum", "snapup_winnernum", "snapup_paygold"}) {
			panel.add(name, round.get(name));
		}
		panel.addProperty("snapup_pic", file(product.get("pic").getAsString()));
		panel.addProperty("snapup_jointime", clock.format(new Date(time(round, "opens"))));
		panel.addProperty("snapup_startime", clock.format(new Date(time(round, "closes"))));
		panel.addProperty("snapup_nownum", round.getAsJsonArray("joiners").size());
		List<String> tails = new ArrayList<String>();
		for (String phone : names(round.getAsJsonArray("joiners"))) {
			tails.add(masked(phone));
		}
		panel.addProperty("snapup_joinphone", String.join(",", tails));
		panel.add("snapup_product_id", round.get("product_id"));
		panel.add("snapup_product_gold", product.get("product_gold"));
		List<String> won = new ArrayList<String>();
		for (JsonObject ended : rounds) {
			if (status(ended) == 2) {
				for (String phone : names(ended.getAsJsonArray("winners"))) {
					won.add(masked(phone) + " 抽中 " + product(ended.get("product_id").getAsString()).get("product_title").getAsString());
				}
			}
		}
		panel.addProperty("snapup_result", String.join(",", won));
		return panel;
	}

	private Reply snapups(Request request) {
		SimpleDateFormat day = new SimpleDateFormat("M月d日 HH:mm");
		List<JsonObject> sorted = new ArrayList<JsonObject>(rounds);
		Collections.sort(sorted, (a, b) -> (status(a) + 1) % 3 - (status(b) + 1) % 3);
		JsonArray list = new JsonArray();
		for (JsonObject round : sorted) {
			int status = status(round);
			JsonObject stage = new JsonObject();
			for (String name : new String[] {"snapup_id", "snapup_title", "snapup_minjoinnum", "product_id", "snapup_paygold", "snapup_winnernum"}) {
				stage.add(name, round.get(name));
			}
			stage.addProperty("snapup_pic", file(product(round.get("product_id").getAsString()).get("pic").getAsString()));
			stage.addProperty("snapup_nownum", String.valueOf(round.getAsJsonArray("joiners").size()));
			stage.addProperty("snapup_jointime", day.format(new Date(time(round, "opens"))));
			long left = time(round, "closes") - System.currentTimeMillis();
			stage.addProperty("snapup_startime", status == 1 ? left / (24 * HOUR) + "天" + left % (24 * HOUR) / HOUR + "小时"
					: day.format(new Date(time(round, "opens"))));
			stage.addProperty("snapup_status", String.valueOf(status));
			stage.addProperty("snapup_showtime", "开奖：" + day.format(new Date(time(round, "closes"))));
			list.add(stage);
		}
		return Reply.page(Data.page(list, request.param("num"), 10));
	}

	/** The snap-up round as the shop keeps it (its joiners and winners change); refuses with 100303 when unknown. */
	public JsonObject round(String id) {
		for (JsonObject round : rounds) {
			if (round.get("snapup_id").getAsString().equals(id)) {
				return round;
			}
		}
		throw Reply.code("100303", "");
	}

	/** Joins an open round once for its gold: 100308 no bound phone, 100315/100316 not open, 100317 joined, 100309 too little gold. */
	private Reply join(Request request) {
		User user = request.user();
		JsonObject round = round(request.need("id"));
		if (user.phone.isEmpty()) {
			throw Reply.code("100308", "");
		}
		if (request.need("relname").isEmpty() || request.need("tel").isEmpty() || request.need("address").isEmpty()) {
			throw Reply.code("100301", "");
		}
		int status = status(round);
		if (status != 1) {
			throw Reply.code(status == 0 ? "100315" : "100316", "");
		}
		if (joiners(round).contains(user.sign)) {
			throw Reply.code("100317", "");
		}
		int gold = number(round, "snapup_paygold");
		if (user.gold < gold) {
			throw Reply.code("100309", "");
		}
		user.gold -= gold;
		round.getAsJsonArray("users").add(user.sign);
		round.getAsJsonArray("joiners").add(user.phone);
		return Reply.ok("");
	}
}
