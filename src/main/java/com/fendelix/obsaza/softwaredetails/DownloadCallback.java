/*
 * Relays the events of one download to its DownloadButtonController. Start, progress, success and
 * failure each become a button state or a progress bar update. On success it also creates an
 * OpenDownloadManager for the entity. When the install setting is on, it tries to install right
 * away and falls back to state 1 if that fails.
 */
package com.fendelix.obsaza.softwaredetails;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fendelix.obsaza.adapter.AppStateUtils;
import com.fendelix.obsaza.other.OpenDownloadManager;
import com.fendelix.obsaza.tools.SettingsPrefs;

import java.io.File;

/**
 * Download callback 下载回调类
 * 
 * @see DownloadButtonController#refreshState()
 * @see DownloadButtonController#onClick(android.view.View)
 */
class DownloadCallback extends RequestCallBack<File> {
    
    /** Reference mark of DownloadButtonController controller */
	final DownloadButtonController controller;

    /**
     * @param controller
     *            Reference mark of DownloadButtonController controller
     */
	DownloadCallback(DownloadButtonController controller) {
		this.controller = controller;
	}

	/**
	 * (non-Javadoc)
	 * @see com.lidroid.xutils.http.callback.RequestCallBack#onStart()
	 */
	@Override
	public void onStart() {
		controller.updateButton(2);
	}

	@Override
	public void onCancelled() {

	}

	/**
	 * (non-Javadoc)
	 * @see com.lidroid.xutils.http.callback.RequestCallBack#onLoading(long,
	 *      long, boolean)
	 */
	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// Percent of bytes received, computed in long before the cast. For example, 512 of 2048
		// gives 25. A total of 0 yields 0 instead of dividing by zero.
		int progress = total == 0 ? 0 : (int) (current * 100 / total);
		
		controller.progressBar.setProgress(progress);
	}

	/**
	 * (non-Javadoc)
	 * @see com.lidroid.xutils.http.callback.RequestCallBack#onSuccess(com.lidroid.xutils.http.ResponseInfo)
	 */
	@Override
	public void onSuccess(ResponseInfo<File> t) {
		// State 5 is shown first. It is replaced by 9 when auto-install is on, and then by 1 if
		// installApk returns false.
		controller.updateButton(5);
		new OpenDownloadManager(
		        controller.context, controller.appEntity.getApk_id() + "", controller.appEntity.getApk_packet(), true);

		if (SettingsPrefs.getInstance(controller.context).getInstall()) {
			controller.updateButton(9);
			// Uses the entity's save path, which DownloadButtonController.onClick sets before
			// enqueueing.
			if (!AppStateUtils.installApk(controller.appEntity.getApk_fileSavePath(), controller.context)){
				controller.updateButton(1);
			}
		}
	}

	/**
	 * (non-Javadoc)
	 * @see com.lidroid.xutils.http.callback.RequestCallBack#onFailure(com.lidroid.xutils.exception.HttpException,
	 *      java.lang.String)
	 */
	@Override
	public void onFailure(HttpException e, String s) {
		// State 3 makes the next click on the button retry through retryDownload.
		controller.updateButton(3);
	}
}
