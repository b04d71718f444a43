/*
 * Launches the intent handed back by the user-picture flow. It first clears the personal centre
 * fragment's useHeadPicker flag, so the flag shows that this handler started the request.
 */
package com.fendelix.activity.fragment;

import android.content.Intent;

import com.fendelix.obsaza.userpicture.ResultHandler;

class HeadCropResultHandler implements ResultHandler {
	final PersonalCenterFragment fragment;

	HeadCropResultHandler(PersonalCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleResult(Intent result, int requestCode) {
		fragment.useHeadPicker = false;
		fragment.startActivityForResult(result, requestCode);
	}
}
