/*
 * Builds and shows a CustomDownloadDialog for either type 103 (plugin) or type 104 (update) and
 * decides what happens once the file is saved. For a plugin, the caller's callback runs and the
 * dialog closes; install, which hands the file to the BundleControl service in the application's
 * OSGi framework, is also available separately. For an update, the APK installer starts and the
 * calling Activity finishes. context must be an Activity, since it is cast for isFinishing and
 * finish.
 */
package com.fendelix.obsaza.view;

import android.app.Activity;
import android.content.Context;

import com.fendelix.activity.CrashApplication;
import com.fendelix.obsaza.adapter.AppStateUtils;
import com.fendelix.obsaza.bean.CustomDownloadDailogBean;
import com.fendelix.obsaza.interfac.DownloadCallback;
import com.fendelix.obsaza.tools.FileUtil;

import org.FendeLix.R;
import org.zenlavia.Bundle.BundleControl;
import org.zenlavia.Bundle.installCallback;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class DialogDownloadManage {
	public static void setDialog(final Context context, int type,
			String url, final String save_path, String content,
			final DownloadCallback callback) {
		// Only types 103 and 104 fill this, and the dialog's onCreate needs it set.
		CustomDownloadDailogBean mDailogInfo = null;
		switch (type) {
		case 103:
			mDailogInfo = new CustomDownloadDailogBean(url, save_path, "插件安装",
					content, "安 装", "取 消");
			break;
		case 104:
			mDailogInfo = new CustomDownloadDailogBean(url, save_path, "版本更新提示",
					content, "下载", "取 消");
			break;
		}
		final CustomDownloadDialog dialog = new CustomDownloadDialog(context,
				R.style.custon_dialog, mDailogInfo);
		// A finishing Activity gets no dialog, but the callback below is still attached.
		if (!((Activity) context).isFinishing()) {
			dialog.show();
		}
		switch (type) {
		case 103:
			dialog.setCallback(new DownloadCallback() {

				@Override
				public void DownloadSuccess(String path) {
					// Install errors are only printed, so the caller's callback and dismiss run
					// whether or not installation succeeded.
					try {
						// Passing null skips the completion callback inside install; the caller is
						// told just below instead, without waiting for the install state.
						install(path, context, null);
					} catch (final Exception e) {
						e.printStackTrace();
					}
					callback.DownloadSuccess(path);
					dialog.dismiss();
				}
			});
			break;
		case 104:
			dialog.setCallback(new DownloadCallback() {

				@Override
				public void DownloadSuccess(String path) {

					AppStateUtils.installApk(path, context);
					dialog.dismiss();
					((Activity) context).finish();
				}
			});
			break;
		default:
			break;
		}

	}

	// 安装
	public static void install(final String savePath, final Context context,
			final DownloadCallback callback) {
		final BundleContext mContext = ((CrashApplication) context
				.getApplicationContext()).getFrame().getSystemBundleContext();
		final String filterString = BundleControl.class.getName();
		// Looks up the service by the BundleControl class name; when none is registered, nothing
		// is installed and no callback runs.
		final ServiceReference sRef = mContext.getServiceReference(filterString);
		if (sRef != null) {
			// 进行服务调用。
			final BundleControl bu = (BundleControl) mContext
					.getService(sRef);
			if (bu != null) {
				bu.install(mContext, savePath, new installCallback() {
					@Override
					public void callback(final int state, final Bundle bundle) {
						// 状态为5或7时删除安装文件并回调
						if (state == 5
								|| state == 7) {
							FileUtil.deleteFile(savePath);
							if (callback != null) {
								callback.DownloadSuccess(savePath);
							}
						}

					}
				}, 1, false);
			}
			// 调用完了，注意要UnGet一下。
			mContext.ungetService(sRef);
		}

	}
}
