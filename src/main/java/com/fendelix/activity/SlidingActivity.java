/*
 * Main screen holding three fragments in a SlidingMenu: LeftFragment, PersonalCenterFragment on
 * the right and CenterFragment in the center. onCreate publishes the activity in the static
 * instance, builds the fragments and attaches a SlidingStateListener to the center fragment. When
 * the intent carries Fendelix_Update, it also starts an APK download with a notification. Back-key
 * handling depends on the static exitArmed flag, and the menu key opens MenuActivity in place of
 * the options menu.
 */
package com.fendelix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Menu;

import com.fendelix.activity.fragment.CenterFragment;
import com.fendelix.activity.fragment.LeftFragment;
import com.fendelix.activity.fragment.PersonalCenterFragment;
import com.fendelix.obsaza.base.BaseFragmentActivity;
import com.fendelix.obsaza.menu.MenuActivity;
import com.fendelix.obsaza.push.PushService;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ApkUpdater;
import com.fendelix.obsaza.tools.AppManager;
import com.fendelix.obsaza.tools.DeviceUtils;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.view.SlidingMenu;

import org.FendeLix.R;

public class SlidingActivity extends BaseFragmentActivity {

	private LeftFragment leftFragment;

	private PersonalCenterFragment personalCenterFragment;

	CenterFragment centerFragment;

	SlidingMenu slidingMenu;
	public static SlidingActivity instance;

	public static boolean exitArmed = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		instance = this;
		setContentView(R.layout.activity_sliding);
		
		setupFragments();
		
		bindCenterListener();
		
		// The download URL comes from the Fendelix_downloadUrl extra and is null if that extra is
		// missing.
		if (getIntent().getBooleanExtra("Fendelix_Update", false)) {
			AppLogger.logDebug("11111");
			ApkUpdater u = new ApkUpdater(this);
			String url = getIntent().getStringExtra("Fendelix_downloadUrl");
			u.downloadWithNotification(this, url);
		}
	}

	/**
	 * The three frame layouts go into slidingMenu first, so the container ids used by the
	 * transaction are in the view tree when it commits.
	 */
	private void setupFragments() {
		slidingMenu = ((SlidingMenu)this.findViewById(R.id.slidingMenu));
		slidingMenu.setLeftView(getLayoutInflater().inflate(R.layout.left_frame, null));
		slidingMenu.setRightView(getLayoutInflater().inflate(R.layout.right_frame, null));
		slidingMenu.setCenterView(getLayoutInflater().inflate(R.layout.center_frame, null));
		
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		
		leftFragment = new LeftFragment();
		fragmentTransaction.replace(R.id.left_frame, leftFragment);
		
		personalCenterFragment = new PersonalCenterFragment();
		fragmentTransaction.replace(R.id.right_frame, personalCenterFragment);
		
		centerFragment = new CenterFragment();
		fragmentTransaction.replace(R.id.center_frame, centerFragment);
		
		fragmentTransaction.commit();
	}

	private void bindCenterListener() {
		// Must follow setupFragments, which is where centerFragment is assigned.
		centerFragment.setCallback(new SlidingStateListener(this));
	}
	
	public void showRightMenu(){
		slidingMenu.showRightView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A placeholder item keeps the options menu non-empty; onMenuOpened then opens
		// MenuActivity.
		menu.add("eee");
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 当按下menu键时回调此方法
	 */
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		Intent it = new Intent(this, MenuActivity.class);
		startActivity(it);
		overridePendingTransition(0, 0);
		// Returning false stops the system menu from opening, and overridePendingTransition(0, 0)
		// removes the transition animation.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only ACTION_DOWN of the back key is consumed; every other key and action goes to
		// super.onKeyDown.
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			if (KeyEvent.KEYCODE_BACK == keyCode) {
				if (exitArmed) {
					// When DeviceUtils.isRepeatClick(2000L) reports a repeat, push is stopped and
					// AppManager restarts the app; otherwise a toast asks for another press.
					if (DeviceUtils.isRepeatClick(2000L)) {
						PushService.stop(this);
						AppManager.getInstance().restartApp((Context) this);
					} else {
						ToastUtil.showShort(getBaseContext(), "再按一次退出星云");
					}
				}else{
					// When exitArmed is false, back opens the right menu and re-arms the exit, so
					// the next back press follows the exit path.
					showRightMenu();
					exitArmed = true;
				}
				result = true;
			}
			break;
		}

		if (!result) {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Push is also stopped whenever this activity is destroyed.
		PushService.stop(this);
	}
}
