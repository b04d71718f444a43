package com.fendelix.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 启动页的消息处理：1 展示广告后进入主界面；登录结果(100000)不改变启动流程
 */
class StartHandler extends Handler {

	final StartActivity activity;

	StartHandler(StartActivity startActivity) {
		activity = startActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// 广告展示3秒后进入主界面
			postDelayed(new SlidingActivityLauncher(this), 3000);
			break;
		default:
			break;
		}
	}
}
