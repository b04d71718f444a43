/*
 * Reads the current time from a public web server's Date header on a background thread, stores it
 * in the panel's serverTime, and posts TimeCalcTask to start the countdown.
 */
package com.fendelix.obsaza.other;

import android.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

class NetworkTimeTask implements Runnable {
	final SnapUpPanel owner;

	NetworkTimeTask(SnapUpPanel dd) {
		owner = dd;
	}

	@Override
	public void run() {
		long ld = 0;
		try {
			URL url = new URL("http://www.baidu.com");
			URLConnection uc = url.openConnection();
			uc.connect();
			ld = uc.getDate();
			Date date = new Date(ld);
			// The Date getters use the device time zone, count years from 1900 and months from 0,
			// hence the adjustments.
			owner.serverTime[0] = date.getYear() + 1900;
			owner.serverTime[1] = date.getMonth() + 1;
			owner.serverTime[2] = date.getDate();
			owner.serverTime[3] = date.getHours();
			owner.serverTime[4] = date.getMinutes();
			owner.serverTime[5] = date.getSeconds();
			for (int i = 0; i < owner.startTime.length; i++) {
				Log.i("time", owner.joinTime[i] + "," + owner.startTime[i]
						+ "," + owner.serverTime[i]);
			}

			owner.handler.post(new TimeCalcTask(this));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
