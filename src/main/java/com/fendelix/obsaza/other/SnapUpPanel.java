/*
 * Builds the snap-up panel view from a purchase entity and runs its countdown. createView inflates
 * the layout, fills the views in bindViews, then starts NetworkTimeTask; that thread fills
 * serverTime and posts TimeCalcTask, which calls startCountdown on the handler. startCountdown
 * sets the counters and remainingSeconds from diffTime and starts CountdownTask, whose ticks post
 * CountdownDisplayTask and whose end posts ActivityEndTask. The counters, time arrays, views and
 * handler are package-private fields these tasks share across threads.
 */
package com.fendelix.obsaza.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.fendelix.obsaza.bean.ShopCartBean;
import com.fendelix.obsaza.bean.ShopPurchaseEntity;
import com.fendelix.obsaza.bean.StoreEntity;
import com.fendelix.obsaza.other.activity.NextStageActivity;
import com.fendelix.obsaza.shop.CartCodeActivity;
import com.fendelix.obsaza.shop.ProductDetailsActivity;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.BitmapUtilsCache;
import com.fendelix.obsaza.tools.ProductPrefs;
import com.fendelix.obsaza.tools.WebViewUtil;
import com.fendelix.obsaza.view.RollListView;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;

public class SnapUpPanel implements View.OnClickListener {
	private Context context;
	TextView distanceView;
	TextView dayView;
	TextView hourView;
	TextView minuteView;
	TextView secondView;
	private TextView snapupTitleView;
	private TextView nameView;
	private TextView nextView;
	private ViewGroup rootView;
	private TextView countView;
	private TextView numberView;
	private ImageView snapUpIcon;
	private LinearLayout prizeLayout;
	private RollListView resultListView;
	private ImageView nextOneIcon;
	private ImageView nextTwoIcon;
	private TextView titleLinkView;
	private RollListView joinRollList;
	private Button attendButton;
	private LinearLayout attendLayoutOne;
	private LinearLayout attendLayoutTwo;
	private List<StoreEntity.ShopPurchaseNextEntity> nextEntities;
	/**
	 * Bound to the looper of the thread that builds the panel; every task that touches views posts
	 * here, so the panel must be built on a looper thread.
	 */
	Handler handler = new Handler();
	private ShopPurchaseEntity purchaseEntity;
	// 参与时间和开始时间
	String joinTimeText = "2015/6/15/10/31/00";
	String startTimeText = "2015/6/16/10/32/00";
	/**
	 * Filled by NetworkTimeTask as year, month, day, hour, minute, second.
	 */
	int serverTime[] = new int[6];
	/**
	 * Parsed from the slash-separated year/month/day/hour/minute/second strings at construction,
	 * then replaced from the entity in bindViews.
	 */
	int joinTime[] = parseTime(joinTimeText.split("/"));
	int startTime[] = parseTime(startTimeText.split("/"));
	/**
	 * Written by startCountdown and decremented by CountdownTask; remainingSeconds bounds the tick
	 * loop and is set only by diffTime.
	 */
	int days = 0;
	int hours = 0;
	int minutes = 0;
	int seconds = 0;
	int remainingSeconds = 0;

	public View createView(Context context, ShopPurchaseEntity purchaseEntity,
			List<StoreEntity.ShopPurchaseNextEntity> nextEntities) {
		this.rootView = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.mall_buying, null);
		this.purchaseEntity = purchaseEntity;
		this.nextEntities = nextEntities;
		this.context = context;
		// bindViews must run before the time thread starts, because startCountdown uses the views
		// and entity times it sets.
		bindViews();
		new Thread(new NetworkTimeTask(this)).start();
		return rootView;
	}

	public void bindViews() {
		distanceView = (TextView) rootView.findViewById(R.id.time_distance);
		dayView = (TextView) rootView.findViewById(R.id.time_day);
		hourView = (TextView) rootView.findViewById(R.id.time_hour);
		minuteView = (TextView) rootView.findViewById(R.id.time_minute);
		secondView = (TextView) rootView.findViewById(R.id.time_second);
		snapupTitleView = (TextView) rootView.findViewById(R.id.snapup_title);
		nameView = (TextView) rootView.findViewById(R.id.snapup_name);
		nextView = (TextView) rootView.findViewById(R.id.snapup_next);
		countView = (TextView) rootView.findViewById(R.id.snapup_count);
		numberView = (TextView) rootView.findViewById(R.id.snapup_number);
		snapUpIcon = (ImageView) rootView.findViewById(R.id.snapup_ico);
		titleLinkView = (TextView) rootView.findViewById(R.id.snapup_title);
		prizeLayout = (LinearLayout) rootView.findViewById(R.id.snapup_prize);
		nextOneIcon = (ImageView) rootView
				.findViewById(R.id.snapup_attend_next_one);
		nextTwoIcon = (ImageView) rootView
				.findViewById(R.id.snapup_attend_next_two);
		attendButton = (Button) rootView.findViewById(R.id.snapup_attend);
		attendLayoutOne = (LinearLayout) rootView
				.findViewById(R.id.snapup_attend_Layout_one);
		attendLayoutTwo = (LinearLayout) rootView
				.findViewById(R.id.snapup_attend_Layout_two);
		BitmapUtils bitmapUtils = BitmapUtilsCache.getBitmapUtils(105, context);
		bitmapUtils.display(snapUpIcon, purchaseEntity.getSnapup_pic());
		nameView.setText(purchaseEntity.getSnapup_title());
		numberView.setText("本周参与人数最低为:" + purchaseEntity.getSnapup_minjoinnum());
		// A non-numeric part in either entity string makes parseTime throw NumberFormatException.
		joinTime = parseTime(purchaseEntity.getSnapup_jointime().split("/"));
		startTime = parseTime(purchaseEntity.getSnapup_startime().split("/"));

		nextView.setOnClickListener(this);
		snapUpIcon.setOnClickListener(this);
		nextOneIcon.setOnClickListener(this);
		nextTwoIcon.setOnClickListener(this);
		titleLinkView.setOnClickListener(this);
		// With at most four participants and a next list, the second layout shows up to two
		// upcoming items; an empty list falls back to the first layout with the count and
		// participant list.
		if (purchaseEntity.getSnapup_nownum() <= 4 && (nextEntities != null)) {
			attendLayoutTwo.setVisibility(View.VISIBLE);
			attendLayoutOne.setVisibility(View.GONE);
			if (nextEntities.size() >= 2) {
				bitmapUtils.display(nextOneIcon, nextEntities.get(0)
						.getSnapup_pic());
				bitmapUtils.display(nextTwoIcon, nextEntities.get(1)
						.getSnapup_pic());
			} else if (nextEntities.size() == 1) {
				bitmapUtils.display(nextOneIcon, nextEntities.get(0)
						.getSnapup_pic());
				// With one upcoming item both icons show its picture, though onClick opens a
				// product only when there are at least two.
				bitmapUtils.display(nextTwoIcon, nextEntities.get(0)
						.getSnapup_pic());

			} else {
				attendLayoutTwo.setVisibility(View.GONE);
				attendLayoutOne.setVisibility(View.VISIBLE);
				countView.setText("参与人数:" + purchaseEntity.getSnapup_nownum());
				// The participant list is comma-separated; the roll list is shown only when that
				// string is non-empty.
				if (!purchaseEntity.getSnapup_joinphone().equals("")) {
					joinRollList = (RollListView) rootView
							.findViewById(R.id.snapup_attend_listView);
					joinRollList.setVisibility(View.VISIBLE);
					String[] joinNumbers = purchaseEntity.getSnapup_joinphone()
							.split(",");
					joinRollList.initView(false, joinNumbers, 1, 2000);
				}
			}

		} else {
			countView.setText("参与人数:" + purchaseEntity.getSnapup_nownum());
			if (!purchaseEntity.getSnapup_joinphone().equals("")) {
				joinRollList = (RollListView) rootView
						.findViewById(R.id.snapup_attend_listView);
				joinRollList.setVisibility(View.VISIBLE);
				String[] joinNumbers = purchaseEntity.getSnapup_joinphone()
						.split(",");

				joinRollList.initView(false, joinNumbers, 1, 2000);
			}
		}
		if (!TextUtils.isEmpty(purchaseEntity.getSnapup_result())) {
			prizeLayout.setVisibility(View.VISIBLE);
			resultListView = (RollListView) rootView
					.findViewById(R.id.snapup_listView);
			String[] resultNumbers = purchaseEntity.getSnapup_result()
					.split(",");

			resultListView.initView(true, resultNumbers, 1, 3000);

		}
		// Once joined, the attend button gets no listener, so its onClick case cannot fire.
		if (purchaseEntity.isSnapup_isjoin()) {
			attendButton.setText("您已参与");
		}
		
		else {
			attendButton.setOnClickListener(this);
		}

	}

	/**
	 * Chooses the phase from server time: before joinTime counts to joinTime, before startTime
	 * counts to startTime, otherwise shows the ended text and leaves the counters unchanged. The
	 * last four diff entries are days, hours, minutes, seconds. CountdownTask starts in every
	 * case; at remainingSeconds 0 it posts ActivityEndTask at once, and after a join countdown
	 * that task refetches time and comes back here for the start phase.
	 */
	void startCountdown(int joinTime[], int startTime[], int serverTime[]) {
		if (isBefore(serverTime, joinTime)) {
			int[] diff = diffTime(serverTime, joinTime);
			seconds = diff[diff.length - 1];
			minutes = diff[diff.length - 2];
			hours = diff[diff.length - 3];
			days = diff[diff.length - 4];
			distanceView.setText("距离活动开始");
		} else if (isBefore(serverTime, startTime)) {
			int[] diff = diffTime(serverTime, startTime);
			seconds = diff[diff.length - 1];
			minutes = diff[diff.length - 2];
			hours = diff[diff.length - 3];
			days = diff[diff.length - 4];
			distanceView.setText("距离活动结束");
		} else {
			distanceView.setText("活动结束");
		}
		new Thread(new CountdownTask(this)).start();
	}

	/**
	 * 转换日期:将日期字符串转换成日期整数数组
	 */
	int[] parseTime(String timeArr[]) {
		// The result has one int per part, six for the expected format.
		int result[] = new int[timeArr.length];
		for (int i = 0; i < timeArr.length; i++) {
			result[i] = Integer.parseInt(timeArr[i]);
		}
		return result;
	}

	/**
	 * 计算日期差:将前后两个日期计算成剩余时间数组(日,时,分,秒)
	 */
	int[] diffTime(int startTime[], int endTime[]) {
		// Copies endTime and subtracts startTime from the day to second entries, borrowing from
		// the entry on the left with digits[i - 1] as the base; year and month are not subtracted,
		// and remainingSeconds counts only days to seconds. Example: day 15 10:31:50 to day 16
		// 10:32:00 gives seconds 0+60-50 = 10 with the end minute borrowed to 31, then minutes 0,
		// hours 0, days 1, so remainingSeconds = 86400 + 10 = 86410.
		int digits[] = { 12, 30, 24, 60, 60, 1 };
		int result[] = new int[endTime.length];
		for (int i = 0; i < endTime.length; i++) {
			result[i] = endTime[i];
		}
		for (int i = digits.length - 1; i > 1; i--) {
			if (result[i] >= startTime[i]) {
				result[i] -= startTime[i];
			} else {
				result[i] = result[i] + digits[i - 1] - startTime[i];
				result[i - 1] -= 1;
			}
		}
		remainingSeconds = result[2] * 3600 * 24 + result[3] * 3600
				+ result[4] * 60 + result[5];
		for (int i = 2; i < result.length; i++) {
			Log.i("time", result[i] + ",");
		}
		return result;
	}

	/**
	 * 日期整数数组大小比较
	 * 
	 * @return true:timeEnd大,false:timeEnd小
	 */
	boolean isBefore(int timeStart[], int timeEnd[]) {
		boolean result = false;
		for (int i = 0; i < timeStart.length; i++) {
			if (timeEnd[i] > timeStart[i]) {
				result = true;
				Log.i("timeSize", true + "");
				break;
			} else if (timeEnd[i] < timeStart[i]) {
				Log.i("timeSize", false + "");
				break;
			}

		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; snapup_title is the view both title fields refer to, and opens
		// the rules page.
		switch (v.getId()) {
		case R.id.snapup_title:
			Intent ruleIntent = new Intent(context, WebViewUtil.class);
			ruleIntent.putExtra("Url", ApiUrls.getShopSnapupRuleUrl());
			ruleIntent.putExtra("Title", "示例应用");
			context.startActivity(ruleIntent);
			break;
		case R.id.snapup_next:
			Intent intent = new Intent(context, NextStageActivity.class);
			context.startActivity(intent);
			break;
		case R.id.snapup_ico:
			openProduct(purchaseEntity.getSnapup_product_id());
			break;
		case R.id.snapup_attend_next_one:
			// Each next icon needs at least two upcoming items to open a product; with one item
			// its clicks do nothing.
			if (nextEntities.size() >= 2) {
				String nextOneId = nextEntities.get(0).getSnapup_product_id();
				openProduct(nextOneId);
			}
			break;
		case R.id.snapup_attend_next_two:
			if (nextEntities.size() >= 2) {
				String nextTwoId = nextEntities.get(1).getSnapup_product_id();
				openProduct(nextTwoId);
			}
			break;
		case R.id.snapup_attend:
			ArrayList<ShopCartBean> item = new ArrayList<ShopCartBean>();
			// Builds a one-item cart from the entity and hands it to CartCodeActivity, with the
			// entity's pay gold as allscore.
			item.add(new ShopCartBean(purchaseEntity.getSnapup_id(),
					purchaseEntity.getSnapup_title(), "随机", "随机",
					purchaseEntity.getSnapup_product_gold(), "1",
					purchaseEntity.getSnapup_pic() , true));
			Intent toCartCodeIntent = new Intent();
			toCartCodeIntent.putExtra("accounts", item);
			toCartCodeIntent.putExtra("cid", "4236131");
			toCartCodeIntent.putExtra("allscore",purchaseEntity.getSnapup_paygold());

			// The cast needs an Activity context; any other Context throws ClassCastException
			// here.
			toCartCodeIntent.setClass((Activity) context,
					CartCodeActivity.class);
			context.startActivity(toCartCodeIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * The product id goes through ProductPrefs rather than the intent; on the main thread
	 * startActivity returns before the target is created, so the link is stored before it starts.
	 */
	public void openProduct(String id) {
		Intent intent = new Intent();
		intent.setClass(context, ProductDetailsActivity.class);
		context.startActivity(intent);
		ProductPrefs.getInstance(context).setLink(id);
	}

}
