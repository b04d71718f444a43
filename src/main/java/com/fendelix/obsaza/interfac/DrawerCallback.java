package com.fendelix.obsaza.interfac;

public interface DrawerCallback {
    /**
     * Notifies open and close with no arguments.
     */
    void onOpen();
    
    void onClose();
}
