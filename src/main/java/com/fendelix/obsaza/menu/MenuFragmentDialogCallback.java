/*
 * Receives the answer from the dialog shown for the exit item, stores it as the app-exit
 * preference and restarts the app through SlidingActivity.instance. Once true is stored, the exit
 * item restarts directly without asking.
 */
package com.fendelix.obsaza.menu;

import android.content.Context;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.interfac.ButtonClickCallback;
import com.fendelix.obsaza.tools.AppManager;
import com.fendelix.obsaza.tools.AppPreferences;

class MenuFragmentDialogCallback implements ButtonClickCallback {

    final MenuFragmentItemClickListener parent;

    MenuFragmentDialogCallback(MenuFragmentItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void OnClickBtn(Boolean isTrue) {
        AppPreferences.getInstance(SlidingActivity.instance, 0).setAppExit(isTrue);
        AppManager.getInstance().restartApp((Context) SlidingActivity.instance);
    }

}
