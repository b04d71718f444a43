package org.obsaza.soft.wifi.connect;

import java.util.Comparator;

import org.obsaza.soft.wifi.bean.WifiInfoSerializable;

/**
 * Orders by the natural order of getStatus(). A null status on the left throws
 * NullPointerException.
 */
class StatusComparator implements Comparator<WifiInfoSerializable> {

	public int compare(WifiInfoSerializable arg0, WifiInfoSerializable arg1) {
		return compareStatus(arg0, arg1);
	}

	public int compareStatus(WifiInfoSerializable o1, WifiInfoSerializable o2) {
		return o1.getStatus().compareTo(o2.getStatus());
	}

}
