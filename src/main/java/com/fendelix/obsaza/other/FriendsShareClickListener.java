/*
 * Checks the typed invite code and, if there is one, shows the loading dialog and asks
 * FriendsShare to activate it.
 */
package com.fendelix.obsaza.other;

import android.view.View;

import com.fendelix.obsaza.tools.ToastUtil;

class FriendsShareClickListener implements View.OnClickListener {
	
	final FriendsShare share;
	FriendsShareClickListener(FriendsShare share)
	{
		this.share = share;
	}

	@Override
	public void onClick(View v) {
		String shareCode = share.shareEdit.getText().toString();
		// An empty entry only shows a toast; no request is made and the loading dialog is not
		// shown.
		if (shareCode == null || shareCode.length() == 0) {
			ToastUtil.showShort(share.getBaseContext(), "请输入邀请码");
			return ;
		}
		share.loadingDialog.show();
		share.activateShareCode(shareCode);
	}
}
