// Part of the stand-in backend: the personal centre's own calls. Member: personinfo_edit (name,
// city, birthday, sex and the uploaded avatar kept on the user), code_bang (an SMS code to the
// phone, kept in the user's "smsCodes" by AccountApi.sendCode) and phone_bang (binds the phone
// with that code). my_score: apking (the data's apps with gold for opening them, each user's
// claim state), scoreall (claims the gold of the named apps) and register (the daily sign-in with
// its drawing, once a day, kept in the user's "signIns"). SysTem: custom_service (the QQ agents,
// online within their hours).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class PersonalApi {
	static final String SCORE = "/thirdparty/mysql/app_v3/my_score/";
	private final StandInBackend backend;

	/** What the personal centre keeps of a user; the uploaded files ("avatar", "drawing") stand in the user's "personalFiles". */
	static class Personal {
		JsonArray apps;
		String claimDay;
	}

	PersonalApi(StandInBackend backend) {
		this.backend = backend;
		backend.on("api", MemberApi.MEMBER, "personinfo_edit", this::editProfile);
		backend.on("api", MemberApi.MEMBER, "code_bang", this::bindCode);
		backend.on("api", MemberApi.MEMBER, "phone_bang", this::bind);
		backend.on("redis", SCORE, "apking", request -> Reply.page(apps(request.user())));
		backend.on("redis", SCORE, "scoreall", this::claim);
		backend.on("redis", SCORE, "register", this::signIn);
		backend.on("api", SystemApi.SYSTEM, "custom_service", this::agents);
	}

	static Personal personal(User user) {
		return user.state("personal", Personal::new);
	}

	static Map<String, byte[]> files(User user) {
		return user.state("personalFiles", HashMap<String, byte[]>::new);
	}

	/** The days the user signed in, which the daily tasks (AppMenuApi's today_task) read too. */
	static Set<String> signIns(User user) {
		return user.state("signIns", HashSet<String>::new);
	}

	static boolean signedToday(User user) {
		return signIns(user).contains(LocalDate.now().toString());
	}

	private Reply editProfile(Request request) {
		User user = request.user();
		String sex = request.need("sex");
		String birthday = request.need("birthday");
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		format.setLenient(false);
		try {
			format.parse(birthday);
		} catch (ParseException e) {
			throw Reply.code("100002", "birthday");
		}
		if (!sex.equals("男") && !sex.equals("女")) {
			throw Reply.code("100002", "sex");
		}
		user.name = request.need("name");
		user.city = request.need("city");
		user.birthday = birthday;
		user.sex = sex;
		Request.Upload avatar = request.files.get("fendelix0");
		if (avatar != null) {
			files(user).put("avatar", avatar.content);
		}
		return Reply.ok("");
	}

	/** Refuses a phone the user can't bind: 100107 (the user has one), 100105 (another user has it). */
	private String bindablePhone(User user, Request request) {
		String phone = request.need("phone");
		if (!user.phone.isEmpty()) {
			throw Reply.code("100107", "");
		}
		for (User other : backend.users()) {
			if (other != user && phone.equals(other.phone)) {
				throw Reply.code("100105", "");
			}
		}
		return phone;
	}

	private Reply bindCode(Request request) {
		User user = request.user();
		String phone = bindablePhone(user, request);
		if (!phone.matches("1\\d{10}")) {
			throw Reply.code("100506", "");
		}
		AccountApi.sendCode(user, phone);
		JsonObject items = new JsonObject();
		items.addProperty("phone", phone);
		return Reply.ok(items);
	}

	private Reply bind(Request request) {
		User user = request.user();
		String phone = bindablePhone(user, request);
		String sex = request.need("sex");
		if (!sex.equals("1") && !sex.equals("2")) {
			throw Reply.code("100002", "sex");
		}
		String month = new SimpleDateFormat("yyyy-MM").format(new java.util.Date());
		if (AccountApi.bindings(user).stream().filter(month::equals).count() >= 2) {
			throw Reply.code("100118", "");
		}
		AccountApi.checkCode(user, phone, request.need("yzid"));
		AccountApi.codes(user).remove(phone);
		user.phone = phone;
		user.sex = sex.equals("1") ? "男" : "女";
		AccountApi.noteBinding(user);
		return Reply.ok("");
	}

	/** The user's apps with gold: each its three days ({state "0" to do, "1" to claim, "2" claimed, gold}) and receive, the gold to claim. */
	private JsonArray apps(User user) {
		Personal personal = personal(user);
		if (personal.apps == null) {
			personal.apps = backend.data.list("personalApking");
		}
		for (JsonElement app : personal.apps) {
			int receive = 0;
			for (JsonElement day : app.getAsJsonObject().getAsJsonArray("items")) {
				JsonObject item = day.getAsJsonObject();
				receive += item.get("state").getAsString().equals("1") ? item.get("gold").getAsInt() : 0;
			}
			app.getAsJsonObject().addProperty("receive", String.valueOf(receive));
		}
		return personal.apps.deepCopy();
	}

	/** Claims the gold of the apps named in packet (comma-separated); 100115 when it was claimed today, 100004 when there is none. */
	private Reply claim(Request request) {
		User user = request.user();
		Set<String> packets = new HashSet<String>(Arrays.asList(request.need("packet").split(",")));
		Personal personal = personal(user);
		int gold = 0;
		for (JsonElement app : apps(user)) {
			if (packets.contains(app.getAsJsonObject().get("apk_packet").getAsString())) {
				gold += app.getAsJsonObject().get("receive").getAsInt();
			}
		}
		if (gold == 0) {
			throw Reply.code(LocalDate.now().toString().equals(personal.claimDay) ? "100115" : "100004", "");
		}
		for (JsonElement app : personal.apps) {
			if (packets.contains(app.getAsJsonObject().get("apk_packet").getAsString())) {
				for (JsonElement day : app.getAsJsonObject().getAsJsonArray("items")) {
					if (day.getAsJsonObject().get("state").getAsString().equals("1")) {
						day.getAsJsonObject().addProperty("state", "2");
					}
				}
			}
		}
		user.gold += gold;
		personal.claimDay = LocalDate.now().toString();
		JsonObject items = new JsonObject();
		items.addProperty("gold", gold);
		return Reply.ok(items);
	}

	/** The day's sign-in with its drawing: the daily task's score, register the days signed in a row; 100005 when signed today. */
	private Reply signIn(Request request) {
		User user = request.user();
		Request.Upload drawing = request.files.get("fendelix0");
		if (drawing == null || drawing.content.length == 0) {
			throw Reply.code("100002", "fendelix0");
		}
		if (signedToday(user)) {
			throw Reply.code("100005", "");
		}
		signIns(user).add(LocalDate.now().toString());
		files(user).put("drawing", drawing.content);
		int days = 0;
		while (signIns(user).contains(LocalDate.now().minusDays(days).toString())) {
			days++;
		}
		String score = backend.data.get("appmenu_tasks").getAsJsonObject().get("signScore").getAsString();
		user.score += Integer.parseInt(score);
		JsonObject items = new JsonObject();
		items.addProperty("score", score);
		items.addProperty("register", String.valueOf(days));
		return Reply.ok(items);
	}

	/** The agents, each online ("true") while the time of day is within its hours ("HH:mm-HH:mm"; none: on leave). */
	private Reply agents(Request request) {
		JsonObject service = backend.data.get("personalService").getAsJsonObject();
		LocalTime now = LocalTime.now();
		for (JsonElement element : service.getAsJsonArray("list")) {
			JsonObject agent = element.getAsJsonObject();
			String[] hours = agent.remove("hours").getAsString().split("-");
			boolean online = hours.length == 2 && !now.isBefore(LocalTime.parse(hours[0]))
					&& (hours[1].equals("24:00") || now.isBefore(LocalTime.parse(hours[1])));
			agent.addProperty("status", String.valueOf(online));
		}
		return Reply.ok(service);
	}
}
