/*
 * Orders ListEntry objects by ascending index, computed by subtraction; a non-ListEntry argument
 * throws ClassCastException.
 */
package com.fendelix.activity;

import java.util.Comparator;

class IndexComparator implements Comparator {

    public int compare(Object obj, Object obj1)
    {
        return compareIndex((ListEntry)obj, (ListEntry)obj1);
    }

    public int compareIndex(ListEntry listentry, ListEntry listentry1)
    {
        return listentry.index - listentry1.index;
    }
}
