/*
 * Handles the start button. Without a network it only shows a toast. Otherwise it either starts
 * initialization when no sign is stored, or goes straight to SlidingActivity and finishes the host
 * activity.
 */
package com.fendelix.obsaza.other.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.tools.HttpUtil;
import com.fendelix.obsaza.tools.ServerConnector;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.view.LoadingDialog;

import org.FendeLix.R;

class StartFragmentClickListener implements View.OnClickListener {

	final StartFragmen fragment;

	StartFragmentClickListener(StartFragmen fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 网络判断
		if (!HttpUtil.isNetworkConnected(fragment.context)) {
			ToastUtil.showShortIf(fragment.context, "请连接网络", true);
			return;
		}

		// An empty stored sign means initialization has not run, so a server request is started
		// and its result is delivered to the fragment's handler; fragment.context must be an
		// Activity for the finish cast in the other branch.
		if (fragment.helper.getSign().equals("")) {// 未初始化
			fragment.loadingDialog = new LoadingDialog(fragment.context,
					R.style.MyDialogStyleBottom);
			fragment.loadingDialog.show();
			fragment.loadingDialog.setTitle("初始化中,请稍后...");
			// 初始化,结果交给handler
			new ServerConnector(fragment.context, 1, fragment.handler, null);
		} else {
			fragment.helper.setFirstOne(false);
			Intent intent = new Intent(fragment.context, SlidingActivity.class);
			fragment.startActivity(intent);
			((Activity) fragment.context).finish();
		}

	}
}
