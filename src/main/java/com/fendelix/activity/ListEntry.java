/*
 * Holder that pairs a data object with its sort index and a selection flag.
 */
package com.fendelix.activity;

class ListEntry {

    int index;
    Object data;
    boolean selected;
}
