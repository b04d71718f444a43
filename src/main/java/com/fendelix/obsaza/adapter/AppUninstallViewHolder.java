/*
 * Caches the views of one uninstall row, so getView looks them up once per inflated row and reuses
 * them after that.
 */
package com.fendelix.obsaza.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppUninstallViewHolder {
    ImageView iconView;
    TextView titleView;
    TextView versionView;
    TextView sizeView;
    LinearLayout unloadLayout;
    LinearLayout displayLayout;
    public TextView checkBox;
}
