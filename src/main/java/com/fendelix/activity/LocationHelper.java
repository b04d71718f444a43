/*
 * Requests a one-shot location: each startLocation call builds a helper holding the client and
 * listener, and registers that helper's ForwardingLocationListener. Before registering, it
 * unregisters the forwarder from the previous call, which is kept in the static lastForwarder. The
 * client is set up for GPS, bd09ll coordinates and a 1000 ms scan span, then started. The
 * forwarder stops the client at the first fix.
 */
package com.fendelix.activity;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
	
	LocationClient client;
	BDLocationListener listener;
	
	public void setClient(LocationClient client) {
		this.client = client;
	}


	public void setListener(BDLocationListener listener) {
		this.listener = listener;
	}

	private BDLocationListener forwarder = new ForwardingLocationListener(this);
	
	private static BDLocationListener lastForwarder;
	
	private LocationHelper() { }
	
	public static void startLocation(LocationClient client, BDLocationListener listener) {
		LocationHelper locationHelper = new LocationHelper();
		// With a null listener the client is not stored either, so the forwarder can neither stop
		// the client nor forward a fix, and scanning goes on every 1000 ms.
		if(listener!=null){
			locationHelper.setListener(listener);
			locationHelper.setClient(client);
		}
		// Unregistering the previous forwarder keeps an earlier caller's listener from also
		// receiving fixes.
		if (lastForwarder != null) {
			client.unRegisterLocationListener(lastForwarder);
		}
		lastForwarder = locationHelper.forwarder;
		client.registerLocationListener(locationHelper.forwarder);
		
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开GPS
		option.setCoorType("bd09ll"); // 默认百度经纬度
		option.setScanSpan(1000);

		client.setLocOption(option);
		client.start();
	}


	
}
