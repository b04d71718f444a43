package org.obsaza.soft.wifi.plugin;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class PressDimListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView image = (ImageView) v;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			image.setColorFilter(Color.argb(80, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			image.clearColorFilter();
			break;
		}
		return false;
	}
}
