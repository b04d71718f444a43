/*
 * Shows a full-screen popup with four number views, a touch area handled by
 * SoundButtonTouchListener, a close icon and a collect button. The constructor inflates the layout
 * and builds the PopupWindow, then binds views and loads a sound; show displays it centered.
 * SpinTimerTask sends tick messages to timerHandler. Collecting proceeds only while canCollect is
 * true: addRegGold then dismisses the popup and posts a claim request whose reply goes to
 * GiftClaimCallback.
 */
package com.fendelix.obsaza.other;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.DeviceUtils;
import com.fendelix.obsaza.tools.ToastUtil;

import java.util.HashMap;
import java.util.Random;

import org.FendeLix.R;

public class TigerMachinePopup implements View.OnClickListener {
	Context context;
	AppPreferences prefs;
	private View popupView;
	private FrameLayout clickLayout;
	private PopupWindow popupWindow;

	private LinearLayout tigerLayout;

	private TextView scoreView;

	int[] numberIds = { R.id.mach_number_one, R.id.mach_number_Two,
			R.id.mach_number_three, R.id.mach_number_four };

	/**
	 * One TextView per id in numberIds, filled in the same order by initViews.
	 */
	TextView[] numberViews = new TextView[numberIds.length];

	ImageView upImage;

	private ImageView deleteImage;

	private LayoutInflater inflater;
	SoundPool soundPool;
	int soundId;
	RelativeLayout loadingLayout;

	/**
	 * Package-private state; onClick sends the claim only while canCollect is true and otherwise
	 * shows a toast.
	 */
	boolean running = false;
	boolean canCollect = false;

	/**
	 * Both objects hold this popup; the handler is bound to the looper of the thread that
	 * constructs the popup.
	 */
	Runnable timerTask = new SpinTimerTask(this);
	Handler timerHandler = new TaskMessageHandler(this);
	String[] scoreItems;

	public TigerMachinePopup(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.prefs = AppPreferences.getInstance(this.context, 0);
		// initPopup must come first, because initViews looks its views up in the inflated
		// popupView.
		initPopup();
		initViews();
	}

	private void initPopup() {
		popupView = inflater.inflate(R.layout.tigermachine, null);
		tigerLayout = (LinearLayout) popupView.findViewById(R.id.tiger_lay);
		loadingLayout = (RelativeLayout) popupView.findViewById(R.id.tiger_myload);// loading

		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so the focusable, outside-touchable window can be closed by
		// outside taps and the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

	}

	private void initViews() {
		// The preference value is split on commas into scoreItems.
		this.scoreItems = this.prefs.getNewPeopleGold().split(",");
		scoreView = (TextView) popupView.findViewById(R.id.score_lingqu);
		for (int i = 0; i < numberIds.length; i++) {
			numberViews[i] = (TextView) popupView.findViewById(numberIds[i]);
		}
		upImage = (ImageView) popupView.findViewById(R.id.imageView_up);
		clickLayout = (FrameLayout) popupView.findViewById(R.id.clickLayout);
		deleteImage = (ImageView) popupView.findViewById(R.id.del_imageview);

		deleteImage.setOnClickListener(this);

		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);// 第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
	    soundId = soundPool.load(context, R.raw.leaf,1); 
		
		scoreView.setOnClickListener(this);// 领取
		clickLayout.setOnTouchListener(new SoundButtonTouchListener(this));

	}


	public void show(View v) {
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.del_imageview:
			popupWindow.dismiss();
			break;
		case R.id.score_lingqu:
			if (canCollect) {
				addRegGold();
			} else {

				ToastUtil.showLongIf(context, "你还没有摇完奖", true);
			}
			break;

		}

	}

	public int randomNumber() {

		// Returns a value from 0 to 9 inclusive.
		Random random = new Random();

		return random.nextInt(10);
	}


	public void setNumber(int number, TextView v) {

		v.setText(String.valueOf(number));
	}

	public void addRegGold() {

		loadingLayout.setVisibility(View.VISIBLE);
		if (this.popupWindow != null && this.popupWindow.isShowing()) {

			this.popupWindow.dismiss();

		}
		String url = ApiUrls.getMemberCenterUrl();
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("act", "addreggold");
		// Posts the act and sim form fields to the member-center URL; sim joins a fixed prefix
		// with the device session id.
		params.put("sim", "acme/" + DeviceUtils.getSessionId(context));
		new ApiRequest().postForm(url, params,
				new GiftClaimCallback(this));

	}

}
