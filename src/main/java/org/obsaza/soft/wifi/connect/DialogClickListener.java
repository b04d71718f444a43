/*
 * Handles the save and cancel buttons of one network's password popup. Save stores the typed
 * password on the network object and sends that object to the adapter's connect handler as what 1.
 * Cancel just closes the popup.
 */
package org.obsaza.soft.wifi.connect;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.zennora.res.Id;
import org.obsaza.soft.wifi.bean.WifiInfoSerializable;
import org.obsaza.soft.wifi.plugin.LogUtil;
import org.obsaza.soft.wifi.view.WifiPasswordPopup;

class DialogClickListener implements View.OnClickListener {
	final WifiListAdapter adapter;
	private WifiPasswordPopup dialog;
	private WifiInfoSerializable info;
	private Handler handler;

	public DialogClickListener(WifiListAdapter adapter,
			WifiPasswordPopup dialog, WifiInfoSerializable info, Handler handler) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.info = info;
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		// Clicks are debounced with fields shared with the adapter. A click less than
		// clickIntervalMillis (1000 ms) after the last accepted one is dropped without updating
		// lastClickTime, e.g. last click at 4000, this one at 4600: ignored.
		final long thisClickTime = System.currentTimeMillis();
		if ((thisClickTime - adapter.lastClickTime) < adapter.clickIntervalMillis) {
			return;
		}
		adapter.lastClickTime = thisClickTime;
		if (v.getId() == Id.wifidialog_save) {
			LogUtil.logErrorIf("Moss", "加密wifi——" + info.getSSID(), true);
			String pwd = dialog.getPwdEdit().getEditPwd();
			if (pwd != null && !pwd.equals("")) {
				adapter.listView.setSelection(0);
				adapter.statusView.showStatus(info.getSSID(), "正在进行身份验证...");
				adapter.statusView.showRefreshAnimation();
				info.setPwd(pwd);
				Message message = Message.obtain();
				if (message == null) {
					message = new Message();
				}
				message.obj = info;
				message.what = 1;
				handler.sendMessage(message);
			} else {
				Toast.makeText(adapter.context, "请输入密码", Toast.LENGTH_SHORT).show();
			}
			// The popup closes whether or not a password was entered.
			dialog.dismiss();
		} else if (v.getId() == Id.wifidialog_cancle) {
			LogUtil.logErrorIf("Moss", "加密wifi——取消", true);
			dialog.dismiss();
		}
	}

}
