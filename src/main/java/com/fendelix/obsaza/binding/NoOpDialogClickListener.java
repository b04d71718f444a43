/*
 * NoBindingCellphoneCallback passes this to DialogHelper.showDialog when isover is false, so the
 * dialog's button triggers nothing beyond the dialog's own behaviour.
 */
package com.fendelix.obsaza.binding;

import com.fendelix.obsaza.interfac.ButtonClickCallback;

/**
 * Leaves the dialog's button without any action.
 */
class NoOpDialogClickListener implements ButtonClickCallback {
	final NoBindingCellphoneCallback owner;

	NoOpDialogClickListener(NoBindingCellphoneCallback callback) {
		owner = callback;
	}

	@Override
	public void OnClickBtn(Boolean clicked) {
	}
}
