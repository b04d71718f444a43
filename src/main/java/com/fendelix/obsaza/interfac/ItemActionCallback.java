/*
 * Defines two callbacks: one takes an index, the other a key and action string pair.
 */
package com.fendelix.obsaza.interfac;

public interface ItemActionCallback {
    void onIndexAction(int index);
    
    void onPairAction(String key, String action);
}
