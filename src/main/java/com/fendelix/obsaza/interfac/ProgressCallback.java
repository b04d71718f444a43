/*
 * Defines a single callback that receives an integer progress value.
 */
package com.fendelix.obsaza.interfac;

public interface ProgressCallback {
    void onProgress(int progress);
}
