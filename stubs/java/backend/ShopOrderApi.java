// Part of the stand-in backend: the gold shop's cart, orders and payment, coupons and addresses,
// kept per user. Shop/sureorder/: the cart (add, edit, list, delete; a row is "1", invalid, when
// its product lacks the stock), settling it (jiesuan) and ordering it (cart_order), buying now
// (sureorder), the payment code (yynum, cart_yynum: six digits kept in the user's "shopCodes" by
// order, where tests read it; no SMS is sent) and paying in the user's gold (payorder,
// cart_payorder) or confirming receipt (sure_pay), the unpaid and paid orders and their actions,
// refunds and evaluations. The merchant's part, shipping, is a test's own call (ship).
// Shop/wuliu/: the logistics page. Member/: my_coupon, delmy_coupon, and the address book (ten at
// most, one default).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopOrderApi {
	static final String ORDER = ShopApi.SHOP + "sureorder/";
	private static final SecureRandom RANDOM = new SecureRandom();

	private final ShopApi shop;
	private int nextId = 31;
	private final Map<String, JsonObject> shipped = new HashMap<String, JsonObject>();

	ShopOrderApi(ShopApi shop) {
		this.shop = shop;
		StandInBackend backend = shop.backend;
		backend.on("api", ORDER, "add_cart", request -> cartEdit(request, null));
		backend.on("api", ORDER, "edit_cart", request -> cartEdit(request, request.need("cid")));
		backend.on("api", ORDER, "se_cart", this::cart);
		backend.on("api", ORDER, "del_cart", request -> Reply.ok(cart(request.user()).remove(cartRow(request.user(), request.need("cid")))));
		backend.on("api", ORDER, "jiesuan", this::settle);
		backend.on("api", ORDER, "cart_order", this::cartOrder);
		backend.on("api", ORDER, "sureorder", this::buyNow);
		backend.on("api", ORDER, "yynum", this::sendCode);
		backend.on("api", ORDER, "cart_yynum", this::sendCode);
		backend.on("api", ORDER, "payorder", this::pay);
		backend.on("api", ORDER, "cart_payorder", this::pay);
		backend.on("api", ORDER, "sure_pay", this::confirmReceipt);
		backend.on("api", ORDER, "se_order", request -> list(request.user(), false));
		backend.on("api", ORDER, "se_orderpay", request -> list(request.user(), true));
		backend.on("api", ORDER, "cancel_order", request -> change(request, "0", "100009", "closed", false));
		backend.on("api", ORDER, "del_sureorder", request -> change(request, "12", "100009", null, false));
		backend.on("api", ORDER, "del_order", request -> change(request, "367", "100009", null, true));
		backend.on("api", ORDER, "del_tuiorder", request -> change(request, "4", "100307", "1", true));
		backend.on("api", ORDER, "tui_order", this::refund);
		backend.on("api", ORDER, "shop_evaluate", this::evaluate);
		backend.on("api", ShopApi.SHOP + "wuliu/", null, this::logistics);
		backend.on("api", MemberApi.MEMBER, "my_coupon", this::myCoupons);
		backend.on("api", MemberApi.MEMBER, "delmy_coupon", request -> Reply.ok(coupons(request.user()).remove(coupon(request.user(), request.need("coupon_id")))));
		backend.on("api", MemberApi.MEMBER, "address_sel", request -> Reply.page(addresses(request.user())));
		backend.on("api", MemberApi.MEMBER, "address_del", this::deleteAddress);
		backend.on("api", MemberApi.MEMBER, "address_add", request -> saveAddress(request, null));
		backend.on("api", MemberApi.MEMBER, "address_edit", request -> saveAddress(request, address(request.user(), request.need("id"))));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private static int count(String text, int min) {
		try {
			int number = Integer.parseInt(text.trim());
			if (number >= min) {
				return number;
			}
		} catch (NumberFormatException e) {
			// refused below
		}
		throw Reply.code("100300", "");
	}

	private static String text(JsonObject object, String name) {
		return object.get(name).getAsString();
	}

	private static void needPhone(User user) {
		if (user.phone == null || user.phone.isEmpty()) {
			throw Reply.code("100308", "");
		}
	}

	// ---- coupons: 0 usable, 1 expired, 2 used

	JsonArray coupons(User user) {
		return user.state("shopCoupons", () -> {
			JsonArray coupons = new JsonArray();
			for (JsonElement element : shop.backend.data.list("shop_coupons")) {
				JsonObject coupon = element.getAsJsonObject();
				int days = coupon.remove("days").getAsInt();
				coupon.addProperty("coupon_endtime", ShopApi.day(days));
				coupon.addProperty("coupon_status", days < 0 ? 1 : 0);
				coupon.addProperty("coupon_pic", shop.file(text(coupon, "coupon_pic")));
				coupons.add(coupon);
			}
			return coupons;
		});
	}

	private JsonObject coupon(User user, String id) {
		for (JsonElement coupon : coupons(user)) {
			if (text(coupon.getAsJsonObject(), "coupon_id").equals(id)) {
				return coupon.getAsJsonObject();
			}
		}
		throw Reply.code("100009", "");
	}

	/** The user's usable coupons for the product: its own (style "2") and those for all products. */
	List<JsonObject> usableCoupons(User user, String productId) {
		List<JsonObject> usable = new ArrayList<JsonObject>();
		for (JsonElement element : coupons(user)) {
			JsonObject coupon = element.getAsJsonObject();
			if (coupon.get("coupon_status").getAsInt() == 0
					&& (!text(coupon, "coupon_style").equals("2") || text(coupon, "coupon_productid").equals(productId))) {
				usable.add(coupon);
			}
		}
		return usable;
	}

	/** The coupon of an order or cart row; refuses with 100009 when it is not usable for the product. */
	private JsonObject usableCoupon(User user, String id, String productId) {
		if (id.isEmpty()) {
			return null;
		}
		JsonObject coupon = coupon(user, id);
		if (!usableCoupons(user, productId).contains(coupon)) {
			throw Reply.code("100009", "");
		}
		return coupon;
	}

	private Reply myCoupons(Request request) {
		JsonArray effective = new JsonArray();
		JsonArray invalid = new JsonArray();
		for (JsonElement coupon : coupons(request.user())) {
			(coupon.getAsJsonObject().get("coupon_status").getAsInt() == 0 ? effective : invalid).add(coupon);
		}
		if (effective.size() + invalid.size() == 0) {
			return Reply.code("100004", "");
		}
		JsonObject items = new JsonObject();
		items.addProperty("effective", effective.size() == 0 ? "" : effective.toString());
		items.addProperty("invalid", invalid.size() == 0 ? "" : invalid.toString());
		return Reply.ok(items);
	}

	// ---- cart

	private List<JsonObject> cart(User user) {
		return user.state("shopCart", ArrayList<JsonObject>::new);
	}

	private JsonObject cartRow(User user, String id) {
		for (JsonObject row : cart(user)) {
			if (text(row, "cart_id").equals(id)) {
				return row;
			}
		}
		throw Reply.code("100302", "");
	}

	/** Checks a product's options and quantity: 100303 unknown, 100311 no such colour or size, 100310 too little stock. */
	private JsonObject checked(String productId, String color, String size, int num) {
		JsonObject product = shop.product(productId);
		for (String[] option : new String[][] {{"color", color}, {"size", size}}) {
			JsonArray values = product.getAsJsonArray(option[0]);
			if (values.size() == 0 ? !option[1].equals("随机") : !values.contains(new com.google.gson.JsonPrimitive(option[1]))) {
				throw Reply.code("100311", "");
			}
		}
		if (ShopApi.number(product, "product_number") < num) {
			throw Reply.code("100310", "");
		}
		return product;
	}

	private Reply cartEdit(Request request, String cartId) {
		User user = request.user();
		needPhone(user);
		JsonObject row = cartId == null ? new JsonObject() : cartRow(user, cartId);
		String productId = cartId == null ? request.need("pid") : text(row, "product_id");
		int num = count(request.need("num"), 1);
		checked(productId, request.need("colo"), request.need("size"), num);
		JsonObject coupon = usableCoupon(user, request.param("coupon_id"), productId);
		if (cartId == null) {
			row.addProperty("cart_id", String.valueOf(nextId++));
			row.addProperty("product_id", productId);
			cart(user).add(row);
		}
		row.addProperty("cart_color", request.param("colo"));
		row.addProperty("cart_size", request.param("size"));
		row.addProperty("cart_num", String.valueOf(num));
		row.addProperty("coupon_id", coupon == null ? "" : text(coupon, "coupon_id"));
		return Reply.ok(cartId == null ? "" : cartBean(user, row));
	}

	private JsonObject cartBean(User user, JsonObject row) {
		JsonObject product = shop.product(text(row, "product_id"));
		JsonObject bean = shop.brief(product);
		for (String name : new String[] {"cart_id", "cart_size", "cart_color", "cart_num", "coupon_id"}) {
			bean.add(name, row.get(name));
		}
		int price = ShopApi.number(product, "product_gold");
		bean.addProperty("cart_gold", String.valueOf(price));
		bean.addProperty("cart_buygold", String.valueOf(price * ShopApi.number(row, "cart_num")));
		bean.addProperty("cart_status", valid(user, row) ? "0" : "1");
		JsonObject coupon = text(row, "coupon_id").isEmpty() ? null : coupon(user, text(row, "coupon_id"));
		bean.addProperty("coupon_title", coupon == null ? "" : text(coupon, "coupon_title"));
		bean.addProperty("coupon_money", coupon == null ? "0" : text(coupon, "coupon_money"));
		return bean;
	}

	/** A row can be bought: the stock covers it and its coupon is still usable. */
	private boolean valid(User user, JsonObject row) {
		try {
			checked(text(row, "product_id"), text(row, "cart_color"), text(row, "cart_size"), ShopApi.number(row, "cart_num"));
			usableCoupon(user, text(row, "coupon_id"), text(row, "product_id"));
			return true;
		} catch (Reply refused) {
			return false;
		}
	}

	private Reply cart(Request request) {
		User user = request.user();
		JsonArray rows = new JsonArray();
		for (JsonObject row : cart(user)) {
			rows.add(cartBean(user, row));
		}
		return Reply.page(rows);
	}

	/** The gold a row costs: its price times its number, less its coupon. */
	private int cost(User user, JsonObject row) {
		JsonObject bean = cartBean(user, row);
		return Math.max(0, ShopApi.number(bean, "cart_buygold") - ShopApi.number(bean, "coupon_money"));
	}

	/** The cart rows of "id" or "id|num" entries; 100302 when one is gone, 100004 when one can no longer be bought. */
	private List<JsonObject> rows(User user, String ids) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (String id : ids.split(",")) {
			JsonObject row = cartRow(user, id.contains("|") ? id.substring(0, id.lastIndexOf('|')) : id);
			if (!valid(user, row)) {
				throw Reply.code("100004", "");
			}
			rows.add(row);
		}
		return rows;
	}

	private Reply settle(Request request) {
		User user = request.user();
		List<String> ids = new ArrayList<String>();
		for (JsonObject row : rows(user, request.need("cid"))) {
			ids.add(text(row, "cart_id") + "|" + text(row, "cart_num"));
		}
		JsonObject items = new JsonObject();
		items.addProperty("cart_id", String.join(",", ids));
		return Reply.ok(items);
	}

	// ---- orders: unpaid ("paid" false, "closed" when cancelled) and paid with order_status 1-7

	private List<JsonObject> orders(User user) {
		return user.state("shopOrders", ArrayList<JsonObject>::new);
	}

	private JsonObject newOrder(User user, Request request, String productId, String color, String size, int num, JsonObject coupon, String batch) {
		JsonObject product = checked(productId, color, size, num);
		String[] contact = {request.need("relname"), request.need("tel"), request.need("address")};
		int price = ShopApi.number(product, "product_gold");
		JsonObject order = shop.brief(product);
		order.addProperty("order_id", String.valueOf(nextId));
		order.addProperty("order_orderid", "SO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + nextId++);
		order.addProperty("batch", batch);
		order.addProperty("order_color", color);
		order.addProperty("order_size", size);
		order.addProperty("order_num", String.valueOf(num));
		order.addProperty("order_gold", String.valueOf(price));
		int money = coupon == null ? 0 : ShopApi.number(coupon, "coupon_money");
		order.addProperty("order_buygold", String.valueOf(Math.max(0, price * num - money)));
		order.addProperty("coupon_id", coupon == null ? "" : text(coupon, "coupon_id"));
		order.addProperty("relname", contact[0]);
		order.addProperty("tel", contact[1]);
		order.addProperty("address", contact[2]);
		order.addProperty("feedback", request.param("feedback"));
		order.addProperty("time", now());
		order.addProperty("paid", false);
		orders(user).add(0, order);
		return order;
	}

	private Reply buyNow(Request request) {
		User user = request.user();
		needPhone(user);
		String productId = request.need("pid");
		JsonObject coupon = usableCoupon(user, request.param("coupon_id"), productId);
		JsonObject order = newOrder(user, request, productId, request.need("colo"), request.need("size"), count(request.need("num"), 1), coupon, "");
		JsonObject items = new JsonObject();
		items.add("orderid", order.get("order_orderid"));
		return Reply.ok(items);
	}

	/** Orders the cart rows of cid for allscore, their gold after coupons (100502 when it differs). */
	private Reply cartOrder(Request request) {
		User user = request.user();
		needPhone(user);
		List<JsonObject> rows = rows(user, request.need("cid"));
		int total = 0;
		for (JsonObject row : rows) {
			total += cost(user, row);
		}
		if (!request.need("allscore").equals(String.valueOf(total))) {
			throw Reply.code("100502", "");
		}
		String batch = "CO" + nextId++;
		for (JsonObject row : rows) {
			JsonObject coupon = text(row, "coupon_id").isEmpty() ? null : coupon(user, text(row, "coupon_id"));
			newOrder(user, request, text(row, "product_id"), text(row, "cart_color"), text(row, "cart_size"), ShopApi.number(row, "cart_num"), coupon, batch);
			cart(user).remove(row);
		}
		JsonObject items = new JsonObject();
		items.addProperty("orderid", batch);
		return Reply.ok(items);
	}

	/** The orders of an order number, order id or cart batch; refuses with 100009 when there are none. */
	private List<JsonObject> find(User user, String key) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject order : orders(user)) {
			if (key.equals(text(order, "order_orderid")) || key.equals(text(order, "order_id")) || key.equals(text(order, "batch"))) {
				found.add(order);
			}
		}
		if (found.isEmpty()) {
			throw Reply.code("100009", "");
		}
		return found;
	}

	/** The unpaid order's status: 0 payable, 1 no longer (stock or coupon gone), 2 closed. */
	private int unpaidStatus(User user, JsonObject order) {
		if (order.has("closed")) {
			return 2;
		}
		try {
			checked(text(order, "product_id"), text(order, "order_color"), text(order, "order_size"), ShopApi.number(order, "order_num"));
			usableCoupon(user, text(order, "coupon_id"), text(order, "product_id"));
			return 0;
		} catch (Reply refused) {
			return 1;
		}
	}

	/** Orders to pay (all payable, 100303 if not, and their gold within the user's, 100309) or one to confirm (status 2). */
	private int due(User user, List<JsonObject> orders, boolean receipt) {
		int gold = 0;
		for (JsonObject order : orders) {
			boolean paid = order.get("paid").getAsBoolean();
			if (receipt ? !paid || ShopApi.number(order, "order_status") != 2 : paid) {
				throw Reply.code("100009", "");
			}
			if (!receipt && unpaidStatus(user, order) != 0) {
				throw Reply.code("100303", "");
			}
			gold += receipt ? 0 : ShopApi.number(order, "order_buygold");
		}
		if (gold > user.gold) {
			throw Reply.code("100309", "");
		}
		return gold;
	}

	/** The payment codes sent, by order (number, id or batch). */
	public static Map<String, String> codes(User user) {
		return user.state("shopCodes", LinkedHashMap<String, String>::new);
	}

	/** Sends a six-digit code for an order to pay or to confirm: kept in the user's "shopCodes"; no SMS goes out. */
	private Reply sendCode(Request request) {
		User user = request.user();
		needPhone(user);
		String key = request.need("order");
		List<JsonObject> orders = find(user, key);
		due(user, orders, orders.get(0).get("paid").getAsBoolean());
		codes(user).put(key, String.format("%06d", RANDOM.nextInt(1000000)));
		return Reply.ok("");
	}

	/** Refuses with 100404 (no code for the order) or 100403 (another code); a used code is gone. */
	private static void checkCode(User user, String key, String code) {
		String sent = codes(user).get(key);
		if (sent == null) {
			throw Reply.code("100404", "");
		}
		if (!sent.equals(code)) {
			throw Reply.code("100403", "");
		}
		codes(user).remove(key);
	}

	/** Pays with the code: payorder one order, cart_payorder a cart batch for allgold (100502 when it differs). */
	private Reply pay(Request request) {
		User user = request.user();
		String key = request.need("order");
		List<JsonObject> orders = find(user, key);
		int gold = due(user, orders, false);
		if (request.param("act").equals("cart_payorder") && !request.need("allgold").equals(String.valueOf(gold))) {
			throw Reply.code("100502", "");
		}
		checkCode(user, key, request.need("yynum"));
		for (JsonObject order : orders) {
			JsonObject product = shop.product(text(order, "product_id"));
			int num = ShopApi.number(order, "order_num");
			product.addProperty("product_number", String.valueOf(ShopApi.number(product, "product_number") - num));
			product.addProperty("product_sales", String.valueOf(ShopApi.number(product, "product_sales") + num));
			if (!text(order, "coupon_id").isEmpty()) {
				coupon(user, text(order, "coupon_id")).addProperty("coupon_status", 2);
			}
			order.addProperty("paid", true);
			order.addProperty("order_status", "1");
			order.addProperty("order_wuliuname", "");
			order.addProperty("order_wuliuid", "");
			order.addProperty("order_simplename", "");
		}
		user.gold -= gold;
		return Reply.ok(success(orders, "支付成功", gold, "商品将在3个工作日内发货"));
	}

	private Reply confirmReceipt(Request request) {
		User user = request.user();
		String key = request.need("oid");
		List<JsonObject> orders = find(user, key);
		due(user, orders, true);
		checkCode(user, key, request.need("yynum"));
		orders.get(0).addProperty("order_status", "3");
		return Reply.ok(success(orders, "确认收货成功", 0, "欢迎评价本次购物"));
	}

	/** The fields of ShopSuccessData. */
	private static JsonObject success(List<JsonObject> orders, String title, int gold, String prompt) {
		JsonObject first = orders.get(0);
		JsonObject data = new JsonObject();
		data.addProperty("order_title_tag", "");
		data.addProperty("order_title", title);
		data.addProperty("order_batch", orders.size() == 1 ? "0" : text(first, "batch"));
		data.addProperty("order_ico", text(first, "product_pic"));
		data.addProperty("order_name", text(first, "product_title"));
		data.addProperty("order_time", now());
		data.addProperty("order_people", text(first, "relname") + " " + text(first, "tel"));
		data.addProperty("order_address", text(first, "address"));
		data.addProperty("order_gold", String.valueOf(gold));
		data.addProperty("order_prompt_title", "温馨提示");
		data.addProperty("order_prompt", prompt);
		return data;
	}

	private Reply list(User user, boolean paid) {
		JsonArray rows = new JsonArray();
		for (JsonObject order : orders(user)) {
			if (order.get("paid").getAsBoolean() == paid) {
				JsonObject row = order.deepCopy();
				if (!paid) {
					row.addProperty("order_status", String.valueOf(unpaidStatus(user, order)));
				}
				rows.add(row);
			}
		}
		return Reply.page(rows);
	}

	/** Acts on one order of oid in one of the statuses: to the new status, "closed", or (null) deleted; else refuses. */
	private Reply change(Request request, String statuses, String refusal, String to, boolean paid) {
		User user = request.user();
		JsonObject order = find(user, request.need("oid")).get(0);
		String status = paid ? text(order, "order_status") : String.valueOf(unpaidStatus(user, order));
		if (order.get("paid").getAsBoolean() != paid || !statuses.contains(status)) {
			throw Reply.code(refusal, "");
		}
		if (to == null) {
			orders(user).remove(order);
		} else if (to.equals("closed")) {
			order.addProperty("closed", true);
		} else {
			order.addProperty("order_status", to);
		}
		return Reply.ok("");
	}

	/** A refund of a paid order (status 1) with a reason: refunding (4); else 100304. */
	private Reply refund(Request request) {
		User user = request.user();
		JsonObject order = find(user, request.need("oid")).get(0);
		String reason = request.need("text");
		if (!order.get("paid").getAsBoolean() || !text(order, "order_status").equals("1")) {
			throw Reply.code("100304", "");
		}
		order.addProperty("order_status", "4");
		order.addProperty("refund_reason", reason);
		return Reply.ok("");
	}

	/** An evaluation of a received order (status 3): evaluated (7), the review and its photos kept; else 100313. */
	private Reply evaluate(Request request) {
		User user = request.user();
		JsonObject order = find(user, request.need("orderid")).get(0);
		if (!order.get("paid").getAsBoolean() || !text(order, "order_status").equals("3") || !text(order, "product_id").equals(request.need("pid"))) {
			throw Reply.code("100313", "");
		}
		JsonObject review = new JsonObject();
		review.add("product_id", order.get("product_id"));
		review.addProperty("evaluate_name", ShopApi.masked(user.phone));
		review.addProperty("evaluate_text", request.need("text"));
		review.addProperty("evaluate_time", now().substring(0, 10));
		float[] scores = new float[3];
		String[] names = {"description_score", "speed_score", "attitude_score"};
		for (int i = 0; i < 3; i++) {
			scores[i] = Float.parseFloat(request.need(names[i]));
			review.addProperty(names[i], scores[i]);
		}
		review.addProperty("product_good", scores[0]);
		shop.addReview(review, new ArrayList<Request.Upload>(request.files.values()));
		order.addProperty("order_status", "7");
		return Reply.ok("");
	}

	/** The merchant ships the user's paid orders (status 1): shipped (2) with the carrier and a tracking number. */
	public void ship(User user) {
		JsonObject carrier = shop.backend.data.get("shop_carrier").getAsJsonObject();
		for (JsonObject order : orders(user)) {
			if (order.get("paid").getAsBoolean() && text(order, "order_status").equals("1")) {
				order.addProperty("order_status", "2");
				order.addProperty("order_wuliuname", text(carrier, "name"));
				order.addProperty("order_simplename", text(carrier, "code"));
				order.addProperty("order_wuliuid", "SF" + text(order, "order_id") + "0001");
				order.addProperty("shipped", now());
				shipped.put(text(order, "order_wuliuid"), order);
			}
		}
	}

	private Reply logistics(Request request) {
		JsonObject order = shipped.get(request.need("nu"));
		if (order == null || !text(order, "order_simplename").equals(request.param("com"))) {
			return Reply.html(ShopApi.page("<p>查询不到该运单的物流信息</p>"));
		}
		return Reply.html(ShopApi.page("<h3>" + text(order, "order_wuliuname") + " " + text(order, "order_wuliuid") + "</h3><p>"
				+ text(order, "shipped") + " 已揽件：" + text(order, "product_title") + "</p><p>收件人：" + text(order, "relname")
				+ " " + text(order, "address") + "</p>"));
	}

	// ---- addresses: AddressInfo rows (addressid, name, phone, provinces, street, status 1 the default)

	private JsonArray addresses(User user) {
		return user.state("shopAddresses", JsonArray::new);
	}

	private JsonObject address(User user, String id) {
		for (JsonElement address : addresses(user)) {
			if (address.getAsJsonObject().get("addressid").getAsString().equals(id)) {
				return address.getAsJsonObject();
			}
		}
		throw Reply.code("100009", "");
	}

	private Reply deleteAddress(Request request) {
		User user = request.user();
		addresses(user).remove(address(user, request.need("id")));
		return Reply.code("100111", "");
	}

	/** Adds (100112 past ten; the new id) or edits (100114) an address; a default one leaves the others not default. */
	private Reply saveAddress(Request request, JsonObject edited) {
		User user = request.user();
		String[] names = {"provinces", "street", "name", "phone"};
		for (String name : names) {
			if (request.param(name).trim().isEmpty()) {
				throw Reply.code("100301", "");
			}
		}
		JsonArray addresses = addresses(user);
		if (edited == null && addresses.size() >= 10) {
			throw Reply.code("100112", "");
		}
		int status = request.param("status").equals("1") ? 1 : 0;
		if (status == 1) {
			for (JsonElement other : addresses) {
				other.getAsJsonObject().addProperty("status", 0);
			}
		}
		JsonObject address = edited == null ? new JsonObject() : edited;
		if (edited == null) {
			address.addProperty("addressid", nextId++);
			addresses.add(address);
		}
		for (String name : names) {
			address.addProperty(name, request.param(name));
		}
		address.addProperty("status", status);
		if (edited != null) {
			return Reply.code("100114", "");
		}
		JsonObject items = new JsonObject();
		items.add("id", address.get("addressid"));
		return Reply.ok(items);
	}
}
