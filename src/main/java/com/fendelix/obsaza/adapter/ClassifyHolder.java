/*
 * Holds the cached icon, title, introduction and divider views of one category row, plus the
 * adapter that created it.
 */
package com.fendelix.obsaza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ClassifyHolder {
    final ClassifyAdapter owner;

    ClassifyHolder(ClassifyAdapter classifyAdapter) {
        owner = classifyAdapter;
    }

    ImageView icon;
    TextView titleText;
    TextView recommendText;
    ImageView rightLine;
}
