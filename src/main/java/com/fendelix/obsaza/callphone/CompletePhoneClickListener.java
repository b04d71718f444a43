/*
 * Routes taps on the install banner for CompletePhoneController. The banner or its text either
 * installs the downloaded file or asks the server for the address again, and the cancel area only
 * hides the banner.
 */
package com.fendelix.obsaza.callphone;

import android.view.View;

import org.FendeLix.R;

/**
 * 点击事件
 */
class CompletePhoneClickListener implements View.OnClickListener{
	final CompletePhoneController controller;
	CompletePhoneClickListener(CompletePhoneController controller){
		this.controller = controller;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comphone_fra:
		case R.id.comphone_wifi:
			// The banner is hidden first in both branches. It reappears only after a later
			// download or response shows it again.
			controller.frameLayout.setVisibility(View.GONE);
			if(controller.apkDownloaded){
				controller.installApk();
			}else{
				controller.requestDownloadUrl();
			}
			break;
		case R.id.comphone_cancle:
			controller.frameLayout.setVisibility(View.GONE);
			break;
			
		default:
			break;
		}
	}
	
}
