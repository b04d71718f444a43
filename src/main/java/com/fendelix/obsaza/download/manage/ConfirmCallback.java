/*
 * Callback contract that receives a yes or no answer from a confirmation step.
 */
package com.fendelix.obsaza.download.manage;

public interface ConfirmCallback {
    public void onConfirm(Boolean type);
}
