/*
 * Validates PersonalMessageActivity's profile form and starts its submission. Checks run in the
 * order nickname, gender, city, network, and the first failure shows a toast and stops. When all
 * pass, a profile with a picture from avatarPicker is submitted at once. A profile without one is
 * first confirmed through a dialog handled by DialogConfirmListener.
 */
package com.fendelix.obsaza.navigation;

import android.text.TextUtils;
import android.view.View;

import com.fendelix.obsaza.other.DialogHelper;
import com.fendelix.obsaza.tools.HttpUtil;
import com.fendelix.obsaza.tools.ToastUtil;

class SaveProfileClickListener implements View.OnClickListener {

    final PersonalMessageActivity activity;

    SaveProfileClickListener(PersonalMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.nameEdit.getText().toString())) {
            ToastUtil.showShortIf(activity.getBaseContext(), "请输入昵称", true);
            return;
        }
        if (TextUtils.isEmpty(activity.sex)) {
            ToastUtil.showShortIf(activity.getBaseContext(), "请选择性别", true);
            return;
        }
        if (activity.cityText.getText().toString().equals("")) {
            ToastUtil.showShortIf(activity.getBaseContext(), "请输入所在省市", true);
            return;
        }
        if (!HttpUtil.isNetworkConnected(activity.getApplicationContext())) {
            ToastUtil.showShort(activity.getBaseContext(), "网络已断开,请连接网络");
            return;
        }
        activity.loadingDialog.show();
        activity.loadingDialog.setTitle("提交用户数据中,请等候！");
        if (activity.avatarPicker.hasPicture()) {
            activity.submitProfile();
        } else {
            // The loading dialog is hidden while the confirmation is up; DialogConfirmListener
            // shows it again before it submits.
            activity.loadingDialog.dismiss();
            DialogHelper.showDialog(activity, 7, null, new DialogConfirmListener(this));
        }
    }
}
