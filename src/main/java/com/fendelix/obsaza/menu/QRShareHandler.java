/*
 * Draws the QR code from QRShareFetchTask messages. Message what 0 encodes the fetched URL; any
 * other value shows a network toast and encodes activity.shareUrl instead, so a code is drawn in
 * both cases.
 */
package com.fendelix.obsaza.menu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fendelix.obsaza.tools.ToastUtil;

class QRShareHandler extends Handler {

    final MenuQRcodesShareAct activity;

    QRShareHandler(MenuQRcodesShareAct activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        if (msg.what == 0) {
            activity.qrText.setVisibility(View.VISIBLE);
            activity.generateQrCode(msg.obj.toString());
        } else {
            ToastUtil.showShortIf(activity.getBaseContext(), "网络已断开,请连接网络", true);
            activity.qrText.setVisibility(View.VISIBLE);
            activity.generateQrCode(activity.shareUrl);
        }

    }
}
