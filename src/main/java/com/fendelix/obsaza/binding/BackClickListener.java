/*
 * Handles the back control of the phone-binding screens. At the first step it closes the activity;
 * otherwise it steps back one entry in the activity's step history and fragment back stack, then
 * hides the keyboard.
 */
package com.fendelix.obsaza.binding;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BackClickListener implements View.OnClickListener {
    final PhoneBindingActivity activity;

    BackClickListener(PhoneBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A stepIndex of 1 or below leaves no earlier step to return to, so the whole activity
        // closes instead.
        if (this.activity.stepIndex <= 1) {
            this.activity.finish();
        } else {
            PhoneBindingActivity phoneBindingActivity = this.activity;
            phoneBindingActivity.stepIndex--;
            // The last history entry is removed before the title is read, so the title comes from
            // the step now shown. For example, history [0, 2] becomes [0] and titles[0] is set.
            this.activity.history.remove(this.activity.history.size() - 1);
            this.activity.header.setTitle(this.activity.titles[this.activity.history.get(this.activity.history.size() - 1)]);
            this.activity.getSupportFragmentManager().popBackStack();
            InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager.isActive()) {
                manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
        }
    }
}
