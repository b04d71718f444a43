/*
 * Defines a single callback that receives a result as a string.
 */
package com.fendelix.obsaza.interfac;

public interface ResultCallback {
    void onResult(String result);
}
