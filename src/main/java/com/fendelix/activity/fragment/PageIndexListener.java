/*
 * Callback that receives the new page index whenever it changes.
 */
package com.fendelix.activity.fragment;

public interface PageIndexListener {
	
	void onPageIndexChanged(int index);
	
}
