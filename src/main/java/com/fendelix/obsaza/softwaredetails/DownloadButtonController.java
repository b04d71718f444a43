/*
 * Drives the download action button on the details page. On construction it registers itself as
 * the text's click listener and syncs the UI from either a live task in
 * downloadManager.tasksByPackage or the entity's own state. updateButton maps an integer state to
 * a label and to the visibility of the progress bar and actionLayout. A click enqueues, pauses,
 * retries, installs or launches depending on that state. Each download it starts reports back
 * through a details-page DownloadCallback bound to this controller.
 */
package com.fendelix.obsaza.softwaredetails;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.fendelix.obsaza.adapter.AppStateUtils;
import com.fendelix.obsaza.bean.AppEntity;
import com.fendelix.obsaza.bean.SparseEntity;
import com.fendelix.obsaza.download.manage.DownloadManager;
import com.fendelix.obsaza.tools.StoragePaths;

import java.io.File;

import org.FendeLix.R;

public class DownloadButtonController implements View.OnClickListener {
	AppEntity appEntity;
	private DownloadManager downloadManager;
	ProgressBar progressBar;
	Context context;
	private TextView actionText;
	private LinearLayout actionLayout;
	
	DownloadButtonController(Context context, DownloadManager downloadManager,
			AppEntity appEntity, ProgressBar progressBar, LinearLayout actionLayout, TextView actionText) {
		this.downloadManager = downloadManager;
		this.progressBar = progressBar;
		this.actionLayout = actionLayout;
		this.appEntity = appEntity;
		this.actionText = actionText;
		this.context = context;
		this.actionText.setOnClickListener(this);
		// Called last, after all fields are set, so the button already shows any existing task
		// before the first click.
		refreshState();
	}
	
	public void refreshState() {
		// Tasks are keyed by package name. A task entry wins over the state saved on appEntity.
		if (downloadManager.tasksByPackage.get(appEntity.getApk_packet()) != null) {
			SparseEntity sparseEntity = downloadManager.tasksByPackage.get(appEntity.getApk_packet());
			if (sparseEntity.getApk_handler() != null) {
				RequestCallBack<File> callback = sparseEntity.getApk_handler().getRequestCallBack();
				// Only a download-manage DownloadCallback is redirected. setCallback attaches a
				// new details-page DownloadCallback, so progress from an already running task
				// moves this controller's progress bar.
				if (callback instanceof com.fendelix.obsaza.download.manage.DownloadCallback) {
					com.fendelix.obsaza.download.manage.DownloadCallback downloadCallback = (com.fendelix.obsaza.download.manage.DownloadCallback) callback;
					progressBar.setProgress((int) sparseEntity.getApk_progress());
					downloadCallback.setCallback(new com.fendelix.obsaza.softwaredetails.DownloadCallback(this));
				}
			}
			// Any task state other than 1 hides actionLayout. State 1 leaves it as it is.
			if (sparseEntity.getApk_download_state() != 1) {
			    this.actionLayout.setVisibility(View.GONE);
            }
			updateButton(sparseEntity.getApk_download_state());
		} else {
			progressBar.setProgress(appEntity.getApk_progress());
			updateButton(appEntity.getApk_download_state());
		}
	}
	
	/** 按下载状态更新按钮文字与进度条 */
	public void updateButton(int state) {
		// States 0, 2, 3, 4 and 7 hide actionLayout. States 5, 6 and 9 show it and hide the bar.
		// State 1 hides only the bar. Values not listed change nothing.
		switch (state) {
		case 3:
            actionLayout.setVisibility(View.GONE);
			actionText.setText(context.getString(R.string.apk_retry));
			break;
		case 1:
			actionText.setText(context.getString(R.string.apk_download));
            progressBar.setVisibility(View.GONE);
			break;
		case 5:
			actionLayout.setVisibility(View.VISIBLE);
			actionText.setText(context.getString(R.string.apk_success));
            progressBar.setVisibility(View.GONE);
			break;
		case 2:
			actionLayout.setVisibility(View.GONE);
			actionText.setText(context.getString(R.string.apk_stop));
			break;
		case 4:
			actionLayout.setVisibility(View.GONE);
			actionText.setText(context.getString(R.string.apk_resume));
			break;
		case 6:
			actionLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			actionText.setText(context.getString(R.string.apk_open));
			break;
		case 7:
			actionLayout.setVisibility(View.GONE);
			actionText.setText(context.getString(R.string.apk_update));
			break;
		case 9:
			actionLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			actionText.setText(context.getString(R.string.apk_install));
			break;
		case 0:
			actionLayout.setVisibility(View.GONE);
			actionText.setText(context.getString(R.string.apk_wait));
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		SparseEntity sparseEntity = downloadManager.tasksByPackage.get(appEntity.getApk_packet());
		// The path is set before any branch reads it, so enqueueing and the no-task install both
		// use the StoragePaths location for this package.
		appEntity.setApk_fileSavePath(StoragePaths.getApkPath(appEntity.getApk_packet()));
		
		// A new download starts only when no task exists and the entity state is 1 or 7. For
		// example, state 7 with no task hides the layout, shows the bar at 0, enqueues the
		// download and shows the label for state 0.
		if ((sparseEntity == null
				&& appEntity.getApk_download_state() == 1)
				|| (sparseEntity == null
				&& appEntity.getApk_download_state() == 7)) {
			actionLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(0);
			try {
				downloadManager.enqueueDownload(appEntity, new com.fendelix.obsaza.softwaredetails.DownloadCallback(this));
				updateButton(0);
			} catch (DbException e) {
				e.printStackTrace();
			}
		} else {
			int state;
			String fileSavePath;
			// With a task present, the task's state and path are used rather than the entity's.
			if (sparseEntity == null) {
				state = appEntity.getApk_download_state();
				fileSavePath = appEntity.getApk_fileSavePath();
			} else {
				fileSavePath = sparseEntity.getApk_fileSavePath();
				state = sparseEntity.getApk_download_state();
			}
			
			switch (state) {
			case 6:
				// If launching fails, the button falls back to the state 1 label.
				if (!AppStateUtils.launchApp(appEntity.getApk_packet(), context, "" + appEntity.getApk_id())) {
					updateButton(1);
				}
				break;
			case 5:
				if (!AppStateUtils.installApk(fileSavePath, context)) {
					updateButton(1);
				}
				break;
			case 2:
				try {
					// After pausing, the label shows state 4. Clicking again goes to the retry
					// branch below.
					downloadManager.pauseDownload(appEntity);
					updateButton(4);
				} catch (DbException e) {
					LogUtils.e(e.getMessage(), e);
				}
				break;
			case 3:
			// State 1 reaches here only when a task exists, since the no-task case was handled
			// above. The bar is shown again because states 1, 5, 6 and 9 hid it.
			case 1:
			case 4:
				if (progressBar.getVisibility() == View.GONE) {
					progressBar.setVisibility(View.VISIBLE);
				}
				try {
					downloadManager.retryDownload(appEntity, new com.fendelix.obsaza.softwaredetails.DownloadCallback(this));
					updateButton(0);
				} catch (DbException e) {
					LogUtils.e(e.getMessage(), e);
				}
				break;
			default:
				break;
			}
		}
	}
}
