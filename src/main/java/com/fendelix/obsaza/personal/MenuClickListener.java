/*
 * Handles clicks on the personal-center menu items that PersonCenterBinder wires up. It switches
 * on the clicked view's id to open a screen, show the sign-in popup or ask the binder to download
 * or check a plugin. Several cases rely on state that bindMenu prepared: shortcutViews[0] and [1]
 * hold the sign-in and phone items, and binder.entity decides the invite path, so bindMenu must
 * have run with a non-null entity before those items are clicked. Cases that need the network stop
 * with a toast when HttpUtil reports no connection.
 */
package com.fendelix.obsaza.personal;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fendelix.activity.CrashApplication;
import com.fendelix.obsaza.bean.RefreshGoldBean;
import com.fendelix.obsaza.binding.PhoneBindingActivity;
import com.fendelix.obsaza.download.manage.DownloadManageActivity;
import com.fendelix.obsaza.interfac.StatusCallback;
import com.fendelix.obsaza.menu.ApplicationUnloadAct;
import com.fendelix.obsaza.other.FriendsShare;
import com.fendelix.obsaza.other.DoodleRegisterPopup;
import com.fendelix.obsaza.other.activity.ApplyUpdateActivity;
import com.fendelix.obsaza.other.activity.SystemNoticeActivity;
import com.fendelix.obsaza.shoppingcenter.MallCouponsActivity;
import com.fendelix.obsaza.tools.AppManager;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.DeviceUtils;
import com.fendelix.obsaza.tools.HttpUtil;
import com.fendelix.obsaza.tools.ShareHelper;
import com.fendelix.obsaza.tools.ToastUtil;

import de.greenrobot.event.EventBus;

import org.FendeLix.R;

/**
 * bindMenu creates one instance per menu item and passes the same binder and context to each,
 * along with that item's title and the score read from the entity at bind time.
 */
class MenuClickListener implements View.OnClickListener {
    final PersonCenterBinder binder;
    private String itemTitle;
    Context context;
    /**
     * The score is captured at construction, so a later change is not seen until bindMenu builds
     * new listeners.
     */
    private String score;
    public MenuClickListener(PersonCenterBinder binder, String itemTitle, Context context, String score) {
        this.binder = binder;
        this.itemTitle=itemTitle;
        this.context = context;
        this.score=score;
    }


    @Override
    public void onClick(View view) {
        // A click that DeviceUtils reports as a repeat for the 2000 ms argument is dropped before
        // the id is checked, so this covers every case below.
        if(DeviceUtils.isRepeatClick(2000L)) return;

        switch (view.getId()) {
            case R.id.me_sign_in:
                if (!HttpUtil.isNetworkConnected(context)) {
                    ToastUtil.showShort(context, "网络已断开,请连接网络");
                    return;
                }else{
                    // shortcutViews[0] is the sign-in item. bindMenu writes this exact label into
                    // it when the entity says sign-in is done, so the label text serves as the
                    // signed-in flag.
                    TextView textView=(TextView)binder.shortcutViews[0].findViewById(R.id.classify_name);
                    if(textView.getText().equals("今日已签")) {
                        ToastUtil.showShort(context,"今日已签到");
                    }else{
                        DoodleRegisterPopup registerDoodle = new DoodleRegisterPopup(context, view);
                        // The callback ignores both success and message. After any status change
                        // it posts a RefreshGoldBean(true) on the default EventBus.
                        registerDoodle.show(new StatusCallback() {
                            @Override
                            public void onStatusChanged(boolean success, String message) {

                                CrashApplication application = (CrashApplication) context.getApplicationContext();
                                EventBus.getDefault().post(new RefreshGoldBean(true));

                            }
                        });
                    }
                }
                break;
            case R.id.me_free:
                Intent intent=new Intent();
                intent.setClass(context, ContactCustomerActivity.class);
                context.startActivity(intent);
                break;

            case R.id.me_system:
                Intent systemIntent=new Intent();
                systemIntent.setClass(context, SystemNoticeActivity.class);
                context.startActivity(systemIntent);
                break;
            case R.id.me_speed:
                Intent speedIntent=new Intent(context,MallCouponsActivity.class);
                context.startActivity(speedIntent);
                break;
            case R.id.me_phone:
                if(!HttpUtil.isNetworkConnected(context)) {
                    ToastUtil.showShort(context, "网络已断开,请连接网络");
                    return;
                }else{
                    // shortcutViews[1] is the phone item, whose label bindMenu set according to
                    // whether the entity carries a phone number.
                    TextView bindView= (TextView) binder.shortcutViews[1].findViewById(R.id.classify_add);
                    AppPreferences appPreferences= AppPreferences.getInstance(context, 0);
                    String mPhone=appPreferences.getPhone();
                    Intent phoneIntent=new Intent(context, PhoneBindingActivity.class);
                    // The extras are strings, not booleans. A bound phone sends "false" with the
                    // stored number, and an unbound one sends "true" with a fixed number string.
                    if (bindView.getText().equals("手机已绑定")) {
                        phoneIntent.putExtra("binding","false");
                        phoneIntent.putExtra("mPhone",mPhone);
                    } else {
                        phoneIntent.putExtra("binding","true");
                        phoneIntent.putExtra("mPhone","13800000000");
                    }
                    context.startActivity(phoneIntent);
                }

                break;
            case R.id.me_gole_exchange:
                if(!HttpUtil.isNetworkConnected(context)) {
                    ToastUtil.showShort(context, "网络已断开,请连接网络");
                    return;
                }else{
                    Intent goldIntent=new Intent(context,IntegralChange.class);
                    // Passes the exchange screen the score captured when this listener was built.
                    goldIntent.putExtra("integral",score);
                    context.startActivity(goldIntent);
                }
                break;
            case R.id.me_gole_invite:
                // This is the same flag bindMenu used to relabel this item as the invite-code
                // entry. When the flag is false, this branch only constructs a ShareHelper.
                if(binder.entity.isIsshare()){
                    Intent invateIntent=new Intent(context,FriendsShare.class);
                    context.startActivity(invateIntent);
                }else{
                    ShareHelper shareHelper=new ShareHelper(context,1);
                }

                break;
            case R.id.me_download:
                Intent downIntent=new Intent();
                downIntent.setClass(context, DownloadManageActivity.class);
                context.startActivity(downIntent);

                break;
            case R.id.me_unistall:
                Intent unloadIntent=new Intent(context, ApplicationUnloadAct.class);
                context.startActivity(unloadIntent);
                break;
            case R.id.me_upgrade:
                if(!HttpUtil.isNetworkConnected(context)) {
                    ToastUtil.showShort(context, "网络已断开,请连接网络");
                    return;
                }else{
                    // Any open update screen is finished first, so starting it again leaves one
                    // instance instead of stacking a second.
                    AppManager.getInstance().finishActivity(ApplyUpdateActivity.class);
                    Intent upgradeIntent=new Intent();
                    upgradeIntent.setClass(context, ApplyUpdateActivity.class);
                    context.startActivity(upgradeIntent);
                }
                break;
            //资源管理
            case R.id.me_resource:
                if (!HttpUtil.isNetworkConnected(context)) {
                    ToastUtil.showShort(context, "网络已断开,请连接网络");
                    return;
                }
                // false selects the check path of downOrCheckPlugin. The next case passes true to
                // download, and each case shows its own prompt.
                binder.downOrCheckPlugin(context, false, "是否安装资源管理插件?");
                break;
            //面对面快传
            case R.id.me_electric:
                if (!HttpUtil.isNetworkConnected(context)) {
                    ToastUtil.showShort(context, "网络已断开,请连接网络");
                    return;
                }
                binder.downOrCheckPlugin(context, true, "是否安装面对面快传插件?");
                break;
        }
    }
}
