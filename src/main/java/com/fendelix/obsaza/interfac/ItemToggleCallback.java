/*
 * Defines a callback that receives a position and a boxed checked flag.
 */
package com.fendelix.obsaza.interfac;

public interface ItemToggleCallback {
    void onToggle(int position, Boolean isChecked);
}
