/*
 * Defines a callback that receives a boxed flag together with an integer index.
 */
package com.fendelix.obsaza.interfac;

public interface FlagIndexCallback {
    void onFlagChanged(Boolean isFlag, int index);
}
