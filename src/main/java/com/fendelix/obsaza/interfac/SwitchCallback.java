/*
 * Defines a callback that receives a position and a boxed on/off flag.
 */
package com.fendelix.obsaza.interfac;

public interface SwitchCallback {
    void onSwitchChanged(int position, Boolean isOn);
}
