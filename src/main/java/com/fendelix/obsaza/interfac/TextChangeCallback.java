/*
 * Defines a single callback that receives the changed text as a string.
 */
package com.fendelix.obsaza.interfac;

public interface TextChangeCallback {
    void onTextChanged(String text);
}
