/*
 * Bridges a CustomerWebView page to the local download manager and to package state. The page
 * passes JSON describing apps, which getAppInfo or getWebviewApk parse. Each call returns a button
 * label at once, while longer work reports back by loading "javascript: successDownload(label,
 * package)" or "PostApkLocalState(...)" into the same view. getApkLocalState saves the page's app
 * list in preferences, and setChangePhpApkState and the static selectWebDownload later reread that
 * list to refresh labels for packages with tasks in the manager's tasksByPackage map. Labels are
 * sent as "id|label" pairs joined by commas.
 */
package com.fendelix.obsaza.view;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fendelix.activity.CrashApplication;
import com.fendelix.obsaza.adapter.AppStateUtils;
import com.fendelix.obsaza.bean.AppOperateInfo;
import com.fendelix.obsaza.bean.FatherAppInfo;
import com.fendelix.obsaza.bean.PhpApkBean;
import com.fendelix.obsaza.bean.SparseEntity;
import com.fendelix.obsaza.download.manage.DownloadManager;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.DeviceUtils;
import com.fendelix.obsaza.tools.SettingsPrefs;
import com.fendelix.obsaza.tools.StoragePaths;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/*
 * WebView的下载Javascript接口调用
 */
public class WebDownload {
    Context mContext;
    /**
     * View that every status script is loaded into; setPhpApkState and setChangePhpApkState do
     * nothing when it is null.
     */
    CustomerWebView mWebView;
    /**
     * Holds the app-list JSON saved by getApkLocalState and read back by setChangePhpApkState.
     */
    private AppPreferences mPreUtil;
    private DownloadManager mDownloadManager;

    public WebDownload(CustomerWebView mWebView, Context context) {
        this.mWebView = mWebView;
        this.mContext = context;
        // The manager is taken from the application once, so every callback and state lookup made
        // through this object shares its task map.
        mDownloadManager = CrashApplication.getJUNDownloadManager(context);
        mPreUtil = AppPreferences.getInstance(mContext, 0);
    }

    /**
     * 获取手机的IMEI号
     *
     * @return
     */
    @JavascriptInterface
    public String getPhoneImei() {
        return DeviceUtils.getImei(mContext);
    }

    /**
     * 获取被访问网页应用宝下载的状态
     *
     * @param webPhpData
     */
    @JavascriptInterface
    public String getApkLocalState(String webPhpData) {
        AppLogger.logDebug("服务器的数据：" + webPhpData);
        // Saved before parsing so later refreshes can rebuild the same list without the page
        // sending it again.
        mPreUtil.setWebviewApk(webPhpData);
        List<PhpApkBean> arrayBean = getWebviewApk(webPhpData);
        return getApkState(arrayBean, mContext);
    }

    /**
     * 开始下载
     *
     * @param webPhpData
     * @return
     * @throws DbException
     */
    @JavascriptInterface
    public String startDownload(String webPhpData) throws DbException {
        AppLogger.logInfo("开始下载", webPhpData);
        FatherAppInfo appInfo = getAppInfo(webPhpData);
        // The save path depends only on the package name, so the callback's install step and
        // installApk below find the same file.
        String fileSavaPath = StoragePaths.getApkPath(appInfo.getApk_packet());
        appInfo.setApk_fileSavePath(fileSavaPath);
        mDownloadManager.enqueueDownload(appInfo, new ManagerCallBack(appInfo));
        // Returned before the manager reports anything; the real progress arrives through
        // ManagerCallBack.
        return "等待中";
    }

    /**
     * Per-download callback that turns manager events into successDownload calls on the page,
     * keyed by the app's package so the page can find the matching button.
     */
    class ManagerCallBack extends RequestCallBack<File> {

        private FatherAppInfo mAppInfo;

        ManagerCallBack(FatherAppInfo appInfo) {
            super();
            this.mAppInfo = appInfo;
        }

        @Override
        public void onStart() {
            // While a download runs, the button offers pause, so the label pushed on start is 暂停.
            String script = "javascript: successDownload('暂停','" + mAppInfo.getApk_packet() + "')";
            mWebView.setWebViewLoadUrl(script);
        }

        @Override
        public void onCancelled() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            // Percentage with a zero-total guard, computed in long before the cast. For example,
            // current 512 of total 2048 gives 512*100/2048 = 25. The value is only logged and is
            // never sent to the page.
            int progress = total == 0 ? 0 : (int) (current * 100 / total);
            AppLogger.logInfo(mAppInfo.getApk_name(), progress + "");
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            // The install label is pushed before any install attempt, so the page shows it even
            // when automatic install is turned off below.
            String script = "javascript: successDownload('安装','" + mAppInfo.getApk_packet() + "')";
            mWebView.setWebViewLoadUrl(script);
            SettingsPrefs boMySelf = SettingsPrefs.getInstance(mContext);
            // With the install setting off, the downloaded file is left for the user to install
            // from the page.
            if (!boMySelf.getInstall()) {
                return;
            }
            // Archive validity is read before the first install attempt; if that attempt reports
            // success, nothing more is done.
            boolean apkInfo = AppStateUtils.isArchiveValid(mAppInfo.getApk_fileSavePath(), mContext);
            if (AppStateUtils.installApk(mAppInfo.getApk_fileSavePath(), mContext)) {
                return;
            }
            // After a failed first attempt, a valid archive is tried again only when its package
            // is not already installed, and an invalid archive is always tried again; in both
            // cases a second failure resets the button to 下载.
            if (apkInfo) {
                if (!AppStateUtils.isPackageInstalled(mAppInfo.getApk_packet(), mContext)
                        && !AppStateUtils.installApk(mAppInfo.getApk_fileSavePath(), mContext)) {
                    String failCript = "javascript: successDownload('下载','" + mAppInfo.getApk_packet() + "')";
                    mWebView.setWebViewLoadUrl(failCript);
                }
            } else {
                if (!AppStateUtils.installApk(mAppInfo.getApk_fileSavePath(), mContext)) {
                    String failCript = "javascript: successDownload('下载','" + mAppInfo.getApk_packet() + "')";
                    mWebView.setWebViewLoadUrl(failCript);
                }
            }
        }

        @Override
        public void onFailure(HttpException e, String s) {
            // The failure label replaces whatever the page showed; the exception and message are
            // not passed on.
            String script = "javascript: successDownload('失败','" + mAppInfo.getApk_packet() + "')";
            mWebView.setWebViewLoadUrl(script);
        }
    }

    /**
     * 继续下载
     *
     * @param webPhpData
     * @return
     * @throws DbException
     */
    @JavascriptInterface
    public String continueDownload(String webPhpData) throws DbException {
        FatherAppInfo appInfo = getAppInfo(webPhpData);
        // A fresh callback is attached, so a resumed download reports to the page the same way as
        // one from startDownload.
        mDownloadManager.retryDownload(appInfo, new ManagerCallBack(appInfo));
        return "继续";
    }

    /**
     * 安装apk
     *
     * @param webPhpData
     * @return
     */
    @JavascriptInterface
    public String installApk(String webPhpData) {
        FatherAppInfo appInfo = getAppInfo(webPhpData);
        //安装文件存在吗？
        String installPath = StoragePaths.getApkPath(appInfo.getApk_packet());
        // An empty path means no install file is known, so the page falls back to offering a
        // download.
        if (TextUtils.isEmpty(installPath)) {
            return "下载";
        } else {
            boolean installApk = AppStateUtils.installApk(installPath, mContext);
            return installApk ? "安装" : "下载";
        }
    }

    /*
     * 根据apk包名启动应用
     */
    @JavascriptInterface
    public String openApk(String webPhpData) {
        FatherAppInfo appInfo = getAppInfo(webPhpData);
        // The app id is passed as text; a failed launch sends the button back to 下载.
        boolean isSuccess = AppStateUtils.launchApp(appInfo.getApk_packet(), mContext, appInfo.getApk_id() + "");
        return isSuccess ? "打开" : "下载";
    }

    /**
     * 传递的json数据的转成AppInfo
     *
     * @param webPhpData
     * @return
     */
    public FatherAppInfo getAppInfo(String webPhpData) {
        Gson gson = new Gson();
        // Gson throws JsonSyntaxException on malformed JSON, and nothing here catches it.
        return gson.fromJson(webPhpData, FatherAppInfo.class);
    }

    /**
     * 传递过来的json转成相应的list
     */

    public static List<PhpApkBean> getWebviewApk(String webPhpData) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the List element type, which a class literal
        // would lose to erasure, so each element is built as a PhpApkBean. The method is static so
        // selectWebDownload can use it without an instance.
        return gson.fromJson(webPhpData, new TypeToken<List<PhpApkBean>>() {
        }.getType());
    }

    /**
     * 获取本机的安装状态
     *
     * @return
     */
    public String getApkState(List<PhpApkBean> arrayBean, Context mContext) {
        String state = "";
        // Each bean is checked in a fixed order: installed package, then an active task, then a
        // saved file name. For example, bean 7 installed and bean 9 with no task and no saved name
        // give "7|打开,9|下载".
        for (int i = 0; i < arrayBean.size(); i++) {
            PhpApkBean bean = arrayBean.get(i);
            if (AppStateUtils.isPackageInstalled(bean.getApk_packet(), mContext)) {//已经打开
                state += bean.getApk_id() + "|" + "打开" + ",";
            } else if (mDownloadManager.tasksByPackage.containsKey(bean.getApk_packet())) {
                SparseEntity sparseEntity = mDownloadManager.tasksByPackage.get(bean.getApk_packet());
                String downloadState = getDownloadState(sparseEntity, bean);
                state += bean.getApk_id() + "|" + downloadState + ",";
                //本地已存在apk
            } else {
                String fullPath = StoragePaths.toApkName(bean.getApk_packet());
                String resotrePath = StoragePaths.toTempName(bean.getApk_packet());
                // The recorded name is compared with the temporary and final names for the
                // package. A temporary name means a partial download (继续) and a final name means a
                // finished file (安装); a name matching neither adds no entry for this bean.
                String string = CrashApplication.getJUNDownloadManager(mContext).savedFileNames.get(bean.getApk_packet());
                if (!TextUtils.isEmpty(string)) {
                    if (string.equals(resotrePath)) {
                        AppLogger.logInfo("下载一半", resotrePath);
                        state += bean.getApk_id() + "|" + "继续" + ",";
                    } else if (string.equals(fullPath)) {
                        AppLogger.logInfo("发现", fullPath);
                        state += bean.getApk_id() + "|" + "安装" + ",";
                    }
                } else {
                    state += bean.getApk_id() + "|" + "下载" + ",";
                }
            }
        }
        // Drops the trailing comma; an empty list returns the empty string.
        if (state.contains(",")) {
            state = state.substring(0, state.length() - 1);
        }
        AppLogger.logInfo("本地的结果", state);
        return state;
    }

    /**
     * 根据下载状态获取按钮显示的文字
     *
     * @return
     */
    public String getDownloadState(SparseEntity sparseEntity, PhpApkBean bean) {
        String state = "";
        int state_download = sparseEntity.getApk_download_state();
        // Codes 0 and 2 both show 暂停; code 1 and any unknown code show 下载.
        switch (state_download) {
            case 1://为下载
                state = "下载";
                break;
            case 0:
                state = "暂停";
                break;
            case 2:
                state = "暂停";
                break;
            case 3://下载失败
                state = "重试";
                break;
            case 4://暂停
                state = "继续";
                break;
            case 5:
                state = "安装";
                break;
            default:
                state = "下载";
                break;
        }
        return state;
    }


    /**
     * 用来改变安装的按钮状态
     */
    @JavascriptInterface
    public void setPhpApkState(AppOperateInfo apkBean) {
        if (mWebView != null) {
            AppLogger.logDebug("广播进来删除的包名：" + apkBean.getPacket() + "...." + apkBean.getState());
            // State 1 chooses 安装 or 下载 by whether an APK exists at the package's save path; every
            // other state marks the app as openable.
            if (apkBean.getState() == 1) {
                String fileSavaPath = StoragePaths.getApkPath(apkBean.getPacket());
                File file = new File(fileSavaPath);
                if (file.exists()) {
                    String script = "javascript: successDownload('安装','" + apkBean.getPacket() + "')";
                    mWebView.setWebViewLoadUrl(script);
                } else {
                    String script = "javascript: successDownload('下载','" + apkBean.getPacket() + "')";
                    mWebView.setWebViewLoadUrl(script);
                }
            } else {
                String script = "javascript: successDownload('打开','" + apkBean.getPacket() + "')";
                mWebView.setWebViewLoadUrl(script);
            }
        }
    }

    /*
     * 根据webview第一次加载保存的Json重新获取下载状态并刷新页面
     *
     */
    @JavascriptInterface
    public void setChangePhpApkState() {
        if (mWebView != null) {
            HashMap<String, SparseEntity> downloadingMap = mDownloadManager.tasksByPackage;
            int size = downloadingMap.size();
            // With no tasks in the manager there is nothing to refresh, so the saved list is not
            // read.
            if (size > 0) {
                String webLocalPath = mPreUtil.getWebviewApk();
                if (!TextUtils.isEmpty(webLocalPath)) {
                    String Jsonstate = "";
                    List<PhpApkBean> arrayBean = getWebviewApk(webLocalPath);
                    // Unlike getApkState, a bean that is neither installed nor in the task map
                    // adds nothing, so the page keeps its current label for it.
                    for (int i = 0; i < arrayBean.size(); i++) {
                        PhpApkBean bean = arrayBean.get(i);
                        if (AppStateUtils.isPackageInstalled(bean.getApk_packet(), mContext)) {
                            Jsonstate += bean.getApk_id() + "|" + "打开" + ",";
                        } else {
                            //下载任务中存在
                            if (downloadingMap.containsKey(bean.getApk_packet())) {
                                SparseEntity sparseEntity = downloadingMap.get(bean.getApk_packet());
                                String downloadState = getDownloadState(sparseEntity, bean);
                                Jsonstate += bean.getApk_id() + "|" + downloadState + ",";
                            }
                        }
                    }
                    // PostApkLocalState is called only when at least one entry was built, after
                    // the trailing comma is removed.
                    if (!TextUtils.isEmpty(Jsonstate)) {
                        Jsonstate = Jsonstate.substring(0, Jsonstate.length() - 1);
                        String PostApk = "javascript: PostApkLocalState('" + Jsonstate + "')";
                        AppLogger.logInfo("刷新页面的数据", PostApk);
                        mWebView.setWebViewLoadUrl(PostApk);
                    }
                }
            } else {
                AppLogger.logDebug("没有操作下载");
            }

        }
    }

    /*
     * 如果网页中的应用有正在下载的任务，发送刷新事件
     */
    public static void selectWebDownload(DownloadManager downloadManager, Context mContext) {
        AppPreferences mPreUtil = AppPreferences.getInstance(mContext, 0);
        String webLocalPath = mPreUtil.getWebviewApk();
        if (!TextUtils.isEmpty(webLocalPath)) {
            HashMap<String, SparseEntity> downloadingMap = downloadManager.tasksByPackage;
            List<PhpApkBean> arrayBean = getWebviewApk(webLocalPath);
            // Stops at the first saved app that has a task, so each call posts at most one
            // AppOperateInfo(true) event; nothing is posted when no list was saved.
            for (int i = 0; i < arrayBean.size(); i++) {
                if (downloadingMap.containsKey(arrayBean.get(i).getApk_packet())) {
                    EventBus.getDefault().post(new AppOperateInfo(true));
                    break;
                }
            }
        }
    }

}
