/*
 * Binds the personal-center menu. bindMenu looks up each item by id, fills its title and icon from
 * NavigationViewBuilder set 5, attaches a MenuClickListener and relabels three shortcut items from
 * the entity. The shortcut views and the entity are kept in fields that the listeners read back
 * later. downOrCheckPlugin is the listeners' entry point for the two plugin items.
 */
package com.fendelix.obsaza.personal;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fendelix.obsaza.bean.ZenlaViaBean;
import com.fendelix.obsaza.bean.PersonCenterEntity;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.NavigationViewBuilder;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.view.AssistPlug;

import org.FendeLix.R;

public class PersonCenterBinder {
    /**
     * Filled in order with the views at menuIds positions 0, 4 and 6 (sign-in, phone, invite).
     * MenuClickListener reads slots 0 and 1 by these positions.
     */
    View[] shortcutViews=new View[3];
    PersonCenterEntity entity;
    /**
     * Order matters: each position is also the index into the titles and icons arrays and the
     * switch below. Reordering the ids shifts both labels and shortcut slots.
     */
    private int[] menuIds={R.id.me_sign_in, R.id.me_free,R.id.me_system,
            R.id.me_speed,R.id.me_phone,R.id.me_gole_exchange,
            R.id.me_gole_invite,R.id.me_download,R.id.me_unistall,
            R.id.me_upgrade,R.id.me_resource,R.id.me_electric};
    public void bindMenu(ViewGroup parent, Context context,PersonCenterEntity entity) {
        int position = 0;
        // A null entity leaves the menu unbound and keeps any entity and shortcuts from an earlier
        // call.
        if(entity!=null){
            this.entity=entity;
            String[] menuNames = NavigationViewBuilder.getTitles(5, context);
            TypedArray icons=NavigationViewBuilder.getPictures(5, context);
            for (int index=0;index<menuIds.length;index++) {
                View menuView= parent.findViewById(menuIds[index]);
                NavigationViewBuilder.bindItem(index, menuView, menuNames, icons);
                menuView.setOnClickListener(new MenuClickListener(this, menuNames[index], context, entity.getScore()));
                if (index == 0 || index == 4||index==6) {
                    // position runs 0, 1, 2 as indexes 0, 4 and 6 are met, which is why case 4
                    // reads slot 1 and case 6 reads slot 2.
                    shortcutViews[position]=menuView;
                    position++;
                    switch (index) {
                        case 0:
                            if (entity.isIsregister()) {
                                TextView textView = (TextView) shortcutViews[0].findViewById(R.id.classify_name);
                                textView.setText("今日已签");
                            }
                            break;
                        case 4:
                            TextView button= (TextView) shortcutViews[1].findViewById(R.id.classify_add);
                            if (TextUtils.isEmpty(entity.getPhone())){
                                button.setText("手机未绑定");
                            }else{
                                button.setText("手机已绑定");
                            }
                            break;
                        case 6:
                            if(entity.isIsshare()){
                                TextView textView = (TextView) shortcutViews[2].findViewById(R.id.classify_name);
                                textView.setText("邀请码");
                                ImageView imageView= (ImageView) shortcutViews[2].findViewById(R.id.classify_ico);
                                imageView.setBackgroundResource(R.drawable.me_invate);
                            }
                            break;

                    }
                }
            }

        }
    }

    public void downOrCheckPlugin(Context context, boolean isDown,String title) {
        // The plugin descriptor is a JSON string kept in preferences. An empty value, or one that
        // Gson parses to null, shows the maintenance toast instead of calling AssistPlug.
        String jsonStr= AppPreferences.getInstance(context,0).getTransfer();
        if(!TextUtils.isEmpty(jsonStr)) {
            ZenlaViaBean zenlaViaBean = new Gson().fromJson(jsonStr, ZenlaViaBean.class);
            if (zenlaViaBean != null) {
                // Passes the descriptor's packet, download address and version, together with the
                // caller's isDown flag and prompt title.
                AssistPlug.downOrcheckPlug(isDown, context, zenlaViaBean.getPacket(), zenlaViaBean.getDownload(),
                        zenlaViaBean.getVersion(), title);
            }else{
                ToastUtil.showShort(context,"活动正在维护中。。。");
            }
        }else{
            ToastUtil.showShort(context,"活动正在维护中。。。");
        }
    }
}
