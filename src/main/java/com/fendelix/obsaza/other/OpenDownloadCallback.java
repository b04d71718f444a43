/*
 * Logging-only callback for the open-APK request: a success logs the raw response body at error
 * level under the request name, and a failure logs a warning. Start and progress events are
 * ignored.
 */
package com.fendelix.obsaza.other;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fendelix.obsaza.tools.AppLogger;

class OpenDownloadCallback extends RequestCallBack<String>
    {
        final OpenDownloadManager owner;

        OpenDownloadCallback(OpenDownloadManager owner)
        {
            this.owner = owner;
        }

        @Override
        public void onStart()
        {
        }

        @Override
        public void onLoading(long arg0, long arg1, boolean arg2)
        {

        }

        @Override
        public void onSuccess(ResponseInfo<String> response)
        {
            AppLogger.logError("打开apk请求接口", response.result);

        }

        @Override
        public void onFailure(HttpException arg0, String arg1)
        {
            AppLogger.logWarn("Lan", "请求网络失败");
        }
    }
