/*
 * Callback with a single method that receives an Intent and an int.
 */
package com.fendelix.obsaza.userpicture;

import android.content.Intent;

public interface ResultHandler {
    void handleResult(Intent intent, int i);
}
