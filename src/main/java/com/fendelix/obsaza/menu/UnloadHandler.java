/*
 * Handles message 10000, which UnloadRefreshTask sends after loading the app list. It updates the
 * title count, attaches and refreshes the adapter, and closes the loading dialog. Other message
 * codes are ignored.
 */
package com.fendelix.obsaza.menu;

import android.os.Handler;
import android.os.Message;

class UnloadHandler extends Handler {
	final ApplicationUnloadFragment fragment;
	UnloadHandler(ApplicationUnloadFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000:
			fragment.updateTitleCount();
			fragment.listView.setAdapter(fragment.appAdapter);
			fragment.appAdapter.notifyDataSetChanged();
			fragment.loadingDialog.dismiss();
			break;
		}

	}
}
