/*
 * On any status change, ignores both the status and the message and asks the personal centre
 * fragment to open its personal message page.
 */
package com.fendelix.activity.fragment;

import com.fendelix.obsaza.interfac.StatusCallback;

class PersonalStatusListener implements StatusCallback {
	final PersonalCenterFragment fragment;

	PersonalStatusListener(PersonalCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStatusChanged(boolean status, String msg) {
		fragment.openPersonalMessage();
	}
}
