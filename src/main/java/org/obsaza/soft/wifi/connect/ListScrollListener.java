package org.obsaza.soft.wifi.connect;

import android.view.View;
import android.widget.AbsListView;

import org.obsaza.soft.wifi.bean.WifiInfoParcelable;

class ListScrollListener implements AbsListView.OnScrollListener {
	final WifiConnectActivity activity;

	ListScrollListener(WifiConnectActivity activity) {
		this.activity = activity;
	}

	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Position 0 is the status header, so the sticky tag shows only from position 1.
		if (view.getCount() > 0 && firstVisibleItem > 0) {
			activity.tagLayout.setVisibility(View.VISIBLE);
			WifiInfoParcelable object = (WifiInfoParcelable) view.getItemAtPosition(firstVisibleItem);
			// An entry with only nonius is a section tag. An entry with only wifi info takes its
			// tag from another entry.
			if (object.getNonius() != null && object.getWifiInfo() == null)
				activity.tagText.setText(object.getNonius().toString());
			else if (object.getNonius() == null && object.getWifiInfo() != null) {
				// Adds one to getNoniusPosition() before the lookup, so a value of 2 reads list
				// position 3.
				WifiInfoParcelable object2 = (WifiInfoParcelable) view.getItemAtPosition(object.getWifiInfo().getNoniusPosition() + 1);
				activity.tagText.setText(object2.getNonius().toString());
			} else
				activity.tagLayout.setVisibility(View.GONE);
		} else
			activity.tagLayout.setVisibility(View.GONE);
	}
}
