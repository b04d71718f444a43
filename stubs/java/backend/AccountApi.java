// Part of the stand-in backend: the account, top-up and free-call calls of the personal centre.
// Member: sign-in to a yipay account (it binds the account's phone to the user), password reset and
// unbinding with SMS codes (sendCode keeps the last code sent to each phone in the user's
// "smsCodes", where tests read it), points to gold (ten points a coin). Share: the user's invite
// code ("YQ" + uid) and its activation (gold for both sides). PhoneFare: the top-up page whose
// script calls the app's myObj2 object, orders paid in gold with a code, the bills and their
// deletion. FreePhone: the free-phone APK, calls granted by gold (create.php, the call platform then
// calls the user back) and charged by the started minute on hang-up (callback.php).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

class AccountApi {
	static final String PHONE_FARE = "/mobilem/app/app_v3/PhoneFare/";
	static final String SHARE = "/mobilem/app/app_v3/Share/";
	static final String FREE_PHONE = "/mobilem/app/concise_plug/FreePhone/";
	private static final Random RANDOM = new Random();
	private static final Pattern CALLABLE = Pattern.compile("1\\d{10}");
	private final StandInBackend backend;
	/** Yipay accounts: phone, password. */
	private final Map<String, String> passwords = new HashMap<String, String>();
	/** Calls under way by the caller's phone: the user, when it was made, minutes granted. */
	private final Map<String, Object[]> calls = new HashMap<String, Object[]>();
	private int nextId = 1;

	AccountApi(StandInBackend backend) {
		this.backend = backend;
		for (JsonElement account : backend.data.list("accountYipay")) {
			passwords.put(account.getAsJsonObject().get("user").getAsString(), account.getAsJsonObject().get("password").getAsString());
		}
		backend.on("api", MemberApi.MEMBER, "yipay_userlogin", this::login);
		backend.on("api", MemberApi.MEMBER, "code_yipay", this::resetCode);
		backend.on("api", MemberApi.MEMBER, "yipay_editpass", this::resetPassword);
		backend.on("api", MemberApi.MEMBER, "code_jie", this::unbindCode);
		backend.on("api", MemberApi.MEMBER, "phone_jie", this::unbind);
		backend.on("api", MemberApi.MEMBER, "score_exchange", this::exchange);
		backend.on("api", SHARE, "get_share", this::shareInfo);
		backend.on("api", SHARE, "set_share", this::activate);
		backend.on("api", PHONE_FARE, "entrance", request -> Reply.html(topUpPage()));
		backend.on("api", PHONE_FARE, "check", this::topUpCode);
		backend.on("api", PHONE_FARE, "recharge", this::recharge);
		backend.on("api", PHONE_FARE, "my_charge", request -> Reply.page(bills(request.user())));
		backend.on("api", PHONE_FARE, "del_charge", this::deleteBills);
		backend.on("api", FREE_PHONE + "index.php", "downurl", this::freePhoneApp);
		backend.on("api", FREE_PHONE + "create.php", null, this::createCall);
		backend.on("api", FREE_PHONE + "callback.php", null, this::endCall);
		backend.on("api", FREE_PHONE + "explain.html", null,
				request -> Reply.html(backend.data.get("accountFreePhone").getAsJsonObject().get("explanation").getAsString()));
	}

	/** Sends a new six-digit code to the phone: kept as the phone's code in the user's "smsCodes". */
	static String sendCode(User user, String phone) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		codes(user).put(phone, code);
		System.out.println("[backend] SMS code " + code + " to " + phone);
		return code;
	}

	/** Refuses with 100404 (no code sent to the phone) or 100403 (another code); the code stays until used. */
	static void checkCode(User user, String phone, String code) {
		String sent = codes(user).get(phone);
		if (sent == null) {
			throw Reply.code("100404", "");
		}
		if (!sent.equals(code)) {
			throw Reply.code("100403", "");
		}
	}

	static Map<String, String> codes(User user) {
		return user.state("smsCodes", HashMap<String, String>::new);
	}

	/** Notes a binding of the user's phone, of which two a month are allowed. */
	static void noteBinding(User user) {
		bindings(user).add(new SimpleDateFormat("yyyy-MM").format(new Date()));
	}

	static List<String> bindings(User user) {
		return user.state("phoneBindings", ArrayList<String>::new);
	}

	private static long bindingsThisMonth(User user) {
		String month = new SimpleDateFormat("yyyy-MM").format(new Date());
		return bindings(user).stream().filter(month::equals).count();
	}

	private Reply login(Request request) {
		User user = request.user();
		String account = request.need("user");
		String password = passwords.get(account);
		if (password == null) {
			throw Reply.code("100110", "");
		}
		if (!password.equals(request.need("password"))) {
			throw Reply.code("100106", "");
		}
		if (!user.phone.isEmpty() && !user.phone.equals(account)) {
			throw Reply.code("100107", "");
		}
		if (!user.phone.equals(account)) {
			if (bindingsThisMonth(user) >= 2) {
				throw Reply.code("100118", "");
			}
			user.phone = account;
			noteBinding(user);
		}
		return Reply.ok("");
	}

	private Reply resetCode(Request request) {
		User user = request.user();
		String phone = request.need("phone");
		if (!passwords.containsKey(phone) && !phone.equals(user.phone)) {
			throw Reply.code("100110", "");
		}
		sendCode(user, phone);
		return Reply.ok("");
	}

	private Reply resetPassword(Request request) {
		User user = request.user();
		String phone = request.need("phone");
		checkCode(user, phone, request.need("yzid"));
		String password = request.need("password");
		if (!password.matches("[A-Za-z0-9_-]{6,}")) {
			throw Reply.code("100109", "");
		}
		codes(user).remove(phone);
		passwords.put(phone, password);
		return Reply.ok("");
	}

	private Reply unbindCode(Request request) {
		User user = request.user();
		String phone = boundPhone(user, request.need("phone"));
		sendCode(user, phone);
		JsonObject items = new JsonObject();
		items.addProperty("isover", bindingsThisMonth(user) < 2);
		return Reply.ok(items);
	}

	private Reply unbind(Request request) {
		User user = request.user();
		String phone = boundPhone(user, request.need("phone"));
		checkCode(user, phone, request.need("yzid"));
		codes(user).remove(phone);
		user.phone = "";
		user.score = 0;
		return Reply.ok("");
	}

	/** The phone if it is the user's bound one; else refuses with 100101 (no phone bound). */
	private static String boundPhone(User user, String phone) {
		if (user.phone.isEmpty() || !user.phone.equals(phone)) {
			throw Reply.code("100101", "");
		}
		return phone;
	}

	private Reply exchange(Request request) {
		User user = request.user();
		if (user.phone.isEmpty()) {
			throw Reply.code("100308", "");
		}
		int coins = number(request.need("num"), 9999);
		if (coins * 10 > user.score) {
			throw Reply.code("100104", "");
		}
		user.score -= coins * 10;
		user.gold += coins;
		return Reply.ok("");
	}

	/** A whole number from 1 to max; else refuses with 100502 (a wrong number of gold). */
	private static int number(String value, int max) {
		try {
			int n = Integer.parseInt(value.trim());
			if (n >= 1 && n <= max) {
				return n;
			}
		} catch (NumberFormatException e) {
			// refused below
		}
		throw Reply.code("100502", "");
	}

	private Reply shareInfo(Request request) {
		User user = request.user();
		JsonObject items = new JsonObject();
		items.addProperty("shareurl", backend.data.get("accountShare").getAsJsonObject().get("shareurl").getAsString() + user.uid);
		items.addProperty("sharecode", "YQ" + user.uid);
		return Reply.ok(items);
	}

	private Reply activate(Request request) {
		User user = request.user();
		String code = request.need("sharecode").trim();
		Map<String, String> invited = user.state("invitedBy", HashMap<String, String>::new);
		if (!invited.isEmpty()) {
			throw Reply.code("100119", "");
		}
		User inviter = null;
		for (User other : backend.users()) {
			inviter = code.equals("YQ" + other.uid) ? other : inviter;
		}
		if (inviter == null) {
			throw Reply.code("100006", "");
		}
		if (inviter == user) {
			throw Reply.code("100009", "");
		}
		int gold = backend.data.get("accountShare").getAsJsonObject().get("inviteGold").getAsInt();
		user.gold += gold;
		inviter.gold += gold;
		user.isshare = false;
		invited.put("uid", inviter.uid);
		return Reply.ok("");
	}

	/** The top-up page: number (the bound phone as the app gives it), face value, its price in gold. */
	private String topUpPage() {
		JsonObject fare = backend.data.get("accountPhoneFare").getAsJsonObject();
		int rate = fare.get("goldPerYuan").getAsInt();
		StringBuilder faces = new StringBuilder();
		for (JsonElement face : fare.getAsJsonArray("faces")) {
			faces.append("<label><input type=\"radio\" name=\"face\" value=\"").append(face.getAsInt()).append('"')
					.append(faces.length() == 0 ? " checked" : "").append('>').append(face.getAsInt()).append("元（")
					.append(face.getAsInt() * rate).append("金币）</label><br>");
		}
		return "<html><head><meta charset=\"utf-8\"><title>话费充值</title></head><body>"
				+ "<p>充值号码 <input id=\"phone\" type=\"tel\" maxlength=\"11\"></p>" + faces
				+ "<button onclick=\"pay()\">立即充值</button><script>"
				+ "document.getElementById('phone').value = myObj2.getPhoneNumber() || '';"
				+ "function operator(p) { if (/^(13[0-2]|145|15[56]|176|18[56])/.test(p)) return 'SHKC_CU';"
				+ " if (/^(133|153|177|18[019])/.test(p)) return 'SHKC_CT'; return 'SHKC'; }"
				+ "function pay() { var p = document.getElementById('phone').value.replace(/\\s/g, '');"
				+ " var f = document.querySelector('input[name=face]:checked').value;"
				+ " myObj2.showToast(p + ',' + f + ',' + f * " + rate + " + ',' + operator(p)); }"
				+ "</script></body></html>";
	}

	/** Sends the payment code to the bound phone and opens an order for the gold. */
	private Reply topUpCode(Request request) {
		User user = request.user();
		if (user.phone.isEmpty()) {
			throw Reply.code("100308", "");
		}
		int gold = number(request.need("gold"), Integer.MAX_VALUE);
		if (gold > user.gold) {
			throw Reply.code("100503", "");
		}
		String order = "T" + nextId++;
		orders(user).put(order, gold);
		sendCode(user, user.phone);
		JsonObject items = new JsonObject();
		items.addProperty("orderid", order);
		return Reply.ok(items);
	}

	private static Map<String, Integer> orders(User user) {
		return user.state("phoneFareOrders", HashMap<String, Integer>::new);
	}

	/** Pays an order in gold when its code, face value and price check out; the bill stays "1" (under way). */
	private Reply recharge(Request request) {
		User user = request.user();
		Integer ordered = orders(user).get(request.param("recharge_id"));
		if (ordered == null) {
			throw Reply.code("100404", "");
		}
		checkCode(user, user.phone, request.need("yynum"));
		JsonObject fare = backend.data.get("accountPhoneFare").getAsJsonObject();
		int money = number(request.need("money"), Integer.MAX_VALUE);
		if (!fare.getAsJsonArray("faces").contains(new JsonPrimitive(money))) {
			throw Reply.code("100504", "");
		}
		int gold = number(request.need("gold"), Integer.MAX_VALUE);
		if (gold != ordered || gold != money * fare.get("goldPerYuan").getAsInt()) {
			throw Reply.code("100502", "");
		}
		String phone = request.need("phone_num");
		if (!phone.matches("1\\d{10}")) {
			throw Reply.code("100508", "");
		}
		if (gold > user.gold) {
			throw Reply.code("100503", "");
		}
		user.gold -= gold;
		orders(user).remove(request.param("recharge_id"));
		codes(user).remove(user.phone);
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		JsonObject bill = new JsonObject();
		bill.addProperty("id", String.valueOf(nextId++));
		bill.addProperty("charge_type", 1);
		bill.addProperty("type", request.param("yinyung_code"));
		bill.addProperty("time", time);
		bill.addProperty("status", "1");
		bill.addProperty("phone", phone);
		bill.addProperty("money", String.valueOf(gold));
		bills(user).add(bill);
		JsonObject success = new JsonObject();
		success.addProperty("order_batch", "0");
		success.addProperty("order_ico", "");
		success.addProperty("order_title_tag", "");
		success.addProperty("order_title", "话费充值");
		success.addProperty("order_name", phone + " 充值" + money + "元");
		success.addProperty("order_time", time);
		success.addProperty("order_people", phone);
		success.addProperty("order_address", "");
		success.addProperty("order_gold", String.valueOf(gold));
		success.addProperty("order_prompt_title", "充值中");
		success.addProperty("order_prompt", "话费将在24小时内到账");
		return Reply.ok(success);
	}

	/** The user's top-up bills (TelBillBean), the newest last. */
	static JsonArray bills(User user) {
		return user.state("phoneFareBills", JsonArray::new);
	}

	/** Deletes the bills of the comma-separated ids; refuses with 100004 when one is not the user's. */
	private Reply deleteBills(Request request) {
		JsonArray bills = bills(request.user());
		List<JsonElement> found = new ArrayList<JsonElement>();
		for (String id : request.need("ids").split(",")) {
			JsonElement bill = null;
			for (JsonElement each : bills) {
				bill = each.getAsJsonObject().get("id").getAsString().equals(id) ? each : bill;
			}
			if (bill == null) {
				throw Reply.code("100004", "");
			}
			found.add(bill);
		}
		for (Iterator<JsonElement> each = bills.iterator(); each.hasNext();) {
			if (found.contains(each.next())) {
				each.remove();
			}
		}
		return Reply.ok("");
	}

	private Reply freePhoneApp(Request request) {
		JsonObject free = backend.data.get("accountFreePhone").getAsJsonObject();
		JsonObject item = new JsonObject();
		for (String key : new String[] {"callurl", "iscomplete", "Introductionurl"}) {
			item.add(key, free.get(key));
		}
		JsonArray items = new JsonArray();
		items.add(item);
		return Reply.ok(items);
	}

	/**
	 * A call from the bound phone (sim is the sign): a call still open is charged first; the minutes
	 * granted are the gold's worth, at most maxMinutes.
	 */
	private Reply createCall(Request request) {
		User user = backend.user(request.param("sim"));
		String from = request.param("fromphone");
		if (user == null || user.phone.isEmpty() || !user.phone.equals(from)) {
			throw Reply.code("100706", "");
		}
		if (!CALLABLE.matcher(request.param("tophone")).matches()) {
			throw Reply.code("100702", "");
		}
		JsonObject free = backend.data.get("accountFreePhone").getAsJsonObject();
		int perMinute = free.get("goldPerMinute").getAsInt();
		if (calls.containsKey(from)) {
			charge(from);
			if (user.gold < perMinute) {
				throw Reply.code("100707", "");
			}
		}
		if (user.gold < perMinute) {
			throw Reply.code("100705", "");
		}
		int minutes = Math.min(free.get("maxMinutes").getAsInt(), user.gold / perMinute);
		calls.put(from, new Object[] {user, System.currentTimeMillis(), minutes, request.param("tophone")});
		System.out.println("[backend] calling " + from + " back for " + request.param("tophone") + ", " + minutes + " minutes");
		JsonObject item = new JsonObject();
		item.addProperty("minute", String.valueOf(minutes));
		JsonArray items = new JsonArray();
		items.add(item);
		return Reply.ok(items);
	}

	/** Settles the caller's call: 100708 with the gold charged, 100004 when no call is open. */
	private Reply endCall(Request request) {
		String from = request.need("fromphone");
		if (!calls.containsKey(from)) {
			throw Reply.code("100004", "");
		}
		return Reply.code("100708", String.valueOf(charge(from)));
	}

	/** Charges the open call of the phone by each minute started, within those granted, and records it. */
	private int charge(String from) {
		Object[] call = calls.remove(from);
		User user = (User) call[0];
		long started = (Long) call[1];
		int granted = (Integer) call[2];
		int minutes = (int) Math.min(granted, Math.max(1, (System.currentTimeMillis() - started + 59999) / 60000));
		int gold = Math.min(user.gold, minutes * backend.data.get("accountFreePhone").getAsJsonObject().get("goldPerMinute").getAsInt());
		user.gold -= gold;
		JsonObject record = new JsonObject();
		record.addProperty("tophone", (String) call[3]);
		record.addProperty("minutes", minutes);
		record.addProperty("gold", gold);
		user.state("freeCalls", JsonArray::new).add(record);
		return gold;
	}
}
