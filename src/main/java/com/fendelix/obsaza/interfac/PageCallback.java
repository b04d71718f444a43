package com.fendelix.obsaza.interfac;

public interface PageCallback {
    /**
     * Called with the position of the address to delete, or to make the default.
     */
    void onDeleteAddress(int position);
    
    void onSetDefault(int position);
}
