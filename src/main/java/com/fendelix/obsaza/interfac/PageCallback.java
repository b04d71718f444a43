package com.fendelix.obsaza.interfac;

public interface PageCallback {
    /**
     * Called with the position of the page gaining or losing focus.
     */
    void onPageFocused(int position);
    
    void onPageLeft(int position);
}
