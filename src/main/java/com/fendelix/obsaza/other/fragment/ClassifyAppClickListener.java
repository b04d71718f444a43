/*
 * Handles taps on the app icons that ClassifyFragment hands to its hot-recommend scroller. The
 * tapped view's id is matched against indices of fragment.app_list. For the matching entry, a
 * toast shows its apk name and SoftwareDetailsActivity opens with that AppEntity stored under
 * "apk_apk".
 */
package com.fendelix.obsaza.other.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendelix.obsaza.softwaredetails.SoftwareDetailsActivity;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ToastUtil;

//软件游戏点击事件
class ClassifyAppClickListener implements View.OnClickListener {
	final ClassifyFragment fragment;

	ClassifyAppClickListener(ClassifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// An id outside 0 to size-1 matches no index, so nothing happens. For example, with 3 apps
		// an id of 5 opens nothing.
		for(int i=0;i<fragment.app_list.size();i++){
			if(i==v.getId()){
				AppLogger.logDebug("oooo");
				ToastUtil.showMessage(fragment.context3, fragment.app_list.get(i).getApk_name());
				//跳转详情页
				Intent intent=new Intent(fragment.context3, SoftwareDetailsActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("apk_apk", fragment.app_list.get(i));
				intent.putExtras(bundle);
				fragment.context3.startActivity(intent);
			}
		}

	}
}
