/*
 * Starts the unbind on click, showing the fragment's loading dialog first; UnbindCallback
 * dismisses that same dialog.
 */
package com.fendelix.obsaza.binding;

import android.view.View;

class NoBindingFinishClickListener implements View.OnClickListener {
    final NoBindingFinish finish;

    NoBindingFinishClickListener(NoBindingFinish finish) {
        this.finish = finish;
    }

    @Override
    public void onClick(View v) {
        this.finish.loadingDialog.show();
        this.finish.unbind();
    }
}
