package com.fendelix.obsaza.tools;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class ResponseCallback implements ApiResponseListener {
	private final int requestType;
	final ServerConnector owner;

	ResponseCallback(ServerConnector serverConnector, int requestType) {
		super();
		this.owner = serverConnector;
		this.requestType = requestType;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		owner.handleResponse(info.result, requestType);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

}
