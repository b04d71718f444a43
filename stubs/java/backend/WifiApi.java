// Part of the stand-in backend: the Wi-Fi calls, around (the shared networks of the data's
// "wifiNetworks" in the given province and city within "wifiRadiusKm" of the given latitude and
// longitude, nearest first, with ssid, mac and psk in the data's own encoding that WifiInfoDb
// reads back) and wifi.apk (the placeholder APK of the full Wi-Fi app, files/wifi_full.apk).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class WifiApi {
	static final String WIFI = "/mobilem/app/app_v3/Wifi/";
	private final StandInBackend backend;

	WifiApi(StandInBackend backend) {
		this.backend = backend;
		backend.on("api", WIFI, "around", this::around);
		backend.on("api", WIFI + "wifi.apk", null, request -> backend.data.file("wifi_full.apk", request.header("Range")));
	}

	private Reply around(Request request) {
		double lat = number(request, "lat");
		double lon = number(request, "lon");
		String province = request.param("province");
		String city = request.param("city");
		double radius = backend.data.get("wifiRadiusKm").getAsDouble();
		List<JsonObject> near = new ArrayList<JsonObject>();
		for (JsonElement element : backend.data.list("wifiNetworks")) {
			JsonObject network = element.getAsJsonObject();
			double km = distanceKm(lat, lon, network.get("lat").getAsDouble(), network.get("lon").getAsDouble());
			if ((province.isEmpty() || province.equals(network.get("province").getAsString()))
					&& (city.isEmpty() || city.equals(network.get("city").getAsString())) && km <= radius) {
				network.addProperty("km", km);
				near.add(network);
			}
		}
		near.sort((a, b) -> Double.compare(a.get("km").getAsDouble(), b.get("km").getAsDouble()));
		JsonArray items = new JsonArray();
		for (JsonObject network : near) {
			JsonObject item = new JsonObject();
			item.addProperty("ssid", encode(network.get("ssid").getAsString()));
			item.addProperty("mac", encode(network.get("mac").getAsString()));
			item.addProperty("psk", encode(network.get("psk").getAsString()));
			item.add("links", network.get("links"));
			item.add("reports", network.get("reports"));
			item.add("authentication", network.get("authentication"));
			item.add("shop_ico", network.get("shop_ico"));
			items.add(item);
		}
		return Reply.page(items);
	}

	private static double number(Request request, String name) {
		try {
			return Double.parseDouble(request.need(name));
		} catch (NumberFormatException e) {
			throw Reply.code("100002", name);
		}
	}

	private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** Each character as its code * 2 + 1 followed by a comma, in Base64 without padding; "" stays "". */
	static String encode(String text) {
		StringBuilder codes = new StringBuilder();
		for (char c : text.toCharArray()) {
			codes.append(c * 2 + 1).append(',');
		}
		return Base64.getEncoder().withoutPadding().encodeToString(codes.toString().getBytes(StandardCharsets.UTF_8));
	}
}
