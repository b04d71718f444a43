/*
 * Handles the reply to the app details request. When the JSON "error" field equals "100000", it
 * parses "items" into an AppEntity, merges in its download state and has the fragment show the
 * details. Any other code, or a JSONException, leaves the fragment unchanged.
 */
package com.fendelix.obsaza.softwaredetails;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fendelix.obsaza.bean.AppEntity;
import com.fendelix.obsaza.tools.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

class DetailsLoadCallback extends RequestCallBack<String> {
    /**
     * Reference mark of softwareDetailsFragment Object which holds this
     * DetailsLoadCallback 触发此类的软件详情片段类引用
     */
	final SoftwareDetialsFragment fragment;

    /**
     * @param fragment
     *            Reference mark of softwareDetailsFragment Object which holds
     *            this DetailsLoadCallback 触发此类的软件详情片段类引用
     */
	DetailsLoadCallback(SoftwareDetialsFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onFailure(HttpException e, String s) {

    }

    @Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		try {
			JSONObject jobj = new JSONObject(result);
			// getString throws JSONException when either key is missing, so control jumps to the
			// catch and loadAppDetails is never called.
			String error = jobj.getString("error");
			String items = jobj.getString("items");
			if (error.equals(String.valueOf(100000))) {
				fragment.appEntity = GsonUtil.fromJson(items,
						AppEntity.class);
				// The parsed entity is replaced by what refreshDownloadState returns, cast back to
				// AppEntity, before loadAppDetails reads fragment.appEntity.
				fragment.appEntity = (AppEntity) DownloadStateChecker
						.refreshDownloadState(fragment.appEntity,
								SoftwareDetialsFragment.activity);
				fragment.loadAppDetails();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
