/*
 * Handles the server's reply to a download report. On a success code it may post a points-refresh
 * event and show a toast naming the points awarded; on a network failure it shows a disconnected
 * message.
 */
package com.fendelix.obsaza.other;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.activity.CrashApplication;
import com.fendelix.obsaza.bean.RefreshGoldBean;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ApiResponseListener;
import com.fendelix.obsaza.tools.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class DownloadResultCallback implements ApiResponseListener
        
    {
        final OpenDownloadManager owner;

        DownloadResultCallback(OpenDownloadManager owner)
        {
            this.owner = owner;
        }

        @Override
        public void onSuccess(ResponseInfo<String> response1)
        {
            String result = response1.result;
            JSONObject object;
            String items;
            AppLogger.logInfo("Kai", "下载请求:" + result);
            try
            {
                object = new JSONObject(result);
                // Only an "error" value equal to the string "100000" counts as success; any other
                // value does nothing.
                if (object.getString("error").equals(100000 + ""))
                {
                    items = object.getString("items");
                    // "items" is read as a string and parsed again as its own JSON object, which
                    // holds "count".
                    object = new JSONObject(items);
                    // The refresh event and toast happen only while count is at most 10; a count
                    // of 11 leaves everything silent.
                    if (object.getInt("count") <= 10)
                    {
                        de.greenrobot.event.EventBus.getDefault().post(new RefreshGoldBean(true));
                        if (CrashApplication.mUserInfo != null)//防崩溃
                            ToastUtil.showShort(owner.context, "下载成功送  +"
                                    + CrashApplication.mUserInfo.getDown() + " 分");
                    }
                }
            } catch (JSONException e)
            {
                // A missing key or a malformed body raises JSONException, which is only printed,
                // so no toast appears.
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(HttpException arg0, String arg1)
        {
            ToastUtil.showShortIf(owner.context, "网络已断开,请连接网络", true);
        }

    }
