/*
 * Pairs a FatherAppInfo with the xUtils RequestCallBack<File> for its download. Both are set in
 * the constructor and can be replaced later through setters.
 */
package com.fendelix.obsaza.bean;

import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

//用来储存下载的状态
public class SaveDownloadState {

	RequestCallBack<File> callback;
	FatherAppInfo mFatherAppInfo;
	
	/**
	 * Takes the app info first and the callback second, the reverse of the order in which the
	 * fields are declared.
	 */
	public SaveDownloadState(FatherAppInfo mFatherAppInfo,
			RequestCallBack<File> callback) {
		super();
		this.mFatherAppInfo = mFatherAppInfo;
		this.callback = callback;

	}

	public FatherAppInfo getmFatherAppInfo() {
		return mFatherAppInfo;
	}

	public void setmFatherAppInfo(FatherAppInfo mFatherAppInfo) {
		this.mFatherAppInfo = mFatherAppInfo;
	}

	public RequestCallBack<File> getCallback() {
		return callback;
	}
	public void setCallback(RequestCallBack<File> callback) {
		this.callback = callback;
	}
	
	
}
