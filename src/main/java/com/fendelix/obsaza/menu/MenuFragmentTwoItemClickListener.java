/*
 * Routes taps on the second menu grid. Positions 0 to 7 follow the layout 2 icon order in
 * MenuLayoutData, and each handled case finishes the hosting activity afterwards, so
 * fragment.context must be an Activity. Screens are started with fragment.startActivity, while
 * share, update check and wifi hand off to helper classes. Only the update check uses the tapped
 * view, to animate its icon.
 */
package com.fendelix.obsaza.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.callphone.CallPhoneActivity;
import com.fendelix.obsaza.tools.HttpUtil;
import com.fendelix.obsaza.tools.ShareHelper;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.tools.UpdateManager;
import com.zbar.lib.CaptureActivity;

import org.FendeLix.R;
import org.obsaza.soft.wifi.WifiLaunchHelper;

class MenuFragmentTwoItemClickListener implements AdapterView.OnItemClickListener {

    final MenuFragmenTwo fragment;

    MenuFragmentTwoItemClickListener(MenuFragmenTwo fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {

        // shake
        case 0:
            Intent shakeShake = new Intent(fragment.context, ShakeShake.class);
            fragment.startActivity(shakeShake);
            ((Activity) fragment.context).finish();
            break;

        // QRCode
        case 1:
            Intent qrCode = new Intent(fragment.context, MenuQRcodesShareAct.class);
            fragment.startActivity(qrCode);
            ((Activity) fragment.context).finish();
            break;

        // Share
        case 2:
            // Constructed only for its side effects; the instance is not kept.
            new ShareHelper(fragment.context, 1);
            ((Activity) fragment.context).finish();
            break;

        // Check update
        case 3:
            // The spin and the request happen only when online; offline, the user gets a toast and
            // nothing else.
            if (HttpUtil.isNetworkConnected(fragment.context)) {

                // grid_image inside the tapped cell is the icon that spins until
                // ShakeAnimationCallback clears it when UpdateManager reports back.
                final ImageView imageView = (ImageView) view.findViewById(R.id.grid_image);
                Animation animation = AnimationUtils.loadAnimation(fragment.context, R.anim.sy_rotate_quan);
                imageView.startAnimation(animation);
                // SlidingActivity.instance is passed rather than fragment.context, which is
                // finished a few lines below.
                new UpdateManager(SlidingActivity.instance, true, new ShakeAnimationCallback(this,imageView));
            } else {
                ToastUtil.showShort(fragment.context, "网络已断开,请连接网络");
            }
            ((Activity) fragment.context).finish();
            break;

        // Feedback
        case 4:
            Intent feedback = new Intent(fragment.context, MenuFeedbackAct.class);
            fragment.startActivity(feedback);
            ((Activity) fragment.context).finish();
            break;

        // Scan
        case 5:
            Intent scan = new Intent(fragment.context, CaptureActivity.class);
            fragment.startActivity(scan);
            ((Activity) fragment.context).finish();
            break;

        // Phone
        case 6:
            Intent callPhone = new Intent(fragment.context, CallPhoneActivity.class);
            fragment.startActivity(callPhone);
            ((Activity) fragment.context).finish();
            break;

        // wifi
        case 7:
            WifiLaunchHelper.launchByNetworkType(fragment.context);
            ((Activity) fragment.context).finish();
            break;
        // Positions past 7 land here and leave the activity open.
        default:
            break;
        }

    }

}
