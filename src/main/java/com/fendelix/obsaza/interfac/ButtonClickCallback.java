/*
 * Defines a single callback that receives a boxed checked flag when notified.
 */
package com.fendelix.obsaza.interfac;

public interface ButtonClickCallback {
    void OnClickBtn(Boolean isChecked);
}
