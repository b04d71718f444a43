package org.obsaza.soft.wifi.plugin;

import android.graphics.Bitmap;

import com.fendelix.obsaza.tools.BitmapUtil;

public class BitmapLoader {

	public static Bitmap decodeSampledBitmap(String path, int sample) {
		return BitmapUtil.loadBitmap(null, path, sample);
	}
}
