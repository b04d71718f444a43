/*
 * Builds the personal center screen: profile header, gold and score, background image, footer
 * links and the gold-receive entry. onCreateView wires the views and two AvatarPicker instances,
 * one for the head portrait and one for the background. It then posts a person-info form request,
 * and handlePersonInfo applies the JSON text of the reply to views and preferences.
 * RefreshGoldBean events repeat that request, and onActivityResult routes picker results according
 * to useHeadPicker.
 */
package com.fendelix.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.bean.PersonCenterEntity;
import com.fendelix.obsaza.bean.RefreshGoldBean;
import com.fendelix.obsaza.menu.MenuFeedbackAct;
import com.fendelix.obsaza.navigation.PersonalMessageActivity;
import com.fendelix.obsaza.other.AdvertImageDownloader;
import com.fendelix.obsaza.personal.GoldReceiveAct;
import com.fendelix.obsaza.personal.PersonCenterBinder;
import com.fendelix.obsaza.setup.SetupListActivity;
import com.fendelix.obsaza.tools.StoragePaths;
import com.fendelix.obsaza.tools.GsonUtil;
import com.fendelix.obsaza.tools.HttpUtil;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.BitmapUtil;
import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.userpicture.AvatarPicker;
import com.fendelix.obsaza.userpicture.ResultHandler;
import com.fendelix.obsaza.userpicture.PhotoUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.FendeLix.R;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterFragment extends Fragment implements OnClickListener{
	Context context;
	ViewGroup rootView;

	private FrameLayout headFrame;
	/**
	 * Last parsed profile; it is null until a successful response and is passed unchanged to
	 * PersonalMessageActivity.
	 */
	PersonCenterEntity personInfo;
	/**
	 * Holds the background number that handlePersonInfo compares with the server's value.
	 */
	private AppPreferences backgroundPrefs;

	private TextView goldText;
	private TextView integralText;
	private TextView userNameText;
	private Animation rotateAnimation;
	private ImageView headImage;
	private ImageView backButton;

	private ImageView settingsButton;
	private ImageView backgroundImage;
	private TextView serviceAgreementText;
	private TextView disclaimerText;
	private TextView feedbackText;
	private TextView strategyText;
	private ImageView goldRunImage;
	private LinearLayout goldReceiveLayout;
	
	/**
	 * 设置选图片回调
	 */
	private AvatarPicker headPicker;
	private AvatarPicker backgroundPicker;

	/**
	 * Chooses which picker receives onActivityResult. False, the default, routes results to
	 * backgroundPicker, so it must be true before a head-picture result returns.
	 */
	boolean useHeadPicker;

	/**
	 * In initViews, headCallback goes to headPicker and bgCallback goes to backgroundPicker.
	 */
	ResultHandler headCallback = new HeadPickerResultHandler(this);
	ResultHandler bgCallback = new HeadCropResultHandler(this);
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registered at attach and unregistered in onDestroy, so events can arrive before
		// onCreateView has run.
		EventBus.getDefault().register(this);
		this.context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		rootView = (ViewGroup) inflater.inflate(R.layout.fragment_personal, null);
		this.backgroundPrefs = AppPreferences.getInstance(context, 2);
		
		initViews();

		// The request is sent on every view creation, so each recreated view fetches the profile
		// again.
		loadPersonInfo();

		return rootView;
	}
	
	private void initViews()
	{
		goldText = (TextView) rootView.findViewById(R.id.me_user_gold);
		userNameText = (TextView) rootView.findViewById(R.id.me_user_name);
		integralText = (TextView) rootView.findViewById(R.id.me_user_integral);
		backgroundImage = (ImageView) rootView.findViewById(R.id.me_user_bg);
		backButton = (ImageView) rootView.findViewById(R.id.me_back);
		settingsButton = (ImageView) rootView.findViewById(R.id.me_set);
		headImage = (ImageView) rootView.findViewById(R.id.user_head);
		headFrame = (FrameLayout) rootView.findViewById(R.id.user_back);
		serviceAgreementText = (TextView) rootView.findViewById(R.id.my_foot_text1);
		disclaimerText = (TextView) rootView.findViewById(R.id.my_foot_text2);
		feedbackText = (TextView) rootView.findViewById(R.id.my_foot_text3);
		strategyText = (TextView) rootView.findViewById(R.id.strategy_text);
		goldRunImage = (ImageView) rootView.findViewById(R.id.gold_receive_run);
		rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.sy_rotate_quan);
		goldRunImage.startAnimation(rotateAnimation);
		goldReceiveLayout = (LinearLayout) rootView.findViewById(R.id.gold_receive_round);
		
		goldReceiveLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		serviceAgreementText.setOnClickListener(new PersonalLinkClickListener(this, ApiUrls.getAgreementUrl(), "服务协议"));
		disclaimerText.setOnClickListener(new PersonalLinkClickListener(this, ApiUrls.getExemptionUrl(), "免责声明"));
		feedbackText.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		userNameText.setOnClickListener(this);
		strategyText.setOnClickListener(new PersonalLinkClickListener(this, ApiUrls.getRuleUrl(), "Acme手机助手使用攻略"));
		
		// The boolean argument differs between the two pickers: false for the head and true for
		// the background. Only the head picker also gets a frame view and a pick listener.
		headPicker = new AvatarPicker(context, headCallback, false, "设置头像");
		headPicker.bindViews(headImage, headFrame, StoragePaths.headPortraitPath);
		headPicker.setOnPickListener(new PersonalStatusListener(this));
		
		backgroundPicker = new AvatarPicker(context, bgCallback, true, "设置背景");
		backgroundPicker.bindViews(backgroundImage, null, StoragePaths.personalPortraitPath);
	}

	private void loadPersonInfo() {
		String url = ApiUrls.getMemberCenterUrl();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("act", "personinfo");
		// The stored sign goes with the personinfo action; the reply is delivered to
		// PersonInfoResponseListener, which holds this fragment.
		params.put("sign", AppPreferences.getInstance(context, 0).getSign());

		new ApiRequest().postForm(url, params, new PersonInfoResponseListener(this));
	}

	public void handlePersonInfo(String response)
	{
		try {
			JSONObject rootObject = new JSONObject(response);

			// getString throws when error or items is missing; the catch prints the trace and
			// leaves every view as it was.
			String error = rootObject.getString("error");
			String items = rootObject.getString("items");

			// Only error code 100000 applies data; 100004 and all other codes change nothing.
			if (error.equals(String.valueOf(100000))) {
				JSONObject obj = new JSONObject(items);

				String userItem = obj.getString("userinfo");
				String transfer = obj.getString("apk_plug");

				// apk_plug is stored as the transfer value before the user item is parsed, even if
				// that parse then yields null.
				AppPreferences.getInstance(context, 0).setTransfer(transfer);

				 personInfo = GsonUtil.fromJson(userItem, PersonCenterEntity.class);
				if (personInfo != null) {
					new PersonCenterBinder().bindMenu(rootView, context, personInfo);
					goldText.setText("金币：" + personInfo.getGold());
					integralText.setText("积分：" + personInfo.getScore());

					if (personInfo.getName().length() > 0) {
						userNameText.setText(personInfo.getName());
					}

					// A non-empty phone is saved with state true; an empty or missing phone is
					// cleared to an empty string with state false, so the preferences follow the
					// server.
					if (!TextUtils.isEmpty(personInfo.getPhone())) {
						AppPreferences.getInstance(context, 0).setPhone(personInfo.getPhone());
						AppPreferences.getInstance(context, 0).setPhoneState(true);
					} else {
						AppPreferences.getInstance(context, 0).setPhone("");
						AppPreferences.getInstance(context, 0).setPhoneState(false);
					}
				}
				// The server background is used only while no local background exists at
				// personalPortraitPath.
				Bitmap myBitmap = PhotoUtils.loadLocalBitmap(context, StoragePaths.personalPortraitPath);
				if (myBitmap == null && personInfo != null) {
					// Example: saved number 2, server number 5, so 5 is stored and the image is
					// downloaded to person.png but not shown in this pass. A later response with 5
					// finds the numbers equal and, if the SD card is mounted, shows the cached
					// file, or downloads it again when the file cannot be loaded.
					if (backgroundPrefs.getUserBg() != personInfo.getBgnum()) {
						backgroundPrefs.setUserBg(personInfo.getBgnum());
						AdvertImageDownloader.downloadImage(personInfo.getBgimg(), StoragePaths.picturePath + "person.png");
					} else if (BitmapUtil.isSdCardMounted()) {
						Bitmap bitmap = BitmapUtil.loadBitmap(context, StoragePaths.picturePath + "person.png", 1);
						if (bitmap != null) {
							backgroundImage.setImageBitmap(bitmap);
						} else {
							AdvertImageDownloader.downloadImage(personInfo.getBgimg(), StoragePaths.picturePath + "person.png");
						}
					}
				}
			} else if (error.equals(String.valueOf(100004))) {
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(RefreshGoldBean bean) {
		// A false ismRefresh reloads the head image and user name; every event then fetches gold
		// and score again.
		if (!bean.ismRefresh()) {
			headPicker.reloadImage(StoragePaths.headPortraitPath);
			if (userNameText != null)
				userNameText.setText(bean.getUserName());
		}
		loadPersonInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_user_name:
			openPersonalMessage();
			break;
		case R.id.me_set:
			startActivity(new Intent(context, SetupListActivity.class));
			break;
		case R.id.me_back:
			// This does the opposite of CenterFragment's avatar tap, which clears the same shared
			// flag before showing the same menu.
			SlidingActivity.exitArmed = true;
			((SlidingActivity) getActivity()).showRightMenu();
			break;
		case R.id.my_foot_text3:// 意见反馈
			startActivity(new Intent(context, MenuFeedbackAct.class));
			break;
		case R.id.gold_receive_round:
			// Network is checked before opening; when offline only a toast is shown.
			if (HttpUtil.isNetworkConnected(context)) {
				startActivity(new Intent(context, GoldReceiveAct.class));
			} else {
				ToastUtil.showShort(context, "网络已断开,请连接网络");
			}
			break;
		}

	}

	final void openPersonalMessage() {
		if (HttpUtil.isNetworkConnected(context)) {
			Intent intent = new Intent(context, PersonalMessageActivity.class);
			Bundle bundle = new Bundle();
			// personInfo may still be null if no successful response has arrived; it is put into
			// the bundle anyway.
			bundle.putSerializable("mCenterEntity", personInfo);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			ToastUtil.showShort(context, "网络已断开,请连接网络");
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// Each result goes to only one picker; requestCode is not checked here.
		if (useHeadPicker) {
			headPicker.onActivityResult(requestCode, resultCode, intent);
		} else {
			backgroundPicker.onActivityResult(requestCode, resultCode, intent);
		}
	};
}
