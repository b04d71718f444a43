package org.obsaza.soft.wifi.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import org.zennora.res.Id;
import org.zennora.res.Layout2;

public class WifiOpenView extends FrameLayout {
	private View noWifi;
	private View wifiOpenReturn;
	private View img;
	private View ripple;

	public WifiOpenView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(Layout2.openwifi_open_layout, this);
		noWifi = findViewById(Id.openwifi_open_nowifi);
		wifiOpenReturn = findViewById(Id.wifi_open_return);
		img = findViewById(Id.center_img);
		ripple = findViewById(Id.center_img_top);
		ripple.setVisibility(View.INVISIBLE);
	}

	public View getNoWifi() {
		return noWifi;
	}

	public View getWifiOpenReturn() {
		return wifiOpenReturn;
	}

	public View getImg() {
		return img;
	}

	public void showRipple() {
		ScaleAnimation scale = new ScaleAnimation(1f, 2f, 1f, 2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(1200);
		scale.setRepeatCount(Animation.INFINITE);
		ripple.setVisibility(View.VISIBLE);
		ripple.startAnimation(scale);
	}

	public void showCenterImage() {
		ripple.clearAnimation();
		ripple.setVisibility(View.INVISIBLE);
		img.setVisibility(View.VISIBLE);
	}
}
