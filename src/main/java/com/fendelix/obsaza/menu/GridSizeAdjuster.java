/*
 * Resizes the menu pager to fit a grid once that grid is set up.
 */
package com.fendelix.obsaza.menu;

import android.widget.GridView;

class GridSizeAdjuster implements GridViewInitializer {
	final MenuActivity activity;
	GridSizeAdjuster(MenuActivity activity) {
		this.activity = activity;
	}


	@Override
	public void initGrid(GridView gridView) {
		int height = activity.setGridHeight(gridView);
		// Adds 10 to the measured grid height, so a 300-high grid gives a 310-high pager.
		activity.pagerLayoutParams.height = height + 10;
		activity.pager.setLayoutParams(activity.pagerLayoutParams);
	}

}
