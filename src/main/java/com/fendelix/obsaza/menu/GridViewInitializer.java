/*
 * A single callback for code that sets up a menu GridView.
 */
package com.fendelix.obsaza.menu;

import android.widget.GridView;

public interface GridViewInitializer {

    void initGrid(GridView gridView);

}
