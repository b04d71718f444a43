package com.fendelix.obsaza.interfac;

public interface IntPairCallback {
    /**
     * Reports a range as two ints, from and to.
     */
    void onRangeChanged(int from, int to);
}
