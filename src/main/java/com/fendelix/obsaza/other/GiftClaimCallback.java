package com.fendelix.obsaza.other;

import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.obsaza.bean.RefreshGoldBean;
import com.fendelix.obsaza.tools.ApiResponseListener;
import com.fendelix.obsaza.tools.ToastUtil;

/**
 * Result of the new-user gift claim.
 */
class GiftClaimCallback implements ApiResponseListener {

    TigerMachinePopup owner;

    GiftClaimCallback(TigerMachinePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Log.e("返回结果",responseInfo.result);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ToastUtil.showShortIf(owner.context, "新人豪礼领取成功", true);
        de.greenrobot.event.EventBus.getDefault().post(new RefreshGoldBean(true));
        // The loading layout is hidden on both success and failure.
        owner.loadingLayout.setVisibility(View.GONE);
        // The new-user flag is cleared only on success. A failure leaves it set.
        owner.prefs.setNewPeople(false);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        owner.loadingLayout.setVisibility(View.GONE);
        ToastUtil.showShortIf(owner.context, "请连接网络", true);
    }
}
