/*
 * Handles a click on an app row's uninstall area. Without root it only shows a toast. With root,
 * mode 1 first shows a confirm dialog whose RootUninstallConfirmListener does the uninstall, and
 * any other mode starts the system uninstall screen for the package at once.
 */
package com.fendelix.obsaza.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fendelix.obsaza.other.DialogHelper;
import com.fendelix.obsaza.tools.ToastUtil;

class AppUninstallClickListener implements View.OnClickListener {
    String packageName;
    int position;
    final AppUninstallAdapter outer;
    public AppUninstallClickListener(AppUninstallAdapter outer, String packageName, int position) {
        this.outer = outer;
        this.packageName = packageName;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (outer.hasRootAccess()) {
            if(outer.mode == 1){
                //先弹出确认对话框再卸载
                DialogHelper.showDialog(outer.context, 121,null, new RootUninstallConfirmListener(this));
            }else{
                Uri packageUrl = Uri.parse("package:" + packageName);
                Intent intent = new Intent(Intent.ACTION_DELETE, packageUrl);
                // NEW_TASK is needed because the adapter's context need not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                outer.context.startActivity(intent);
            }
        } else {
            ToastUtil.showShortIf(outer.context, "没有获得root权限，不能卸载",true);
        }
    }
}
