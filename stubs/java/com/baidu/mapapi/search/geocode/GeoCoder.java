// Stand-in for the Baidu map SDK's geocoder: reverse geocoding hands on to android.location.Geocoder
// (Chinese names, off the main thread) and gives the listener the province (admin area) and city
// (locality) on the main thread, or a result without address detail when none is found.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeoCoder {
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final LatLng place = option.location;
		if (place == null || !Geocoder.isPresent()) {
			return false;
		}
		final Geocoder geocoder = new Geocoder(SDKInitializer.getContext(), Locale.SIMPLIFIED_CHINESE);
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				ReverseGeoCodeResult.AddressComponent component = null;
				try {
					List<Address> addresses = geocoder.getFromLocation(place.latitude, place.longitude, 1);
					if (addresses != null && !addresses.isEmpty()) {
						component = new ReverseGeoCodeResult.AddressComponent();
						component.province = addresses.get(0).getAdminArea();
						component.city = addresses.get(0).getLocality();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				final ReverseGeoCodeResult result = new ReverseGeoCodeResult(component);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onGetReverseGeoCodeResult(result);
						}
					}
				});
			}
		}).start();
		return true;
	}
}
