package com.fendelix.obsaza.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.fendelix.obsaza.other.DialogHelper;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class RegistrationChecker {
	/**
	 * 检查设备是否已经进行手机号注册
	 * @param context
	 * @return 是否已注册
	 */
	public static boolean isDeviceRegistered(Context context){
		if (context == null) {
			AppLogger.logDebug("dd");
		}
		if (DeviceUtils.getSessionId(context) == null) {
			// 提示：没有获得IMEI号就不能注册
			ToastUtil.showShortIf(context, "你的imei为空", true);
			return false;// 如果没有IMEI号码，也不能进行注册
		}
		return AppPreferences.getInstance(context, 0).isPhoneState();
	}
	
	public static void openRegisterPage(Context context){
		DialogHelper.showDialog(context, 101, null, null);
	}
	
	public static boolean hasImei(Context context){
		return DeviceUtils.getSessionId(context) != null;
	}

}
