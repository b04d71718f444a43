/*
 * Fetches the share link for the QR screen with a synchronous HTTP GET and reports to
 * activity.handler. Message what 0 carries the download URL, and what 2 carries the server's error
 * code. The URL is signed by RequestSigner before the request, and QRShareHandler draws a QR code
 * for either message.
 */
package com.fendelix.obsaza.menu;

import android.os.Message;

import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.HttpUtil;
import com.fendelix.obsaza.tools.RequestSigner;

import org.json.JSONObject;

class QRShareFetchTask implements Runnable {
    final MenuQRcodesShareAct activity;

    QRShareFetchTask(MenuQRcodesShareAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        String qrCodeUrl = ApiUrls.getQrCodeUrl(activity.getApplicationContext());
        qrCodeUrl = RequestSigner.signUrl(qrCodeUrl);
        String json = HttpUtil.httpGet(qrCodeUrl);
        try {
            JSONObject jsonObj = new JSONObject(json);
            String error = jsonObj.getString("error");
            if (error.equals(String.valueOf(100000))) {
                String response = jsonObj.getString("items");
                // "items" is read as text and parsed again; getString returns a nested object's
                // JSON text, so this works for an object or a JSON string.
                jsonObj = new JSONObject(response);
                String shareUrl = jsonObj.getString("downurl");
                Message tt = new Message();
                tt.what = 0;
                tt.obj = shareUrl;
                activity.handler.sendMessage(tt);
            } else {
                // Any other code, such as 100009, is forwarded as what 2, and the handler then
                // falls back to activity.shareUrl.
                Message tt = new Message();
                tt.obj = error;
                tt.what = 2;
                activity.handler.sendMessage(tt);
            }

        } catch (Exception e) {
            // A failed request or malformed response is sent as what 2 with an empty code.
            e.printStackTrace();
            Message tt = new Message();
            tt.obj = "";
            tt.what = 2;
            activity.handler.sendMessage(tt);
        }
    }
}
