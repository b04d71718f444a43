package com.fendelix.obsaza.interfac;

public interface VisibilityCallback {
    /**
     * The animated flag is boxed and may be null.
     */
    void onShow(Boolean animated);
    
    void onHide(Boolean animated);
}
