/*
 * Defines a single callback that receives a submit result as a string.
 */
package com.fendelix.obsaza.interfac;

public interface SubmitCallback {
    void onSubmitResult(String result);
}
