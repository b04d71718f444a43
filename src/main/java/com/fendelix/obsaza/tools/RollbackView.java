/*
 * Lays a back-to-top button, an action image and a rocket over a parent ViewGroup for a ListView.
 * Clicking the top button blocks showTopButton and flies the rocket up one screen height.
 * RollbackAnimationListener restores these views and moves the list when the flight ends. Callers
 * switch between showTopButton, showActionButton and hideButtons.
 */
package com.fendelix.obsaza.tools;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.lidroid.xutils.BitmapUtils;
import com.fendelix.obsaza.view.InitRocket;

import org.FendeLix.R;

public class RollbackView implements View.OnClickListener {
	final public long animationDuration = 500;
	private Context context;
	private BitmapUtils bitmapUtils;

	private View parentView;
	ListView listView;
	ImageButton topButton; // 返回顶部
	ImageView actionView; // 活动
	public InitRocket rocket; // 飞行火箭

	/**
	 * False only while the rocket is flying; RollbackAnimationListener sets it back to true.
	 */
	Boolean rollbackEnabled = true;

	public RollbackView(ViewGroup parent, ListView listView, Context context) {
		this.parentView = parent;
		this.listView = listView;
		this.context = context;
		bitmapUtils = new BitmapUtils(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.rollback_main, null);

		// 返回顶部
		topButton = (ImageButton) view
				.findViewById(R.id.rollback_top_ibt);
		// 活动
		actionView = (ImageView) view
				.findViewById(R.id.rollback_action_iv);
		// 飞行火箭
		rocket = (InitRocket) view.findViewById(R.id.rollback_rocket);

		// 设置监听
		topButton.setOnClickListener(this);
		actionView.setOnClickListener(this);

		FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		fp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		// The overlay fills the parent and is anchored bottom-right, and each instance adds one
		// overlay when it is built.
		parent.addView(view, fp);

	}

	// get方法
	public InitRocket getRocket() {
		return rocket;
	}

	public void showTopButton() {
		// Does nothing during a rocket flight, which leaves the button hidden until the animation
		// ends.
		if (rollbackEnabled) {
			topButton.setVisibility(View.VISIBLE);
			actionView.setVisibility(View.GONE);
		}
	}

	public void hideButtons() {
		topButton.setVisibility(View.GONE);
		actionView.setVisibility(View.GONE);
	}

	public void showActionButton() {
		topButton.setVisibility(View.GONE);
		actionView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// context must be an Activity here, or the cast used to read the screen height throws
		// ClassCastException.
		case R.id.rollback_top_ibt:
			// 不可用状态
			rollbackEnabled = false;
			// 1.设置按钮不可见
			topButton.setVisibility(View.GONE);
			// 2.设置火箭可见
			rocket.setVisibility(View.VISIBLE);
			// 3.获取屏幕高度
			int hight = ((Activity) context).getWindowManager()
					.getDefaultDisplay().getHeight();
			// 4.设置火箭动画
			TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -hight);
			// The rocket moves from its place to one screen height above it in 500 ms; on a
			// 1920-pixel-tall screen the Y offset goes from 0 to -1920.
			ta.setDuration(animationDuration);
			// 保留播放完的最后一个画面
			ta.setFillAfter(true);
			ta.setFillBefore(false);
			ta.setRepeatCount(0);
			ta.setFillEnabled(true);
			ta.setAnimationListener(new RollbackAnimationListener(this, ta));
			rocket.setAnimation(ta);
			ta.startNow();
			break;
		case R.id.rollback_action_iv:
			// 提示活动
			ToastUtil.showShortIf(context, "活动", true);
			break;
		default:
			break;
		}

	}

	public void loadActionImage(String url) {
		bitmapUtils.display(actionView, url);
	}

	public void setActionClickListener(View.OnClickListener click) {
		// Replaces this object's own listener on the action image, so its "活动" toast no longer
		// shows.
		actionView.setOnClickListener(click);
	}
}
