/*
 * Binds app records to rows of a RefreshListView: each row gets a title, an introduction, an icon,
 * a gold reward, and a download count with size, plus a download button wired through
 * ApkItemBinder and AppDownloadListener. bindListView must run before any row is drawn, because it
 * is the only place imageLoader is assigned and bindItem uses it. Download state is shared through
 * downloadManager.tasksByPackage, keyed by package name. onDownloadStateChanged writes a new state
 * into both the list record and any matching task, then redraws the list.
 */
package com.fendelix.obsaza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lidroid.xutils.BitmapUtils;
import com.fendelix.activity.CrashApplication;
import com.fendelix.obsaza.base.ApkItemBinder;
import com.fendelix.obsaza.bean.FatherAppInfo;
import com.fendelix.obsaza.bean.SparseEntity;
import com.fendelix.obsaza.download.manage.DownloadManager;
import com.fendelix.obsaza.interfac.IntPairCallback;
import com.fendelix.obsaza.interfac.ProgressCallback;
import com.fendelix.obsaza.other.ApkDownloadCallback;
import com.fendelix.obsaza.other.AppDownloadListener;
import com.fendelix.obsaza.other.ViewHolder;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.BitmapUtilsCache;
import com.fendelix.obsaza.view.RefreshListView;

import java.util.Collection;
import java.util.List;

import org.FendeLix.R;

public class AppListAdapter extends BaseAdapter implements IntPairCallback {
	private List<FatherAppInfo> apps;
	private BitmapUtils imageLoader;
	private Context context;
	/**
	 * When true, getView reports each drawn position to callback. When false, callback is instead
	 * attached as the listener of every ApkDownloadCallback. Because it is a Boolean, it must be
	 * non-null where it is unboxed.
	 */
	private Boolean callbackEnabled;
	private ProgressCallback callback;
	private RefreshListView listView; // 在滑动的时候监听scrollListener
	private DownloadManager downloadManager;

	public void bindListView(RefreshListView listView) {
		this.listView = listView;
		imageLoader = BitmapUtilsCache.getBitmapUtils(100,
				context);
		listView.PauseOnScrollListener(imageLoader, false, true);
	}

	public AppListAdapter(Context context, Collection<? extends FatherAppInfo> apps, ProgressCallback callback, Boolean callbackEnabled) {

		this.context = context;
		// The cast requires that the collection passed in really is a List; any other Collection
		// type fails here with a ClassCastException.
		this.apps = (List<FatherAppInfo>) apps;
		this.callbackEnabled = callbackEnabled;
		this.callback = callback;
		this.downloadManager = CrashApplication.getJUNDownloadManager(this.context);

	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (callbackEnabled)
			callback.onProgress(position);

		// app源数据
		FatherAppInfo singleApp = apps.get(position);

		// 设置数据模型
		final ViewHolder holder = ViewHolder.obtain(context, convertView, parent, R.layout.include_apk_item, position);
		bindItem(holder, singleApp, position);

		return holder.getConvertView();
	}

	public void bindItem(ViewHolder holder, FatherAppInfo singleApp, int position) {
		// 设置List条目数据

		holder.setText(R.id.app_title_tv, singleApp.getApk_name());
		// "&nbsp;" is replaced before "&nbsp" so no stray ";" is left, e.g. "a&nbsp;b" becomes "a
		// b".
		holder.setText(R.id.app_content_tv, singleApp.getApk_introduction().replace("&nbsp;", " ").replace("&nbsp", " "));
		// 加载网络图片
		imageLoader.display(holder.findView(R.id.app_ico), singleApp.getApk_ico());
		// 是否显示金币，为0不显示，以及赋值
		if (singleApp.getApk_gold().equals("0")){
			// Gold is compared as text, so only the exact string "0" hides the badge; a value such
			// as "5" is shown as "+5".
			holder.findView(R.id.app_gold_tv).setVisibility(View.GONE);
		}else{
			holder.findView(R.id.app_gold_tv).setVisibility(View.VISIBLE);
			holder.setText(R.id.app_gold_tv, "+" + singleApp.getApk_gold());
		}
		// For 120 downloads and size "3.2M", this shows "120次下载  | 3.2M".
		holder.setText(R.id.app_size_tv, singleApp.getApk_count() + "次下载" + "  | " + singleApp.getApk_size());
		// bind一下downloadbutton
		SparseEntity entity = downloadManager.tasksByPackage.get(singleApp.getApk_packet());

		// The same freshly made callback goes to both ApkItemBinder and the click listener below,
		// so a row's display and its button share one callback.
		ApkDownloadCallback callback = createTask(position, singleApp, listView, context, apps.size());
		ApkItemBinder.bindApkItem(context, entity, holder, position, singleApp, listView, apps.size(), callback);
		holder.findView(R.id.app_download_tv).setOnClickListener(
				new AppDownloadListener(this, apps.size(), listView, holder, singleApp, position, context, callback));
	}

	public ApkDownloadCallback createTask(int position, FatherAppInfo singleApp, ListView listView, Context context, int size) {
		ApkDownloadCallback callback = new ApkDownloadCallback(position, singleApp, listView, context, size);
		if (callbackEnabled == false) {
			callback.setListener(this.callback);
		}
		return callback;
	}
	

	@Override
	public void onDownloadStateChanged(int position,int value) {
		AppLogger.logWarn("Dev", "你已经删除了本地apk或者卸载了，回调成功");
		// The list record is updated first, then the same state is mirrored into the download task
		// for that package if one exists. This keeps both in agreement when notifyDataSetChanged
		// rebinds the rows.
		apps.get(position).setApk_download_state(value);
		if(downloadManager.tasksByPackage.get(apps.get(position).getApk_packet())!=null){
			AppLogger.logWarn("Dev", "修改状态成功");
			downloadManager.tasksByPackage.get(apps.get(position).getApk_packet()).setApk_download_state(value);
		}
		notifyDataSetChanged();
	}

}
