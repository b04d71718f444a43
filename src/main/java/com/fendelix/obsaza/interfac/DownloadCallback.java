/*
 * Defines a single callback that receives a file path string on success.
 */
package com.fendelix.obsaza.interfac;

public interface DownloadCallback {
    void DownloadSuccess(String filePath);
}
