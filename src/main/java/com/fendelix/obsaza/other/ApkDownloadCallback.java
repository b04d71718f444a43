/*
 * Receives the HTTP download events for one APK and mirrors them into a list row. Start, progress,
 * failure and success each become a state code or a percentage, passed to ApkItemBinder for the
 * row at itemPosition. On success it fills in a missing save path from the download manager. When
 * the install setting is on, it starts InstallThread, which runs a root-shell install off the main
 * thread and posts the exit code to installHandler. InstallResultHandler then reports back through
 * notifyInstallResult. A non-null listener suppresses these row updates.
 */
package com.fendelix.obsaza.other;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fendelix.activity.CrashApplication;
import com.fendelix.obsaza.base.ApkItemBinder;
import com.fendelix.obsaza.bean.FatherAppInfo;
import com.fendelix.obsaza.download.manage.DownloadManager;
import com.fendelix.obsaza.interfac.ProgressCallback;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.SettingsPrefs;

import java.io.DataOutputStream;
import java.io.File;

public class ApkDownloadCallback extends RequestCallBack<File>
{
    private int itemPosition;
    /**
     * Package-visible, like context, so InstallThread and InstallResultHandler can read the
     * package name and save path.
     */
    FatherAppInfo appInfo;
    private int listType;
    private ListView listView;
    Context context;

    private ProgressCallback listener;

    public void setListener(ProgressCallback listener)
    {
        this.listener = listener;
    }

    public ApkDownloadCallback(int itemPosition,
            FatherAppInfo appInfo, ListView listView, Context context, int listType)
    {
        this.itemPosition = itemPosition;
        this.appInfo = appInfo;
        this.listType = listType;
        this.listView = listView;
        this.context = context;
    }

    @Override
    public void onStart()
    {
        updateState(itemPosition, 2);
    }

    @Override
    public void onCancelled()
    {

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading)
    {
        // Computed in long before narrowing, so current * 100 cannot overflow an int: 500000 of
        // 2000000 bytes gives 50000000 / 2000000 = 25. A zero total yields 0 rather than dividing
        // by zero.
        int progress = total == 0 ? 0 : (int) (current * 100 / total);
        updateProgress(itemPosition, progress);
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo)
    {
        updateState(itemPosition, 5);
        // 下载完后，直接移除当前监听事件
        if (listener != null)
        {
            AppLogger.logWarn("Lan", "移除正在下载，下载完之后的apk");
            // The listener gets the row position; when a listener is set, the install branch below
            // also skips its own state updates.
            listener.onProgress(itemPosition);
        }
        OpenDownloadManager manager = new OpenDownloadManager(context, appInfo.getApk_id() + "",
                appInfo.getApk_packet(), true);

        // 保存路径为空时，从下载管理器中取
        if (TextUtils.isEmpty(appInfo.getApk_fileSavePath()))
        {
            // The install thread reads getApk_fileSavePath, so an empty path is replaced by the
            // one held by the manager's task for the same package, if there is one.
            DownloadManager manager2 = CrashApplication
                    .getJUNDownloadManager(context);
            if (manager2.tasksByPackage.size() != 0)
            {
                if (manager2.tasksByPackage.get(appInfo.getApk_packet()) != null)
                {
                    appInfo.setApk_fileSavePath(manager2.tasksByPackage.get(
                            appInfo.getApk_packet()).getApk_fileSavePath());
                }
            }
        }

        // 安装apk
        if (SettingsPrefs.getInstance(context).getInstall())
        {
            // 拿到下载列表中的信息，更新表中的安装状态
            DownloadManager manager2 = CrashApplication
                    .getJUNDownloadManager(context);
            // The manager's task and the row get code 9 only when no listener is set, matching
            // notifyInstallResult, which also updates only in that case.
            if (listener == null)
            {
                if (manager2.tasksByPackage.size() != 0)
                {
                    if (manager2.tasksByPackage.get(appInfo.getApk_packet()) != null)
                        manager2.tasksByPackage.get(appInfo.getApk_packet()).setApk_download_state(
                                9);
                }
                // 改变已下载列表中的状态
                updateState(itemPosition,
                        9);
            }

            // The install blocks on a shell process, so it runs on its own thread, and its result
            // comes back through installHandler.
            new InstallThread(this).start();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg)
    {
        updateState(itemPosition, 3);
    }

    private void updateProgress(int position, int progress)
    {
        ApkItemBinder.updateProgressOnScroll(position, progress, listType, listView, context);
    }

    private void updateState(int position, int state)
    {
        ApkItemBinder.updateDownloadState(appInfo, position, state, listType,
                listView, context);
    }

    /**
     * Built with the default Handler constructor, so it binds to the Looper of the thread that
     * constructs this callback; install results are handled on that thread.
     */
    Handler installHandler = new InstallResultHandler(this);

    public static int installApk(String absPath)
    {
        String[] args = new String[3];
        args[0] = "pm";
        args[1] = "install -r";
        // 路径加引号，防止被 shell 解析
        args[2] = "'" + String.valueOf(absPath).replace("'", "'\\''") + "'";
        String cmd = args[0] + " " + args[1] + " " + args[2];
        int result = -1;
        DataOutputStream dos = null;

        try
        {
            Process p = Runtime.getRuntime().exec("su");
            dos = new DataOutputStream(p.getOutputStream());
            dos.writeBytes("export LD_LIBRARY_PATH=/vendor/lib:/system/lib\n");
            dos.writeBytes(cmd + "\n");
            dos.flush();
            // Without exit, the su shell would keep reading input and waitFor would not return.
            dos.writeBytes("exit\n");
            dos.flush();
            p.waitFor();
            // exit with no argument returns the last command's status, so this is the exit code of
            // pm; any exception leaves -1.
            result = p.exitValue();
            Log.i("result", "result" + ":" + result);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return Integer.valueOf(result);
    }

    public void notifyInstallResult(int result)
    {
        // State changes reach the list only while no listener is attached.
        if (listener == null)
        {
            updateState(itemPosition, result);
        }
    }

}
