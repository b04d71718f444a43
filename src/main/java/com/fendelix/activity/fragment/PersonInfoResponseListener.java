/*
 * Handles the personal-info API reply for the personal centre fragment. On success the raw
 * response body goes to handlePersonInfo. On failure a default entity is used instead and the menu
 * is still bound, so the page is drawn anyway.
 */
package com.fendelix.activity.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.obsaza.bean.PersonCenterEntity;
import com.fendelix.obsaza.personal.PersonCenterBinder;
import com.fendelix.obsaza.tools.ApiResponseListener;

class PersonInfoResponseListener implements ApiResponseListener {
	final PersonalCenterFragment fragment;

	PersonInfoResponseListener(PersonalCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		fragment.handlePersonInfo(responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Fallback entity built from null, false and "0", so the menu can bind without server
		// data.
		fragment.personInfo = new PersonCenterEntity(null, false, "0");
		PersonCenterBinder personBinder = new PersonCenterBinder();
		personBinder.bindMenu(fragment.rootView, fragment.context,
				fragment.personInfo);
	}
}
