/*
 * Callbacks for a pager's scroll state, its scroll progress as a fraction and in pixels, and the
 * selected page index.
 */
package com.fendelix.activity;

public interface PageChangeListener {

	public abstract void onPageScrollStateChanged(int i);

	public abstract void onPageScrolled(int index, float positionOffset,
			int positionOffsetPixels);

	public abstract void onPageSelected(int index);
}
