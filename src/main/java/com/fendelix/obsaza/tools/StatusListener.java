/*
 * Declares a single callback that receives an integer status code.
 */
package com.fendelix.obsaza.tools;

public interface StatusListener {
	public void onStatusChanged(int status);
}
