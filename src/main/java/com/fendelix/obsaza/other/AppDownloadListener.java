/*
 * Turns a tap on a list row's download control into an action on the download manager from
 * CrashApplication. The action follows the state of the manager's live task for the package or,
 * when there is none, the state of the row's FatherAppInfo. Starts and resumes pass through
 * checkNetworkAndDownload, which records the choice in needFirstDownload and then proceeds, stops
 * with a toast, or opens the mobile-data prompt. startDownload and resumeDownload give the manager
 * either the constructor's callback or a fresh ApkDownloadCallback, then redraw the button.
 */
package com.fendelix.obsaza.other;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.fendelix.activity.CrashApplication;
import com.fendelix.obsaza.adapter.AppStateUtils;
import com.fendelix.obsaza.base.ApkItemBinder;
import com.fendelix.obsaza.bean.FatherAppInfo;
import com.fendelix.obsaza.bean.SparseEntity;
import com.fendelix.obsaza.download.manage.DownloadManager;
import com.fendelix.obsaza.interfac.IntPairCallback;
import com.fendelix.obsaza.interfac.VisibilityCallback;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.DeviceUtils;
import com.fendelix.obsaza.tools.SettingsPrefs;
import com.fendelix.obsaza.tools.StoragePaths;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.view.WebDownload;

import org.FendeLix.R;

/**
 * Drives one list row's download button. It chooses start, resume, pause, install or open from the
 * stored state, and answers the mobile-data prompt through onContinueDownload and onReserveDownload.
 */
public class AppDownloadListener implements View.OnClickListener, VisibilityCallback {
	private FatherAppInfo appInfo;
	private ViewHolder holder;
	private Context context;
	/**
	 * position is the index reported to listener, and together with viewType it is passed to any
	 * ApkDownloadCallback built here.
	 */
	private int position,viewType;
	private ListView listView;
	private AppPreferences settings;
	private DownloadManager downloadManager;
	private Boolean needFirstDownload = true;
	private IntPairCallback listener;
	/**
	 * May be null; in that case each start or resume builds a new callback through
	 * createDownloadTask.
	 */
	private ApkDownloadCallback downloadCallback;
	/**
	 * Only stores references and looks up the manager and preferences; nothing is drawn or queued
	 * until onClick.
	 */
	public AppDownloadListener(IntPairCallback listener1,int itemType,ListView listView , ViewHolder h,FatherAppInfo info, int pos,
			Context cont,ApkDownloadCallback apkLoadCallback) {
		appInfo = info;
		holder = h;
		position = pos;
		context = cont;
		viewType = itemType;
		this.listView = listView;
		listener = listener1;
		downloadCallback = apkLoadCallback;
		downloadManager = CrashApplication.getJUNDownloadManager(context);
		settings = AppPreferences.getInstance(context, Context.MODE_PRIVATE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_download_tv:// 下载
			// Null means the manager holds no task for this package.
			SparseEntity task = downloadManager.tasksByPackage.get(appInfo.getApk_packet());
			// Recomputed from the package name and written into appInfo on every click, before any
			// branch reads it, so a row with no task installs from this path.
			appInfo.setApk_fileSavePath(StoragePaths.getApkPath(appInfo.getApk_packet()));
			// Stored state 1 or 7 with no task starts a fresh download; a live task, or any other
			// stored state, goes on to the switch below.
			if ((task == null && appInfo.getApk_download_state() == 1)||(task == null && appInfo.getApk_download_state() == 7)) {// 无下载记录时重新开始下载
				checkNetworkAndDownload(v, true);
			}else{
				String apkFilePath = null;
				int apkDownloadState = 0;
				if (task == null) {
					apkDownloadState = appInfo.getApk_download_state();
					apkFilePath = appInfo.getApk_fileSavePath();
				}else{
					apkFilePath = task.getApk_fileSavePath();
					apkDownloadState = task.getApk_download_state();
				}
				// Any state without a case, such as 7 on a live task, does nothing here.
				switch (apkDownloadState) {
				case 0:
					ToastUtil.showMessage(context, "等待中");
					break;
				// Only a live task can reach this case, because a stored 1 without a task is
				// handled above; it still starts a fresh download rather than resuming.
				case 1:
					AppLogger.logWarn("DownloadLog", "谁叫你删掉数据库我在这里下载");
					checkNetworkAndDownload(v, true);
					break;
				case 2:
					ToastUtil.showMessage(context, "设置暂停");
					try {
						downloadManager.pauseDownload(appInfo);
						// The button is drawn as state 4, the state that the next click resumes
						// from; this step is skipped if pauseDownload throws.
						AppStateUtils.bindDownloadButton(holder,4,context);
					} catch (DbException e) {
						LogUtils.e(e.getMessage(), e);
					}
					break;
				case 3:
				case 4:
					ToastUtil.showMessage(context, "下载或者等候下载");
					// Passing false makes startOrResumeDownload call resumeDownload, so states 3
					// and 4 continue the existing record.
					checkNetworkAndDownload(v, false);
					break;
				// Install and launch failures are reported as onDownloadStateChanged(position, 1), but
				// only when a listener was given.
				case 5:
					ToastUtil.showMessage(context, "安装事件" + appInfo.getApk_name());
					if (!AppStateUtils
							.installApk(apkFilePath, context) && listener != null) {
						listener.onDownloadStateChanged(position,1);
					}
					break;
				case 6:
					ToastUtil.showMessage(context, "打开事件" + appInfo.getApk_name());
					if(!AppStateUtils.launchApp(appInfo.getApk_packet(), context, appInfo.getApk_id()+"") && listener != null){
						listener.onDownloadStateChanged(position,1);
					}
					break;
				}
			}
			break;
		}
		// Runs after every click, whatever the id or branch, including when only a toast was shown
		// or the prompt is still open.
		WebDownload.selectWebDownload(downloadManager, context);
	}
	public ApkDownloadCallback createDownloadTask(int position, FatherAppInfo appInfo,ListView listView,Context context,int viewType) {
		return new ApkDownloadCallback(position, appInfo,
				listView, context, viewType);
	}
	/**
	 * 设置继续下载的回调方法
	 */
	@Override
	public void onContinueDownload(Boolean value) {
		AppLogger.logWarn("DownloadLog", "设置继续下载"+value);
		// The choice is saved before going on; startOrResumeDownload then uses the
		// needFirstDownload value left by the check that opened the prompt.
		settings.setWarnDownload(value);
		startOrResumeDownload();
	}
	/**
	 * 设置预约下载的回调方法
	 */
	@Override
	public void onReserveDownload(Boolean value) {
		AppLogger.logWarn("DownloadLog", "预约下载"+value);
		// value is only logged, and the reservation is attempted either way; a DbException skips
		// the success toast.
		try {
			downloadManager.reserveDownload(appInfo);
			ToastUtil.showShort(context, "预约下载成功");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	public void startDownload(){
		ApkItemBinder.showDownloadingState(holder);
		// A progress of -1 resets the bar to 0; any other value is shown as stored.
		if(appInfo.getApk_progress()!=-1){
			((ProgressBar)holder.findView(R.id.app_procress_pbar)).setProgress(appInfo.getApk_progress());
		}else{
			((ProgressBar)holder.findView(R.id.app_procress_pbar)).setProgress(0);
		}
		try {
			if(downloadCallback != null){
				downloadManager.enqueueDownload(appInfo,downloadCallback);
			}else{
					downloadManager.enqueueDownload(appInfo,
							createDownloadTask(position, appInfo, listView, context,viewType));
			}
			// Button state 0 is drawn only if enqueueDownload returns without throwing.
			AppStateUtils.bindDownloadButton(holder,0,context);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	public void resumeDownload(){
		try {
			if(downloadCallback != null){
				downloadManager.retryDownload(appInfo, downloadCallback);
			}else{
					downloadManager.retryDownload(appInfo,
							createDownloadTask(position, appInfo, listView,context,viewType));
			}
			AppStateUtils.bindDownloadButton(holder,0,context);
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
	}
	/**
	 *启动或者恢复 下载流程
	 */
	public void startOrResumeDownload(){
		// The flag is set in checkNetworkAndDownload and may be read later from onContinueDownload. It carries
		// the start-or-resume choice across the prompt.
		if (needFirstDownload) {
			AppLogger.logWarn("DownloadLog", "第一次下载"+needFirstDownload);
			startDownload();
				} else {
			AppLogger.logWarn("DownloadLog", "之前有记录下载"+needFirstDownload);
			resumeDownload();
				}
	}
	/**
	 *检查网络 是否下载
	 */
	public void checkNetworkAndDownload(View v, Boolean isFirstDownload) {
		int netType = DeviceUtils.getNetworkType(context);
		needFirstDownload = isFirstDownload;
		switch (netType) {
		case 0:// 无网
			ToastUtil.showShortIf(context, "请连接网络", true);
			break;
		case 1:// wifi
			startOrResumeDownload();
			break;
		// On mobile data, a saved isWarnDownload or the prompt setting turned off skips the
		// prompt. Otherwise DownloadPromptPopup receives this listener, whose onContinueDownload continues and
		// onReserveDownload reserves. Any other network type does nothing.
		case 2:// 2G 3G
			if (settings.isWarnDownload() || !SettingsPrefs.getInstance(context).getPrompt()) {
				startOrResumeDownload();
			}else{
				new DownloadPromptPopup(context,v,this);
			}
			break;
		}
	}
}
