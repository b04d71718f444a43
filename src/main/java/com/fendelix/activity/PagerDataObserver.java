/*
 * Data observer that treats adapter change and invalidation the same way, calling
 * CustomViewPager.dataSetChanged for both.
 */
package com.fendelix.activity;

import android.database.DataSetObserver;

class PagerDataObserver extends DataSetObserver {

    final CustomViewPager pager;

    PagerDataObserver(CustomViewPager viewpager)
    {
        super();
        pager = viewpager;
    }

    public void onChanged()
    {
        pager.dataSetChanged();
    }

    public void onInvalidated()
    {
        pager.dataSetChanged();
    }
}
