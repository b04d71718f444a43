package com.fendelix.obsaza.tools;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ResultCallback extends RequestCallBack<String> {

	private final int requestType;
	final ServerConnector owner;

	ResultCallback(ServerConnector serverConnector, int requestType) {
		super();
		this.owner = serverConnector;
		this.requestType = requestType;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		owner.handleResponse(info.result, requestType);
	}

}
