/*
 * Runs after the user confirms in the dialog that AppUninstallClickListener shows in mode 1, and
 * starts the system uninstall screen for that listener's package. The button flag is ignored.
 */
package com.fendelix.obsaza.adapter;

import android.content.Intent;
import android.net.Uri;

import com.fendelix.obsaza.interfac.ButtonClickCallback;

class RootUninstallConfirmListener implements ButtonClickCallback {
    final AppUninstallClickListener outer;
    RootUninstallConfirmListener(AppUninstallClickListener outer){
        this.outer = outer;
    }
    @Override
    public void OnClickBtn(Boolean b) {
        Uri packageUrl = Uri.parse("package:" + outer.packageName);
        Intent intent = new Intent(Intent.ACTION_DELETE, packageUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        outer.outer.context.startActivity(intent);
    }

}
