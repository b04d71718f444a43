/*
 * Download callback for shop icon files that does nothing on success or on failure.
 */
package org.obsaza.soft.wifi;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class WifiListDownloadCallback extends RequestCallBack<File> {
	@Override
	public void onSuccess(ResponseInfo<File> arg0) {
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {

	}
}
