/*
 * Routes taps on the first menu grid. Each position from 0 to 7 starts one screen or action, in
 * the same order as the layout 1 icons in MenuLayoutData, and then finishes the hosting activity.
 * fragment.context must be an Activity, since every handled case casts it. Positions outside 0 to
 * 7 do nothing and leave the activity open.
 */
package com.fendelix.obsaza.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.download.manage.DownloadManageActivity;
import com.fendelix.obsaza.navigation.RecommendTask;
import com.fendelix.obsaza.other.DialogHelper;
import com.fendelix.obsaza.other.FriendsShare;
import com.fendelix.obsaza.other.activity.ApplyUpdateActivity;
import com.fendelix.obsaza.other.activity.SystemNoticeActivity;
import com.fendelix.obsaza.tools.AppManager;
import com.fendelix.obsaza.tools.AppPreferences;

class MenuFragmentItemClickListener implements AdapterView.OnItemClickListener {

    final MenuFragmen fragment;

    MenuFragmentItemClickListener(MenuFragmen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {

        // 消息通知
        case 0:
            Intent systemNotice = new Intent();
            systemNotice.setClass(fragment.context, SystemNoticeActivity.class);
            fragment.context.startActivity(systemNotice);
            ((Activity) fragment.context).finish();
            break;

        // 管理
        case 1:
            Intent manageIntent = new Intent();
            manageIntent.setClass(fragment.context, DownloadManageActivity.class);
            fragment.context.startActivity(manageIntent);
            ((Activity) fragment.context).finish();
            break;

        // 更新
        case 2:
            // Unlike the other items, this one first asks AppManager to finish ApplyUpdateActivity
            // and then starts a fresh one.
            AppManager.getInstance().finishActivity(ApplyUpdateActivity.class);
            Intent apply = new Intent();
            apply.setClass(fragment.context, ApplyUpdateActivity.class);
            fragment.context.startActivity(apply);
            ((Activity) fragment.context).finish();
            break;

        // 收藏
        case 3:
            Intent recommend = new Intent();
            recommend.setClass(fragment.context, ApplyCollectActivity.class);
            fragment.context.startActivity(recommend);
            ((Activity) fragment.context).finish();
            break;

        // 优惠券
        case 4:
            // Position 4 is labelled coupons but opens FriendsShare.
            Intent coupons = new Intent(fragment.context, FriendsShare.class);
            fragment.context.startActivity(coupons);
            ((Activity) fragment.context).finish();
            break;

        // 卸载
        case 5:
            Intent unindtsll = new Intent(fragment.context, ApplicationUnloadAct.class);
            fragment.context.startActivity(unindtsll);
            ((Activity) fragment.context).finish();
            break;

        // 任务
        case 6:
            Intent mission = new Intent(fragment.context, RecommendTask.class);
            fragment.context.startActivity(mission);
            ((Activity) fragment.context).finish();
            break;

        // 退出
        case 7:
            // If the exit preference is already true, the app restarts at once. Otherwise dialog
            // 109 asks first, and MenuFragmentDialogCallback saves the answer and restarts.
            if (AppPreferences.getInstance(fragment.context, 0).isAppExit()) {
                AppManager.getInstance().restartApp(fragment.context);
            } else {
                // The dialog uses SlidingActivity.instance rather than fragment.context, which is
                // finished just below.
                DialogHelper.showDialog(SlidingActivity.instance, 109, null, new MenuFragmentDialogCallback(this));
            }
            ((Activity) fragment.context).finish();
            break;
        default:
            break;
        }

    }

}
