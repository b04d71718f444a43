package org.obsaza.soft.wifi.plugin;

import android.widget.ImageView;

public class ViewUtil {

	public static void applyClickEffect(ImageView view) {
		view.setOnTouchListener(new PressDimListener());
	}
}
