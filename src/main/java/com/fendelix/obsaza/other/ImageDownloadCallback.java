/*
 * Logs the progress of advert image downloads as a percentage; its other callbacks do nothing.
 */
package com.fendelix.obsaza.other;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;

class ImageDownloadCallback extends RequestCallBack<File> {
    @Override
    public void onStart() {
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // The zero check avoids dividing by zero when the total size is unknown. For example, 512
        // of 2048 bytes logs 25.
        LogUtils.e("开始下载图片" + (total == 0 ? 0 : (int) (current * 100 / total)));
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {

    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
