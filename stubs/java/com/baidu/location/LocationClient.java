// Stand-in for the Baidu location SDK's client: start() hands on to Android's LocationManager,
// takes the newest last known location of all its providers (GPS only if the option allows it) and
// calls every registered listener with it on the main thread, again each scan span until stop().
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable locate = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = lastKnownLocation();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(locate);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(locate);
	}

	private BDLocation lastKnownLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		if (manager != null) {
			for (String provider : manager.getAllProviders()) {
				if (!option.openGps && LocationManager.GPS_PROVIDER.equals(provider)) {
					continue;
				}
				try {
					Location location = manager.getLastKnownLocation(provider);
					if (location != null && (best == null || location.getTime() > best.getTime())) {
						best = location;
					}
				} catch (SecurityException e) {
				}
			}
		}
		return best == null ? new BDLocation(0, 0) : new BDLocation(best.getLatitude(), best.getLongitude());
	}
}
