/*
 * Callback interface for a detected shake; ShakeShake sets ShakeResultListener as the listener on
 * its ShakeDetector.
 */
package com.fendelix.obsaza.menu;

public interface ShakeListener {

	  void onShake();
	}
