/*
 * Shows the download-history tab. It reads every FatherAppInfo row from historyDownload.db and
 * keeps only rows whose download state is 5. It passes those through AppStateUtils.updateStates
 * and lists the result in a RefreshListView with AppListAdapter. The host activity must implement
 * FlagIndexCallback and is told with index 2 whether the table had rows. onConfirm always empties
 * the history table; when checked, it first deletes the APK files at StoragePaths.getApkPath and
 * resets the matching download-manager entries. Events of type AppOperateInfo only redraw the
 * existing adapter.
 */
package com.fendelix.obsaza.download.manage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.fendelix.activity.CrashApplication;
import com.fendelix.obsaza.adapter.AppListAdapter;
import com.fendelix.obsaza.adapter.AppStateUtils;
import com.fendelix.obsaza.base.BaseFragment;
import com.fendelix.obsaza.bean.AppOperateInfo;
import com.fendelix.obsaza.bean.FatherAppInfo;
import com.fendelix.obsaza.bean.SparseEntity;
import com.fendelix.obsaza.interfac.FlagIndexCallback;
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
 * 下载管理-----下载历史
 *
 */
public class DownloadHistoryFragment extends BaseFragment implements
        ConfirmCallback {
    /* ---- 页面变量 ---- */
    private Context context;
    private ViewGroup rootView;
    private ImageView noDataImage;

    /* ---- 其他变量 ---- */
    private AppListAdapter adapter; // 列表适配器
    /**
     * Replaced wholesale by the database query. If the query throws, the list keeps its previous
     * contents, which are empty on first load.
     */
    private List<FatherAppInfo> apps = new ArrayList<FatherAppInfo>(); // 从数据库取出的数据
    /**
     * Cleared and refilled in place, never reassigned, so an adapter built on it keeps seeing the
     * current rows.
     */
    private List<FatherAppInfo> downloadList = new ArrayList<FatherAppInfo>(); // 刷新状态后的，真正展示的数据
    private FlagIndexCallback activityCallback;
    /* ---- 绑定控件 ---- */
    private RefreshListView listView;

    /**
     * Runs before onCreateView, so context and activityCallback are ready when loadHistory uses
     * them. The cast throws ClassCastException if the host does not implement FlagIndexCallback.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; loadHistory fills it before it is returned.
        rootView = (ViewGroup) inflater.inflate(R.layout.downmanager_fragment_main, null);
        loadHistory();
        return rootView;
    }

    /**
     * 加载下载列表的view
     */
    public void loadHistory() {
        // Views are looked up here because initView is empty, so this method needs rootView from
        // onCreateView.
        listView = (RefreshListView) rootView.findViewById(R.id.downmanager_lv);
        noDataImage = (ImageView) rootView.findViewById(R.id.downmanager_nodata_iv);
        // 从数据库中取出下载历史的数据
        try {
            // 从下载历史的db中读取数据
            DbUtils db = DbUtils.create(context, "historyDownload.db");
            // A null result is handled by the check below like an empty list.
            apps = db.findAll(Selector.from(FatherAppInfo.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // With no rows, only the header flag changes; the list and the empty image keep the
        // visibility the layout gave them.
        if (apps == null || apps.size() == 0) {
            AppLogger.logWarn("Lan", "下载历史么有数据，显示图片");
            // 显示图片
            activityCallback.onFlagChanged(false, 2);
        } else {
            // 只保留状态为5的应用，其余的从内存集合中删除掉
            Iterator<FatherAppInfo> iterator = apps.iterator();
            while (iterator.hasNext()) {
                FatherAppInfo tempApp = iterator.next();
                // Example: rows with states 5, 3 and 5 leave two entries in apps.
                if (tempApp.getApk_download_state() != 5) {
                    iterator.remove();
                }
            }
            downloadList.clear();
            downloadList.addAll(AppStateUtils.updateStates(apps, context));
            // Sends true because the table had rows; the host only logs the index 2.
            activityCallback.onFlagChanged(true, 2);

            // 集合不为空才执行下面的内容
            noDataImage.setVisibility(View.GONE);// 隐藏图片
            listView.setVisibility(View.VISIBLE);
            // Passes null where the in-progress tab passes itself as ProgressCallback.
            adapter = new AppListAdapter(context, downloadList, null, false);
            adapter.bindListView(listView);
            listView.setCloseDownPullRefresh(false);
            listView.setCloseLoadingMore(false);
            listView.setAdapter(adapter);
        }
    }


    /**
     * Runs entirely on the calling thread: the dialog is shown, the work is done and the dialog is
     * dismissed in one pass. A DbException skips the view swap but still lets the dialog be
     * dismissed.
     */
    @Override
    public void onConfirm(Boolean checked) {
        AppLogger.logWarn("Lan", ("下载历史" + checked));
        final LoadingDialog dialog = new LoadingDialog(context, R.style.MyDialogStyleBottom);
        dialog.show();
        dialog.setTitle("正在清理中...");
        try {
            // 勾选时删除安装文件并重置内存中的状态
            if (checked == true) {
                DownloadManager junDownloadManager = CrashApplication.getJUNDownloadManager(context);
                // Loop example: an entry already in tasksByPackage with state 6 stays 6, and any
                // other entry becomes 1. A missing entry is created with state 6 if the history
                // row had 6, else 1, along with the row's package name and save path.
                for (FatherAppInfo item : downloadList) {
                    FileUtil.deleteFile(StoragePaths.getApkPath(item.getApk_packet()));
                    if (junDownloadManager.tasksByPackage != null
                            && junDownloadManager.tasksByPackage.get(item.getApk_packet()) != null) {
                        SparseEntity sparse = junDownloadManager.tasksByPackage.get(item.getApk_packet());
                        if (sparse.getApk_download_state() != 6) {
                            sparse.setApk_download_state(1);
                        }
                    } else {
                        // 内存中没有的，新建并初始化状态
                        SparseEntity sparse = new SparseEntity();
                        sparse.setApk_packageName(item.getApk_packet());
                        if (item.getApk_download_state() == 6) {
                            sparse.setApk_download_state(6);
                        } else {
                            sparse.setApk_download_state(1);
                        }
                        sparse.setApk_fileSavePath(item.getApk_fileSavePath());
                        junDownloadManager.tasksByPackage.put(item.getApk_packet(), sparse);
                    }
                }
                // Invoked once, after the loop has updated tasksByPackage.
                WebDownload.selectWebDownload(junDownloadManager, context);
            }
            // The history table is emptied whether or not checked is true; leaving it unchecked
            // only spares the files and the in-memory states.
            CrashApplication.getJUNDownloadManager(context).historyDb.deleteAll(FatherAppInfo.class);
            listView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
        } catch (DbException e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }

    /**
     * EventBus接收事件
     */
    @Override
    public void onEventMainThread(AppOperateInfo task) {
        // adapter stays null until loadHistory finds rows, so events that arrive before that are
        // ignored.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Left empty; view setup happens in loadHistory.
     */
    @Override
    public void initView(ViewGroup rootView) {

    }

    @Override
    protected void refreshData() {

    }

}
