/*
 * Defines two callbacks: a no-argument refresh notice and one carrying a message string.
 */
package com.fendelix.obsaza.interfac;

public interface RefreshCallback {
    void onRefresh();
    
    void onMessage(String message);
}
