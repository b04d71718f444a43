/*
 * Receives the result of the shake app-list request sent by ShakeShake.loadApps. Both outcomes
 * dismiss the loading dialog and register the shake sensor again. ShakeResultListener unregistered
 * that sensor when the shake began, so a new shake is only possible after the request ends.
 */
package com.fendelix.obsaza.menu;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ToastUtil;

import org.FendeLix.R;

class AppListCallBack extends RequestCallBack<String>{
	final ShakeShake activity;

	AppListCallBack(ShakeShake activity) {
		this.activity = activity;
	}


	@Override
	public void onLoading(long total, long current, boolean isUploading) {
					}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
						// handleResponse parses the body and fills the list before the dialog
						// closes.
						activity.handleResponse(info.result);
						AppLogger.logInfo("Cai", info.result);
						activity.loadingDialog.dismiss();
						activity.shakeSensor.register();
					}

	@Override
	public void onStart() {
						 
					}


	@Override
	public void onFailure(HttpException arg0, String arg1) {
						ToastUtil.showShort(activity.getBaseContext(), "网络已断开,请连接网络");
						activity.vibrator.cancel();
						activity.imageUp.clearAnimation();
						activity.imageDown.clearAnimation();
						activity.soundPool.stop(activity.soundIds.get(1));
						activity.surpriseView.setVisibility(View.GONE);
						activity.noDataLayout.setVisibility(View.VISIBLE);
						activity.noDataImage.setImageResource(R.drawable.upload_broken_network);
						activity.loadingDialog.dismiss();
						activity.shakeSensor.register();
					}
}
