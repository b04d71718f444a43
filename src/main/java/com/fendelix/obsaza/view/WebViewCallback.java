/*
 * Exposes two device values to page JavaScript: the IMEI from DeviceUtils and the phone number
 * kept in AppPreferences.
 */
package com.fendelix.obsaza.view;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.fendelix.obsaza.tools.DeviceUtils;
import com.fendelix.obsaza.tools.AppPreferences;

public class WebViewCallback {
    private Context mContext;

    public WebViewCallback(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 获取手机的IMEI号
     *
     * @return
     */
    @JavascriptInterface
    public String getPhoneImei() {
        return DeviceUtils.getImei(mContext);
    }

    /**
     * 获取手机号码
     *
     * @return
     */
    @JavascriptInterface
    public String getPhoneNumber() {
        // Comes from stored preferences, so it is only as current as the last saved value.
        return AppPreferences.getInstance(mContext, 0).getPhone();
    }


}
