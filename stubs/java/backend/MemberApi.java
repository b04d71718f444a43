// Part of the stand-in backend: the Member calls of the login chain, regnews (the user of a device
// sim, new on its first call, as ServerConnector reads it) and personinfo (the user's profile as
// PersonalCenterFragment and PersonCenterBinder read it, with the data's "apk_plug").
package backend;

import com.google.gson.JsonObject;

class MemberApi {
	static final String MEMBER = "/mobilem/app/app_v3/Member/";
	private final StandInBackend backend;

	MemberApi(StandInBackend backend) {
		this.backend = backend;
		backend.on("api", MEMBER, "regnews", this::regnews);
		backend.on("api", MEMBER, "personinfo", this::personinfo);
	}

	private Reply regnews(Request request) {
		User user = backend.register(request.need("sim"));
		user.apkversion = request.param("apkversion");
		JsonObject items = new JsonObject();
		JsonObject given = new JsonObject();
		given.addProperty("first", String.valueOf(user.newcomer));
		given.addProperty("gold", user.newcomer ? user.given : "0,0,0,0");
		items.add("given", given);
		JsonObject userinfo = new JsonObject();
		userinfo.addProperty("uid", user.uid);
		userinfo.addProperty("sex", user.sex);
		userinfo.addProperty("phone", user.phone);
		items.add("userinfo", userinfo);
		JsonObject sencdscore = backend.data.get("sencdscore").getAsJsonObject();
		sencdscore.addProperty("uid", user.uid);
		sencdscore.addProperty("sex", user.sex);
		items.add("sencdscore", sencdscore);
		items.add("system_cover", backend.data.get("system_cover"));
		items.add("system_notice", backend.data.get("system_notice"));
		return Reply.ok(items);
	}

	private Reply personinfo(Request request) {
		JsonObject items = new JsonObject();
		items.add("userinfo", profile(request.user()));
		items.add("apk_plug", backend.data.get("apk_plug"));
		return Reply.ok(items);
	}

	/** The fields of bean.PersonCenterEntity. */
	static JsonObject profile(User user) {
		JsonObject profile = new JsonObject();
		profile.addProperty("gold", String.valueOf(user.gold));
		profile.addProperty("score", String.valueOf(user.score));
		profile.addProperty("name", user.name);
		profile.addProperty("phone", user.phone);
		profile.addProperty("bgnum", user.bgnum);
		profile.addProperty("bgimg", user.bgimg);
		profile.addProperty("isshare", user.isshare);
		profile.addProperty("isregister", user.isregister || PersonalApi.signedToday(user));
		profile.addProperty("city", user.city);
		profile.addProperty("birthday", user.birthday);
		profile.addProperty("sex", user.sex);
		return profile;
	}
}
