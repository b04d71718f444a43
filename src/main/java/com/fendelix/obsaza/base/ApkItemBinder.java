/*
 * Binds the download part of one app list row and pushes later download updates into rows that are
 * on screen. bindApkItem reads the state from the SparseEntity of a tracked download when one is
 * given, or else from the FatherAppInfo bean. From that state it picks the progress panel or the
 * introduction panel, sets the bar and binds the download button. updateProgressOnScroll and
 * updateDownloadState turn an adapter position into a visible child row and change its bar or
 * button. Both do nothing while the download manager's tasksByPackage map is empty.
 */
package com.fendelix.obsaza.base;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fendelix.activity.CrashApplication;
import com.fendelix.obsaza.adapter.AppStateUtils;
import com.fendelix.obsaza.bean.FatherAppInfo;
import com.fendelix.obsaza.bean.SparseEntity;
import com.fendelix.obsaza.download.manage.DownloadCallback;
import com.fendelix.obsaza.other.ApkDownloadCallback;
import com.fendelix.obsaza.other.ViewHolder;
import com.fendelix.obsaza.tools.AppLogger;

import java.io.File;

import org.FendeLix.R;

public class ApkItemBinder {

	/**
	 * With an entity, download state 1 always ends on the introduction panel. A task handler with
	 * any other state shows live progress. With no handler, state 0 shows the progress panel with
	 * the bar reset to 0, and any other state shows the panel but leaves the bar as it is. In
	 * every case the button is then bound from the same state.
	 */
	public static void bindApkItem(Context context, SparseEntity entity,
			ViewHolder holder, int postion, FatherAppInfo bean,
			ListView listView, int type, ApkDownloadCallback delegate) {
		if (entity != null) {
			if (entity.getApk_handler() != null) {
				if (entity.getApk_download_state() != 1) {
					showDownloadingState(holder);
					ProgressBar processBar = (ProgressBar) holder
							.findView(R.id.app_procress_pbar);
					processBar.setProgress((int) entity.getApk_progress());
					// 加入一个回调
					RequestCallBack<File> curCallback = entity
							.getApk_handler().getRequestCallBack();
					// Only a DownloadCallback takes a delegate; any other callback is left as it
					// is. The given delegate is used first, and otherwise a new
					// ApkDownloadCallback is built for this position, bean, list view and type.
					if (curCallback instanceof DownloadCallback) {
						DownloadCallback callback = (DownloadCallback) curCallback;
						if (delegate != null) {
							callback.setCallback(delegate);
						} else {
							callback.setCallback(createDownloadHandler(postion,
									bean, listView, context, type));
						}
					}
				} else {
					showIntroduceState(holder);
				}
			} else if (entity.getApk_handler() == null
					&& entity.getApk_download_state() == 0) {
				ProgressBar processBar = (ProgressBar) holder
						.findView(R.id.app_procress_pbar);
				processBar.setProgress(0);
				showDownloadingState(holder);
			} else if (entity.getApk_handler() == null
					&& entity.getApk_download_state() != 1) {
				showDownloadingState(holder);
			} else {
				showIntroduceState(holder);
			}
			AppStateUtils.bindDownloadButton(holder,
					entity.getApk_download_state(), context);
		} else {

			// Without an entity the bean decides. Progress strictly between 0 and 100 with a state
			// other than 1 shows that value, so 45 gives a bar at 45. Progress 0 with state 4
			// shows the panel at 0. A value of 100, negative values and all other cases show the
			// introduction panel.
			int progress = bean.getApk_progress();
			if (progress > 0 && progress < 100
					&& bean.getApk_download_state() != 1) {
				showDownloadingState(holder);

				ProgressBar processBar = (ProgressBar) holder
						.findView(R.id.app_procress_pbar);
				processBar.setProgress(bean.getApk_progress());

				AppLogger.logWarn("Wei", bean.getApk_name() + "下载进度:"
						+ progress + ",适配器:" + bean.getApk_download_state());
			} else if (progress == 0 && bean.getApk_download_state() == 4) {
				showDownloadingState(holder);
				ProgressBar processBar = (ProgressBar) holder
						.findView(R.id.app_procress_pbar);
				processBar.setProgress(0);
			} else {
				showIntroduceState(holder);
			}
			AppStateUtils.bindDownloadButton(holder,
					bean.getApk_download_state(), context);
		}

	}

	public static ApkDownloadCallback createDownloadHandler(int position,
			FatherAppInfo bean, ListView listView, Context context, int type) {
		return new ApkDownloadCallback(position, bean,
				listView, context, type);
	}

	/**
	 * INVISIBLE rather than GONE keeps the hidden panel's space in the layout.
	 */
	public static void showDownloadingState(ViewHolder holder) {

		holder.findView(R.id.app_introduce_llyt).setVisibility(View.INVISIBLE);
		holder.findView(R.id.app_download_llyt).setVisibility(View.VISIBLE);
	}

	public static void showIntroduceState(ViewHolder holder) {

		holder.findView(R.id.app_introduce_llyt).setVisibility(View.VISIBLE);
		holder.findView(R.id.app_download_llyt).setVisibility(View.INVISIBLE);
	}

	/**
	 * 更新列表中可见项的下载进度
	 */
	public static void updateProgressOnScroll(int postion, int line,
			int postion2, ListView listView, Context context) {

		// Returns before touching the list when the download manager tracks no task.
		if (CrashApplication.getJUNDownloadManager(context).tasksByPackage
				.isEmpty()) {
			return;
		}
		if (postion > postion2) {
			AppLogger.logWarn("Wei", "下拉刷新的处理");
		} else {
			int headSize = listView.getHeaderViewsCount();
			int start = listView.getFirstVisiblePosition();
			int end = listView.getLastVisiblePosition();
			// The child index is position plus header count minus the first visible position; with
			// 2 headers, first visible 3 and position 4, that gives child 3. getChildAt returns
			// null outside the attached rows, and the null check skips that case.
			if (postion >= (start - headSize) && postion <= end) {
				if (headSize == 0) {
					headSize = 0;
				}
				View view = listView.getChildAt(postion + headSize - start);
				if (view != null) {
					// The row's tag must hold its ViewHolder, or the cast throws.
					ViewHolder holder = (ViewHolder) view.getTag();
					setProgressBar(holder, line);
				}
			}
		}

	}

	public static void setProgressBar(ViewHolder holder, int line) {
		ProgressBar processBar = (ProgressBar) holder
				.findView(R.id.app_procress_pbar);
		processBar.setProgress(line);
	}

	/**
	 * Updates the button and stores state in the task under the entity's package only when the row
	 * is on screen. The package must have an entry, since the looked-up task is used directly.
	 */
	public static void updateDownloadState(FatherAppInfo entity, int postion,
			int state, int postion2, ListView listView, Context context) {
		if (CrashApplication.getJUNDownloadManager(context).tasksByPackage
				.isEmpty()) {
			return;
		}
		if (postion > postion2) {
			AppLogger.logWarn("Wei", "结束下拉刷新的处理");
		} else {
			int headSize = listView.getHeaderViewsCount();
			int start = listView.getFirstVisiblePosition();
			int end = listView.getLastVisiblePosition();
			if (postion >= (start - headSize) && postion <= end) {
				if (headSize == 0) {
					headSize = 0;
				}
				View view = listView.getChildAt(postion + headSize - start);
				if (view != null) {
					ViewHolder holder = (ViewHolder) view.getTag();
					refreshItemState(holder, state, context);
					CrashApplication
							.getJUNDownloadManager(context).tasksByPackage
							.get(entity.getApk_packet())
							.setApk_download_state(state);
				}
			}
		}

	}

	public static void refreshItemState(ViewHolder holder, int state,
			Context context) {
		AppStateUtils.bindDownloadButton(holder, state, context);
	}

}
