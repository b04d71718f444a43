/*
 * Builds and posts custom-layout notifications for pushed messages and for pending app updates.
 * Both public paths start from createBaseNotification, which applies the vibration and sound
 * settings. They then fill a RemoteViews layout and post under the same notification ID, so each
 * new one replaces the last. Update pushes are first passed through refreshUpdateList, which uses
 * checkUpdateStatus to tag each app against the installed version and drops those that need
 * nothing.
 */
package com.fendelix.obsaza.tools;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.bean.AppUpdatePushEntity;
import com.fendelix.obsaza.bean.ApplyUpdatePushEntity;
import com.fendelix.obsaza.bean.ApplyUpdatePushEntity.AppUpdate;
import com.fendelix.obsaza.bean.FatherPush;
import com.fendelix.obsaza.other.activity.ApplyUpdateActivity;
import com.fendelix.obsaza.other.activity.SystemNoticeActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.FendeLix.R;

public class NotificationHelper {

    /** 显示系统通知消息 */
    public static void showPushNotification(int futerPage, FatherPush notifPush,
            Context mcontext, int visible) {
        // futerPage picks the branch: 104 and 105 use the push's own picture, 103 is this app's
        // update with a version check, and anything else opens the notice screen.
        NotificationManager mgr = (NotificationManager) mcontext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notif = createBaseNotification(mcontext);
        RemoteViews remote = new RemoteViews(mcontext.getPackageName(),
                R.layout.notification_main);
        remote.setTextViewText(R.id.notif_title, notifPush.getTitle());
        remote.setTextViewText(R.id.notif_content, notifPush.getContent());
        if (futerPage == 104 || futerPage == 105) {
            // 优先使用本地缓存的图片,否则下载并缓存
            Bitmap bitmap = null;
            // The cache file is named after the last path segment, so two pictures whose URLs end
            // in the same name share one cached file.
            String[] parts = notifPush.getPictureurl().split("/");
            String fileName = parts[parts.length - 1];
            String path = StoragePaths.notificationLogoPath + fileName;
            // The cached copy is tried only when the SD card is mounted. Otherwise bitmap stays
            // null and the picture is downloaded.
            if (BitmapUtil.isSdCardMounted()) {
                bitmap = BitmapUtil.loadBitmap(mcontext, path, 1);
            }
            // A failed cache read or an unmounted card leads to a download on the calling thread,
            // and the downloaded bitmap is written to the same path for next time.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeStream(BitmapUtil.fetchStream(notifPush.getPictureurl()));
                BitmapUtil.saveBitmap(bitmap, path);
            }
            remote.setImageViewBitmap(R.id.notif_larger_icon, bitmap);
        } else {
            remote.setImageViewBitmap(R.id.notif_larger_icon, BitmapFactory
                    .decodeResource(mcontext.getResources(), R.drawable.fendelix_ico));
        }
        // visible is passed straight through, so callers supply a View visibility constant.
        remote.setViewVisibility(R.id.notif_small_icon, visible);
        remote.setTextViewText(R.id.notif_time, formatTime());
        notif.contentView = remote;
        // This cast assumes any push with page 103 is an AppUpdatePushEntity.
        if (futerPage == 103) {
            AppUpdatePushEntity appUpdatePush = (AppUpdatePushEntity) notifPush;
            Intent intent = new Intent(mcontext, SlidingActivity.class);
            intent.putExtra("Fendelix_Update", true);
            intent.putExtra("Fendelix_downloadUrl", appUpdatePush.getAppDownloadUrl());
            // FLAG_UPDATE_CURRENT makes an existing intent with request code 100 take this
            // download URL.
            notif.contentIntent = PendingIntent.getActivity(mcontext, 100, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            int versionCode = DeviceUtils.getVersionCode(mcontext);
            // The notification is posted only if the pushed version code is higher than the
            // installed one; otherwise nothing is shown.
            if (appUpdatePush.getAppVersioncode() > versionCode) {
                mgr.notify(3389, notif);
            }
        } else {
            // Request code 100 with flags 0, so an existing matching PendingIntent is reused as it
            // is.
            notif.contentIntent = PendingIntent.getActivity(mcontext, 100, new Intent(
                    mcontext, SystemNoticeActivity.class), 0);
            mgr.notify(3389, notif);
        }
    }

    /** 显示系统提示软件更新推送 */
    public static void showUpdateNotification(ApplyUpdatePushEntity updatePush, Context mcontext) {
        // The list is copied, filtered and written back into the push, so the caller's entity ends
        // up holding only apps that can update.
        List<AppUpdate> newList = new ArrayList<ApplyUpdatePushEntity.AppUpdate>();
        newList.addAll(updatePush.getDate());
        updatePush.getDate().clear();
        updatePush.getDate().addAll(refreshUpdateList(newList, mcontext));
        // Nothing is shown when no app can update or the update setting is off, but the push's
        // list has already been filtered by then.
        if (updatePush.getDate().size() == 0
                || !SettingsPrefs.getInstance(mcontext).getUpdate()) {
            return;
        }

        NotificationManager mgr = (NotificationManager) mcontext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notif = createBaseNotification(mcontext);
        RemoteViews remote = new RemoteViews(mcontext.getPackageName(),
                R.layout.notification_update_main);
        // The title reports the full count, though at most three icons are drawn.
        remote.setTextViewText(R.id.notif_update_title, "您有" + updatePush.getDate().size() + "款软件可更新");
        int[] imgs = { R.id.notif_update_img1, R.id.notif_update_img2, R.id.notif_update_img3 };
        // With more than three updates the first three icons fill every slot.
        if (updatePush.getDate().size() > imgs.length) {
            for (int i = 0; i < imgs.length; i++) {
                remote.setImageViewBitmap(imgs[i], updatePush.getDate().get(i).getBitmap());
            }
        } else {
            int imgCount = updatePush.getDate().size();
            for (int i = 0; i < updatePush.getDate().size(); i++) {
                remote.setImageViewBitmap(imgs[i], updatePush.getDate().get(i).getBitmap());
            }
            // Hides the unused slots from the end: with 2 updates, slots 0 and 1 get icons, slot 2
            // is gone, and the loop stops at start 1.
            int start = imgs.length - 1;
            while (start >= imgCount) {
                remote.setViewVisibility(imgs[start], View.GONE);
                --start;
            }
        }

        notif.contentView = remote;
        notif.contentIntent = PendingIntent.getActivity(mcontext, 100, new Intent(
                mcontext, ApplyUpdateActivity.class), 0);
        mgr.notify(3389, notif);
    }

    /**
     * Formats the current time as "yyyy-MM-dd HH:mm" and keeps the part after the space, so only
     * "HH:mm" is shown.
     */
    @SuppressLint("SimpleDateFormat")
    private static String formatTime() {
        long date = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String result = dateFormat.format(new Date(date));
        String[] split = result.split(" ");
        return split[split.length - 1];
    }

    /**
     * Changes the given list in place and returns it; the icon work and the filtering both rely on
     * the status set in the first pass.
     */
    public static List<AppUpdate> refreshUpdateList(List<AppUpdate> list, Context mcontext) {
        PackageManager pkManager = mcontext.getPackageManager();
        for (AppUpdate appUpdate : list) {
            appUpdate.setIsUpdate(checkUpdateStatus(appUpdate, mcontext));
        }

        for (AppUpdate appUpdate : list) {
            if (appUpdate.getIsUpdate() == 7) {
                try {
                    PackageInfo packinfo = pkManager.getPackageInfo(
                            appUpdate.getAppPacket(), PackageManager.GET_UNINSTALLED_PACKAGES);
                    Drawable icon = packinfo.applicationInfo.loadIcon(pkManager);
                    Bitmap bitmap;
                    // Non-bitmap drawables are drawn into a new ARGB bitmap, at least 1×1 because
                    // intrinsic sizes can be -1.
                    if (icon instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) icon).getBitmap();
                    } else {
                        bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
                                Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        icon.draw(canvas);
                    }
                    appUpdate.setBitmap(bitmap);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // Uses Iterator.remove so entries can be dropped while the list is being walked; status 1
        // covers both "up to date" and "not installed".
        Iterator<AppUpdate> itr = list.iterator();
        while (itr.hasNext()) {
            AppUpdate update = itr.next();
            if (update.getIsUpdate() == 1) {
                itr.remove();
            }
        }
        return list;
    }

    /**
     * Builds a bare Notification with the icon and ticker, plus vibration and sound only when the
     * matching settings are on.
     */
    public static Notification createBaseNotification(Context mcontext) {
        Notification notif = new Notification();
        notif.icon = R.drawable.fendelix_ico;
        notif.tickerText = "亿动手机助手";
        boolean shake = SettingsPrefs.getInstance(mcontext).getShake();
        if (shake) {
            notif.defaults = Notification.DEFAULT_VIBRATE;
        }
        boolean openSound = SettingsPrefs.getInstance(mcontext).getSound();
        if (openSound) {
            notif.sound = Uri.parse("android.resource://" + mcontext.getPackageName()
                    + "/" + R.raw.notice);
        }
        // Assigned rather than OR-ed, so this sets the only flag: tapping dismisses the
        // notification.
        notif.flags = Notification.FLAG_AUTO_CANCEL;
        return notif;
    }

    /**
     * 检查更新状态: 7 可更新, 1 无需更新或未安装
     */
    public static int checkUpdateStatus(AppUpdate updateItem, Context activity) {
        // Starts at 1, so a package that is not installed, whose lookup throws, stays 1.
        int isUpdate = 1;
        String packageName = updateItem.getAppPacket();
        PackageManager packageManager = activity.getPackageManager();
        try {
            PackageInfo packinfo = packageManager
                    .getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            // Returns 7 only when the installed version code is strictly lower; an equal or higher
            // version keeps 1.
            if (packinfo.versionCode < updateItem.getAppVersioncode()) {
                isUpdate = 7;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return isUpdate;
    }
}
