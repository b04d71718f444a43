/*
 * Defines a callback that receives a primitive boolean status and a message string.
 */
package com.fendelix.obsaza.interfac;

public interface StatusCallback {
    void onStatusChanged(boolean status, String message);
}
