/*
 * Caches the views of one call-phone row so getView avoids repeated lookups; prompt records which
 * layout kind was inflated.
 */
package com.fendelix.obsaza.adapter;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class CallPhoneHolder {
    public TextView contentText;
    public TextView nameText;
    public ProgressBar progressBar;
    public LinearLayout callLayout;
    public boolean enabled = true;
    public boolean prompt = true;
}
