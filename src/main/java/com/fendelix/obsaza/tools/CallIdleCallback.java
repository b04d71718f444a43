/*
 * Declares the single hook invoked when the phone returns to the idle call state.
 */
package com.fendelix.obsaza.tools;

public interface CallIdleCallback {
    public void onCallIdle();
}
