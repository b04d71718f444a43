/*
 * Shows the in-progress download tab. loadDownloads reads every FatherAppInfo row from the default
 * DbUtils database and drops rows in state 5, 6, 1 or 7, having the download manager delete their
 * records. The rest are listed with AppListAdapter, which gets this fragment as ProgressCallback.
 * onProgress removes a row by position, and a long press opens a delete dialog answered through
 * DeleteTaskCallback. onConfirm clears all records, resets in-memory tasks to state 1, and when
 * checked also deletes the temporary APK files. updateEmptyState and FlagIndexCallback with index
 * 1 keep the empty image and the host header in step.
 */
package com.fendelix.obsaza.download.manage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.fendelix.activity.CrashApplication;
import com.fendelix.obsaza.adapter.AppListAdapter;
import com.fendelix.obsaza.adapter.AppStateUtils;
import com.fendelix.obsaza.base.BaseFragment;
import com.fendelix.obsaza.bean.FatherAppInfo;
import com.fendelix.obsaza.bean.SparseEntity;
import com.fendelix.obsaza.interfac.FlagIndexCallback;
import com.fendelix.obsaza.interfac.ProgressCallback;
import com.fendelix.obsaza.other.DialogHelper;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.FileUtil;
import com.fendelix.obsaza.tools.StoragePaths;
import com.fendelix.obsaza.view.LoadingDialog;
import com.fendelix.obsaza.view.RefreshListView;
import com.fendelix.obsaza.view.WebDownload;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.FendeLix.R;

/**
 *
 * 下载管理-----正在下载
 *
 */
public class DownloadPorcessFragment extends BaseFragment implements AdapterView.OnItemLongClickListener,
        ConfirmCallback, ProgressCallback {
    /* ---- 页面变量 ---- */
    Context context;
    private View rootView;
    private ImageView noDataImage;
    private FlagIndexCallback activityCallback;

    /* ---- 其他变量 ---- */
    private List<FatherAppInfo> apps = new ArrayList<FatherAppInfo>();
    /**
     * Package-visible and changed in place. The adapter holds this list, and onProgress and
     * confirmDelete index it by position.
     */
    List<FatherAppInfo> downloadList = new ArrayList<FatherAppInfo>();
    /**
     * Null until loadDownloads finds at least one row left after filtering.
     */
    AppListAdapter adapter;

    /* ---- 绑定控件 ---- */
    private RefreshListView listView;

    /**
     * The cast throws ClassCastException if the host does not implement FlagIndexCallback.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 外面传进来的context都是应用程序的context,所以必须要传进来activity 否则弹出框会出问题
        this.context = activity;
        // 获得回调绑定点
        activityCallback = (FlagIndexCallback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.downmanager_fragment_main, null);
        // 默认是正在下载
        loadDownloads();

        return rootView;
    }

    /**
     * 加载下载列表的view
     */
    public void loadDownloads() {
        listView = (RefreshListView) rootView.findViewById(R.id.downmanager_lv);
        noDataImage = (ImageView) rootView.findViewById(R.id.downmanager_nodata_iv);
        // 取数据
        try {
            // The old list object is emptied before the reference is replaced. If the query then
            // throws, apps stays that emptied list and the empty branch runs.
            if (apps != null) {
                apps.clear();
            }
            // DbUtils.create without a name opens the library's default database, not
            // historyDownload.db.
            apps = DbUtils.create(context).findAll(Selector.from(FatherAppInfo.class));
        } catch (DbException e) {
            e.printStackTrace();
        }

        // 过滤掉状态为5、6、1、7的应用
        if (apps == null || apps.size() == 0) {
            // updateEmptyState tests downloadList, not apps, so on a reload it shows the empty
            // view only if no earlier rows are still listed.
            updateEmptyState();
        } else {
            Iterator<FatherAppInfo> iterator = apps.iterator();
            while (iterator.hasNext()) {
                FatherAppInfo appTemp = iterator.next();
                // Example: rows with states 2, 5 and 7 leave only the state-2 row; the other two
                // are removed and their records are deleted by apk id.
                if (appTemp.getApk_download_state() == 5
                        || appTemp.getApk_download_state() == 6
                        || appTemp.getApk_download_state() == 1
                        || appTemp.getApk_download_state() == 7) {
                    iterator.remove();
                    // 删除数据
                    CrashApplication.getJUNDownloadManager(context).deleteRecord(appTemp.getApk_id(), true);
                }
            }

            // When filtering empties the list, only the flag and the image resource change before
            // returning; visibility is left as it was.
            if (apps.size() == 0) {
                activityCallback.onFlagChanged(false, 1);
                noDataImage.setImageResource(R.drawable.down_nothing_download);
                AppLogger.logWarn("Lan", 1 + "没有数据,显示图片");
                return;
            }
            downloadList.clear();
            downloadList.addAll(AppStateUtils.updateStates(apps, context));
            listView.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
            // Passing this as ProgressCallback gives the adapter a way to call onProgress with a
            // row position.
            adapter = new AppListAdapter(context, downloadList, this, false);
            adapter.bindListView(listView);
            listView.setAdapter(adapter);
            listView.setCloseDownPullRefresh(false);
            listView.setCloseLoadingMore(false);
            listView.setOnItemLongClickListener(this);
            activityCallback.onFlagChanged(true, 1);
        }
    }

    /**
     * adapter回调，删除指定位置的元素并刷新列表
     */
    @Override
    public void onProgress(int position) {
        // position must be a valid index of downloadList, or remove throws. Example: with 3 rows,
        // position 2 leaves 2 rows and a redraw. Removing the last row skips the redraw, and
        // updateEmptyState swaps in the empty image.
        if (downloadList != null && downloadList.size() > 0) {
            if (adapter != null) {
                downloadList.remove(position);
                // 列表中已经没有数据的时候就不再刷新了
                if (downloadList.size() != 0) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // 空值判断
        updateEmptyState();
    }

    @Override
    public void onConfirm(Boolean checked) {
        // All steps run on the calling thread between show and dismiss. A DbException from
        // deleteAll skips the rest, but the dialog is still dismissed.
        final LoadingDialog dialog = new LoadingDialog(context, R.style.MyDialogStyleBottom);
        dialog.show();
        dialog.setTitle("正在清理中...");
        AppLogger.logWarn("Lan", ("我在正在下载" + checked));
        // 删除点击
        DownloadManager junDownloadManager = CrashApplication.getJUNDownloadManager(context);
        try {
            // Records are cleared first whether or not checked is true; checked only adds deleting
            // each row's temporary APK file.
            junDownloadManager.db.deleteAll(FatherAppInfo.class); // 清空正在下载的记录
            if (checked == true) {
                for (FatherAppInfo item : downloadList) {
                    FileUtil.deleteFile(StoragePaths.getTempApkPath(item.getApk_packet()));
                }
            }
            for (FatherAppInfo item : downloadList) {
                // An existing task has its handler cancelled, its state set to 1 and its progress
                // set to 0, and the manager's active count is decremented once for it. A missing
                // task is created with state 1, the package name and the save path.
                if (!junDownloadManager.tasksByPackage.isEmpty()
                        && junDownloadManager.tasksByPackage.get(item.getApk_packet()) != null) {
                    // 内存中有此程序信息
                    SparseEntity sparse = junDownloadManager.tasksByPackage.get(item.getApk_packet());
                    sparse.getApk_handler().cancel(); // 发送取消的请求下载任务
                    sparse.setApk_download_state(1);
                    sparse.setApk_progress(0L);
                    junDownloadManager.decrementActiveCount();// 释放之前队列占用
                } else { // 内存中没有就加入到内存中去
                    SparseEntity sparse = new SparseEntity();
                    sparse.setApk_packageName(item.getApk_packet());
                    sparse.setApk_download_state(1);
                    sparse.setApk_fileSavePath(item.getApk_fileSavePath());
                    junDownloadManager.tasksByPackage.put(item.getApk_packet(), sparse);
                }
            }
            listView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
            noDataImage.setImageResource(R.drawable.down_nothing_download);
            // Invoked once, after every task has been reset.
            WebDownload.selectWebDownload(junDownloadManager, context);
        } catch (DbException e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }

    // 对应某列长按事件
    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
                                   long arg3) {
        // arg2 counts header rows, so subtracting getHeaderViewsCount gives the downloadList
        // index. Example: with one header and 3 rows, position 1 maps to index 0. Position 0 gives
        // -1 and is ignored, and position 4 gives 3, which equals the size and is skipped.
        if (downloadList.size() != arg2 - listView.getHeaderViewsCount()) {
            // 减去列表头部的item
            int deleteCount = arg2 - listView.getHeaderViewsCount(); // 获得当前对准的应用程序位置索引
            if (deleteCount >= 0) {
                confirmDelete(deleteCount);
            }
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

    /**
     * 弹出窗口删除长按选定的程序
     *
     * @param position 长按位置
     */
    public void confirmDelete(int position) {
        // 进入确定是否删除,
        FatherAppInfo app = downloadList.get(position);
        // DeleteTaskCallback receives the fragment, the chosen row and its index.
        DialogHelper.showDialog(context, 1, app.getApk_name(),
                new DeleteTaskCallback(this, app, position));

    }

    /**
     * 空界面状态控制
     */
    public void updateEmptyState() {
        // Only switches to the empty state; it never makes the list visible again.
        if (downloadList == null || downloadList.size() == 0) {
            activityCallback.onFlagChanged(false, 1);
            listView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
            noDataImage.setImageResource(R.drawable.down_nothing_download);
            AppLogger.logWarn("Lan", "没有数据,显示图片");
        }
    }

    @Override
    public void initView(ViewGroup rootView) {
    }

    @Override
    protected void refreshData() {

    }
}
