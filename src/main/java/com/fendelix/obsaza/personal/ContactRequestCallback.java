/*
 * xUtils HTTP callback for the contact list request. On success it shows the list, hides the retry
 * layout and hands the raw body to the activity to parse. On failure it hides the list, shows the
 * retry layout and a network toast. Both paths dismiss the loading dialog.
 */
package com.fendelix.obsaza.personal;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ToastUtil;

class ContactRequestCallback extends RequestCallBack<String> {
    final ContactCustomerActivity activity;

    ContactRequestCallback(ContactCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        AppLogger.logInfo("Mira", responseInfo.result);
        activity.contactList.setVisibility(View.VISIBLE);
        activity.searchLayout.setVisibility(View.GONE);
        activity.loadingDialog.dismiss();
        // Views are switched and the dialog dismissed before parsing, so the list is already
        // visible when the activity fills it.
        activity.handleContactResponse(responseInfo.result);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtil.showShort(activity.getBaseContext(), "网络已断开,请连接网络");
        activity.contactList.setVisibility(View.GONE);
        activity.searchLayout.setVisibility(View.VISIBLE);
        activity.loadingDialog.dismiss();
    }
}
