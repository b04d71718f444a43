package com.fendelix.obsaza.interfac;

public interface VisibilityCallback {
    /**
     * remember is the prompt's don't-ask-again checkbox.
     */
    void onContinueDownload(Boolean remember);
    
    void onReserveDownload(Boolean remember);
}
