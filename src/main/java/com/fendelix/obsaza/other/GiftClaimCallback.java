/*
 * Handles the server reply to the new-people gift claim made from TigerMachinePopup. On success it
 * logs the body. A second later, on the popup's timerHandler, it shows a success toast, posts
 * RefreshGoldBean(true) on EventBus, hides the loading layout and clears the new-people flag. On
 * failure it hides the loading layout at once and shows a toast asking for a network connection.
 */
package com.fendelix.obsaza.other;

import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.obsaza.bean.RefreshGoldBean;
import com.fendelix.obsaza.tools.ApiResponseListener;
import com.fendelix.obsaza.tools.ToastUtil;

class GiftClaimCallback implements ApiResponseListener {

    TigerMachinePopup owner;

    GiftClaimCallback(TigerMachinePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Log.e("返回结果",responseInfo.result);
        // The result shows a second later, without holding up the main thread meanwhile.
        owner.timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortIf(owner.context, "新人豪礼领取成功", true);
                de.greenrobot.event.EventBus.getDefault().post(new RefreshGoldBean(true));
                owner.loadingLayout.setVisibility(View.GONE);
                owner.prefs.setNewPeople(false);
            }
        }, 1000);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        owner.loadingLayout.setVisibility(View.GONE);
        ToastUtil.showShortIf(owner.context, "请连接网络", true);
    }
}
