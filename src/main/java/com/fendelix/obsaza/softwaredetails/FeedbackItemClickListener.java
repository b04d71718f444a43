/*
 * Handles taps on the feedback icons of the detail page. A tap is dropped when
 * DeviceUtils.isRepeatClick(5000L) returns true. An unregistered device is sent to the
 * registration page. Otherwise the view id decides: ids 0 to 5 send a report at once, and id 6
 * opens the reason popup held in SoftwareDetialsFragment's static fields.
 */
package com.fendelix.obsaza.softwaredetails;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.fendelix.obsaza.bean.AppEntity;
import com.fendelix.obsaza.tools.RegistrationChecker;
import com.fendelix.obsaza.tools.DeviceUtils;
import com.fendelix.obsaza.view.ApkDetailsScrollview;

import org.FendeLix.R;

/**
 * 监听 反馈图标
 */
class FeedbackItemClickListener implements View.OnClickListener {
	private final Context context;
	private final AppEntity appEntity;
	private final ApkDetailsScrollview scrollview;

	FeedbackItemClickListener(Context context, AppEntity appEntity,	ApkDetailsScrollview scrollview) {
		this.context = context;
		this.appEntity = appEntity;
		this.scrollview = scrollview;
	}


	@Override
	public void onClick(View view) {
		if (!DeviceUtils.isRepeatClick(5000L)) {
			if (RegistrationChecker.isDeviceRegistered(context)) {
				switch (view.getId()) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
					// No reason text is sent here; the view id itself becomes the report type in
					// the URL.
					SoftwareDetailsUtil.sendReport(context, appEntity, view,null);
					break;
				
				case 6:// 打开输入框填写理由
					SoftwareDetailsUtil.setupFeedbackPopup(context, SoftwareDetialsFragment.feedbackView,
							SoftwareDetialsFragment.feedbackPopup, scrollview, appEntity);
					SoftwareDetialsFragment.feedbackPopup.showAtLocation(
							(View) SoftwareDetialsFragment.rootView.findViewById(R.id.soft_framelayot),
							Gravity.BOTTOM, 0, 0);
					break;
				default:
					break;
				}
			} else {
				RegistrationChecker.openRegisterPage(context);
			}
		}

	}
}
