/*
 * Handler for the gold-receive screen, driven by message codes: 2000 carries a receive-all
 * response, 2 shows the empty state, 111 shows the filled list, and 10001 rebinds the list and
 * reloads it. It shares state with the activity through the activity's views, its adapter and the
 * static goldReceiveList.
 */
package com.fendelix.obsaza.personal;

import android.os.Message;
import android.view.View;

import com.fendelix.obsaza.bean.GoldReceiveBean;
import com.fendelix.obsaza.bean.RefreshGoldBean;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ToastHandler;
import com.fendelix.obsaza.tools.ToastUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

class GoldReceiveHandler extends ToastHandler {
    final GoldReceiveAct activity;

    GoldReceiveHandler(GoldReceiveAct activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // setContext runs before super.handleMessage, so the base ToastHandler already has the
        // activity context when it processes msg.
        setContext(activity.context);
        super.handleMessage(msg);
        if (msg.what == 2000) {
            try {
                JSONObject jsonObject = new JSONObject((String) msg.obj);
                String responseCode = jsonObject.getString("error");
                // Success is the code 100000 compared as a string; any other code goes to the
                // shared response-code handler and is also echoed in a toast.
                if (responseCode.equals(String.valueOf(100000))) {
                    ToastUtil.showShortIf(activity.context, "领取成功", true);
                    activity.header.setIconToRightVisibity(0, View.GONE);
                    // Every entry is marked receive "0" locally instead of reloading; the adapter
                    // is then refreshed, and a RefreshGoldBean event tells EventBus subscribers
                    // that gold changed.
                    for (GoldReceiveBean goldReceiceiBean : GoldReceiveAct.goldReceiveList) {
                        goldReceiceiBean.setReceive("0");
                    }
                    activity.adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new RefreshGoldBean(true));
                } else {
                    ResponseCodeHandler.getInstance(activity.context).handleCode(responseCode, true);
                    ToastUtil.showShortIf(activity.context, "返回" + responseCode, true);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg.what == 2) {
            activity.valueList.setVisibility(View.GONE);
            activity.nullImage.setVisibility(View.VISIBLE);
            activity.bottomReminder.setVisibility(View.GONE);
        } else if (msg.what == 111) {
            activity.valueList.setVisibility(View.VISIBLE);
            activity.nullImage.setVisibility(View.GONE);
            activity.bottomReminder.setVisibility(View.VISIBLE);
            activity.adapter.setData(GoldReceiveAct.goldReceiveList);
        } else if (msg.what == 10001) {
            activity.adapter.setData(GoldReceiveAct.goldReceiveList);
            // The current static list is rebound first, and then a fresh load starts.
            activity.loadGoldList();
        }
    }
}
