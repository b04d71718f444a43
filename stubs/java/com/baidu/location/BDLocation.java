// Stand-in for the Baidu location SDK's fix: the latitude and longitude of Android's last known
// location (WGS84, no Baidu datum), or 0 and 0 when the device has none.
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
