/*
 * Base activity with a loading spinner, a retry panel and a content frame, switched between by
 * visibility. onCreate checks connectivity: when offline it shows the retry panel, and when online
 * it calls the subclass initContent with the frame. The subclass then calls showContent, which
 * hides both panels and adds its view. The retry button shows the spinner again, then either calls
 * initContent when connected or posts a delayed message to handler.
 */
package com.fendelix.obsaza.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fendelix.obsaza.tools.AppManager;
import com.fendelix.obsaza.tools.HttpUtil;
import com.fendelix.obsaza.view.TopHeader;

import org.FendeLix.R;

public abstract class BaseCircleActivity extends Activity implements View.OnClickListener{

    /** 顶部布局 */
    private TopHeader header;
	/** 刷新界面布局 */
	private LinearLayout refreshLayout;
	/** 加载布局 */
	private LinearLayout circleLayout;
	/** 内容布局 */
	private FrameLayout contentFrame;
	/** 重新加载按钮 */
	private Button retryButton;
	/**
	 * Receives the delayed message 0 that onClick posts while still offline.
	 */
	Handler handler = new CircleActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		setContentView(R.layout.initialize_activity_state);
		
		header = (TopHeader) findViewById(R.id.downmanager_header);
		refreshLayout = (LinearLayout) findViewById(R.id.activity_initialize_all_refresh_layout);
		circleLayout = (LinearLayout) findViewById(R.id.activity_initialize_circle_layout);
		contentFrame = (FrameLayout) findViewById(R.id.activity_initialize_frgment);
        retryButton = (Button) findViewById(R.id.activity_initialize_refresh);
        
        boolean isNetworkConnected = HttpUtil.isNetworkConnected(this);
		if (!isNetworkConnected) {
			showRetryView();   //显示重新加载
		} else {
			initContent(contentFrame);
		}
		
		// The listener is attached in both branches, so retry is wired even when initContent runs
		// at once.
		retryButton.setOnClickListener(this);
	}
	
	/**
	 * 重新加载
	 */
	public void showRetryView() {
		circleLayout.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.VISIBLE);
	}
	/**
	 * 显示界面
	 * 
	 * @param contentview 加载进来的资源
	 * @return void
	 */
	public void showContent(ViewGroup contentview) {
		circleLayout.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.GONE);
		// Each call appends to the frame; earlier children stay in place.
		contentFrame.addView(contentview);
	}
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		this.overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	@Override
	public void finish() {
		AppManager.getInstance().removeActivityFromStack(this);
		super.finish();
		this.overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_initialize_refresh:
			circleLayout.setVisibility(View.VISIBLE);   //显示转圈动画
			refreshLayout.setVisibility(View.GONE);
			
			boolean isNetworkConnected = HttpUtil.isNetworkConnected(this);
			if (!isNetworkConnected) {
				// While still offline, the only thing that happens is that handler receives
				// message 0 after 1000 ms.
				handler.sendEmptyMessageDelayed(0, 1000);
			} else {
				initContent(contentFrame);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Called from onCreate, that is during the subclass's super.onCreate, and again from a retry
	 * click. Any state it reads must therefore already be set by then.
	 */
	public  abstract  void initContent(ViewGroup  content);

	/** 
	 * 设置标题 
	 *  
	 * @return void 
	 */
	public void setHeaderTitle(String text) {
		// header is null when the layout lacks that id; then the title is not set.
		if (header != null) {
			header.setTitle(text);
		}
	}

	/** 
	 * 最右侧点击按钮 
	 * @param backgroup 未使用，图标固定为bg_garbage
	 * @param clickListener 监听
	 * @return void 
	 */
	public void addRightIcon(int backgroup, View.OnClickListener clickListener) {
		if (header != null) {
		    header.addIconToRight(R.drawable.bg_garbage, clickListener);
		}
		
	}
	
	/** 
	 * 设置是否可见 
	 * @param visibity 
	 * @return void 
	 */
	public void setRightIconVisibility(int visibity) {
		if (header != null) {
			header.setIconToRightAllVisibity(visibity);
		}
	}
}
