/*
 * Lists gold rewards for installed apps and lets the user claim them. onCreate builds the question
 * popup and views, starts the falling-gold animation and calls loadGoldList, which fetches the
 * list with a signed GET. handleGoldResponse parses a response, drops entries whose app is not
 * installed, collects the package names that still have gold to claim and signals
 * GoldReceiveHandler with 111 for a non-empty list or 2 for none. submitScores posts those package
 * names in one scoreall request. onRestart fetches the list again.
 */
package com.fendelix.obsaza.personal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fendelix.obsaza.adapter.GoldReceiveAdapter;
import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.bean.GoldReceiveBean;
import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.DeviceUtils;
import com.fendelix.obsaza.tools.FilterColors;
import com.fendelix.obsaza.tools.GoldFallController;
import com.fendelix.obsaza.tools.RegistrationChecker;
import com.fendelix.obsaza.tools.RequestSigner;
import com.fendelix.obsaza.tools.ToastHandler;
import com.fendelix.obsaza.view.GoldFallView;
import com.fendelix.obsaza.view.LoadingDialog;
import com.fendelix.obsaza.view.TopHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.FendeLix.R;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoldReceiveAct extends BaseActivity {

	Context context;

	/**
	 * This is static, so it is shared by every instance of this activity; onCreate resets it to an
	 * empty list and each successful response replaces it.
	 */
	static List<GoldReceiveBean> goldReceiveList;
	LinearLayout parentLayout;
	ListView valueList;
	ImageView nullImage;
	PopupWindow questionPopup;
	GoldReceiveAdapter adapter;
	TopHeader header;
	LinearLayout bottomReminder;

	private ImageView questionIcon;

	LoadingDialog loadingDialog;
	private GoldFallView fallView = null;
	/**
	 * Decides in initViews whether the falling-gold animation plays; it is flipped on each pass,
	 * so successive passes alternate between playing and hiding the animation.
	 */
	private boolean firstLoad = true;// 是否第一次加载
	private String packetNames;
	private GoldReceiveBean goldReceiveBean;

	// button listener
	View.OnClickListener oneKeyListener = new GoldReceiveClickListener(this);
	/**
	 * Attached both to the question icon and to the popup's return area.
	 */
	View.OnClickListener questionListener = new GoldQuestionClickListener(this);

	// gold list callback message
	public ToastHandler handler = new GoldReceiveHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// no title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// init layout
		setContentView(R.layout.gold_receive_main);
		loadingDialog = new LoadingDialog(this, R.style.MyDialogStyleBottom);
		parentLayout = (LinearLayout) findViewById(R.id.gold_parent_lay);
		// context must be set before initPopup runs, because initPopup inflates the popup layout
		// and reads the screen height from it.
		context = this;

		goldReceiveList = new ArrayList<>();

		// init popup
		initPopup();
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * inits views
	 */
	@SuppressLint("CutPasteId")
	private void initViews() {
		header = (TopHeader) findViewById(R.id.downmanager_header);
		fallView = (GoldFallView) findViewById(R.id.gold_fall_view);
		nullImage = (ImageView) findViewById(R.id.gold_is_null);
		valueList = (ListView) findViewById(R.id.gold_is_value);
		questionIcon = (ImageView) findViewById(R.id.gold_receive_question);
		FilterColors.setFilter(questionIcon, true);
		questionIcon.setOnClickListener(questionListener);
		bottomReminder = (LinearLayout) findViewById(R.id.gold_reminder_bottom);
		header.setTitle("金币领取");
		// 添加一键领取图标
		header.addIconToRight(R.drawable.gold_receive_one_key, oneKeyListener);
		// The one-key icon at index 0 stays hidden until handleGoldResponse finds an entry with
		// gold to claim.
		header.setIconToRightVisibity(0, View.GONE);

		if (firstLoad) {
			GoldFallController.start(fallView, this);
			firstLoad = false;
		} else {
			firstLoad = true;// 隐藏下落动画
			fallView.setVisibility(View.GONE);
		}

		loadGoldList();
	}

	/**
	 * loads gold list
	 */
	final void loadGoldList() {
		loadingDialog.show();

		String url = buildRequestUrl();
		HttpUtils httpUtils = new HttpUtils();
		// Clears the shared HttpUtils response cache so this GET reaches the server instead of
		// being answered from an earlier cached result.
		HttpUtils.sHttpCache.clear();

		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;
		httpUtils.send(method, url, new GoldReceiveRequestCallback(this));
	}

	private String buildRequestUrl() {
		String url = ApiUrls.getApkingUrl(context);
		url = RequestSigner.signUrl(url);

		AppLogger.logInfo("Can", url);
		return url;
	}

	/**
	 * handles gold response
	 * 
	 * @param responseText
	 *            json data
	 */
	final void handleGoldResponse(String responseText) {
		Message msg = new Message();
		try {
			JSONObject object = new JSONObject(responseText);
			// The error code is compared as text. 100000 leads to parsing the items, 100004 sends
			// the empty-list message, and any other code sends no message at all.
			String error = object.getString("error");

			if (error.equals(String.valueOf(100000))) {
				Gson gson = new Gson();
				// gold json array
				JSONArray arrayTest = object.getJSONArray("items");
				goldReceiveList.clear();
				goldReceiveList = gson.fromJson(arrayTest.toString(),
						new GoldReceiveTypeToken(this).getType());
				msg.what = 100000;

				Iterator<GoldReceiveBean> iter = goldReceiveList.iterator();

				// 去除未安装的应用
				while (iter.hasNext()) {
					goldReceiveBean = iter.next();
					// Entries whose package lookup fails are removed, and fillAppInfo fills in the
					// icon and name of those kept, so every remaining bean can show app details.
					if (!fillAppInfo(goldReceiveBean, context)) {
						iter.remove();
					}
				}

				if (goldReceiveList.size() != 0) {
					StringBuffer buf = new StringBuffer();
					for (GoldReceiveBean goldReceiveBean : goldReceiveList) {
						// Each receive value must be an integer string; a NumberFormatException
						// from parseInt is not caught by the JSONException handler below.
						int count = Integer.parseInt(goldReceiveBean
								.getReceive());
						if (count > 0) {
							// 可以领取
							header.setIconToRightAllVisibity(View.VISIBLE);
							buf.append("," + goldReceiveBean.getApk_packet());
						}
					}
					if (buf.length() != 0) {
						// Each claimable package is appended with a leading comma, and the first
						// comma is dropped here. For example, receive counts a=2, b=0 and c=1 give
						// ",a,c" and then packetNames "a,c". If no count is above zero,
						// packetNames keeps its earlier value.
						packetNames = buf.substring(1, buf.length());
					}
					// 111 signals a non-empty list and 2 an empty one; GoldReceiveHandler reacts
					// to these codes.
					msg.what = 111;
					handler.sendMessage(msg);
				} else {// size =0
					msg.what = 2;
					handler.sendMessage(msg);
				}
				// The adapter is rebuilt for every successful response, even an empty one, and it
				// also receives the handler.
				adapter = new GoldReceiveAdapter(this, goldReceiveList, handler);
				adapter.setListView(valueList);
				valueList.setAdapter(adapter);
				adapter.setData(goldReceiveList);
			} else if (error.equals(String.valueOf(100004))) {
				msg.what = 2;// no gold data
				handler.sendMessage(msg);
			}

		} catch (JSONException exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * inits popup
	 */
	private void initPopup() {
		getLayoutInflater();
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.gold_receive_question, null);
		LinearLayout getReturn = (LinearLayout) contentView
				.findViewById(R.id.gold_question_nothing);
		LinearLayout reminderLayout = (LinearLayout) contentView
				.findViewById(R.id.gold_reminder);
		LayoutParams params = (LayoutParams) reminderLayout.getLayoutParams();
		params.gravity = Gravity.BOTTOM;
		params.width = LayoutParams.MATCH_PARENT;
		// The reminder panel sits at the bottom and takes half the screen height, for example 960
		// px on a 1920 px screen.
		params.height = (DeviceUtils.getScreenHeight(context) / 2);
		params.setMargins(5, 0, 5, 5);
		reminderLayout.setLayoutParams(params);
		questionPopup = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		questionPopup.setOutsideTouchable(true);
		// A background drawable is set so that touches outside the popup can dismiss it, which
		// PopupWindow needs on older Android versions.
		questionPopup.setBackgroundDrawable(new BitmapDrawable());
		getReturn.setOnClickListener(questionListener);
	}

	/**
	 * Gets icon and app name of the package; returns false if it is not
	 * installed
	 * 
	 * @param bean
	 * @param context2
	 */
	public static boolean fillAppInfo(GoldReceiveBean bean, Context context2) {
		// Returns true only when the icon, label and package lookups all succeed; a
		// NameNotFoundException leaves the bean unchanged and returns false.
		boolean appIsExist = false;
		String packageName = bean.getApk_packet();
		PackageManager pkManager = context2.getPackageManager();
		try {
			Drawable mPlaceIco = pkManager.getApplicationIcon(packageName);
			ApplicationInfo applicationInfo = pkManager.getApplicationInfo(
					packageName, PackageManager.GET_META_DATA);
			String appName = (String) pkManager
					.getApplicationLabel(applicationInfo);
			pkManager.getPackageInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			bean.setmIco(mPlaceIco);
			bean.setmApkName(appName);
			appIsExist = true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return appIsExist;
	}

	/**
	 * One button on the upper right corner, clicking on the current interface
	 * to achieve a click to collect gold points
	 */
	final void submitScores() {
		AppPreferences helper = AppPreferences.getInstance(context,
				Context.MODE_PRIVATE);
		String sign = helper.getSign();
		// An unregistered device is sent to the registration page instead, and the one-key icon is
		// shown again.
		if (RegistrationChecker.isDeviceRegistered(context)) {
			loadingDialog.show();
			String getScoreUrl = ApiUrls.getScoreUrl();
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("act", "scoreall");
			hashMap.put("sign", sign);
			// packet carries the comma list built by handleGoldResponse, or null if no claimable
			// entry has been seen yet.
			hashMap.put("packet", packetNames);
			new ApiRequest().postForm(getScoreUrl, hashMap,
					new GoldOneKeyCallback(this));
		} else {
			RegistrationChecker.openRegisterPage(this);
			header.setIconToRightVisibity(0, View.VISIBLE);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Each return to this activity after it was stopped fetches the list again and rechecks
		// which packages are installed.
		loadGoldList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog that is still showing, since a dialog left open when the activity is
		// destroyed leaks its window.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
