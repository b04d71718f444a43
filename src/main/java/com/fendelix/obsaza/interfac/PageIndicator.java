/*
 * Declares a type that is simply a ViewPager page-change listener with nothing added.
 */
package com.fendelix.obsaza.interfac;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener{}
