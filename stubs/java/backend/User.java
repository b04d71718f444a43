// Part of the stand-in backend: a user, made on regnews from the data's "newUser" and known by the
// sign that getip gave the device sim. Each area keeps its own things of the user in state().
package backend;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class User {
	public String sign;
	public String sim;
	/** The app's version name that the device registered with (regnews apkversion). */
	public String apkversion;
	public String uid;
	public int gold;
	public int score;
	public String name;
	public String phone;
	public String sex;
	public String city;
	public String birthday;
	public int bgnum;
	public String bgimg;
	public boolean isshare;
	public boolean isregister;
	/** The new user's gift ("given"): four digits, comma-separated, still to be claimed while newcomer. */
	public String given;
	public boolean newcomer = true;
	private final transient Map<String, Object> state = new HashMap<String, Object>();

	@SuppressWarnings("unchecked")
	public <T> T state(String name, Supplier<T> initial) {
		Object value = state.get(name);
		if (value == null) {
			value = initial.get();
			state.put(name, value);
		}
		return (T) value;
	}
}
