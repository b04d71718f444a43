package com.fendelix.obsaza.callphone;

import android.os.RemoteException;

import com.internal.phone.telephony.ITelephonyProxy;

import java.lang.reflect.Method;

/**
 * 把设备的隐藏电话服务接到 ITelephonyProxy：endCall 反射调用设备服务的同名方法。
 * 设备服务为空或没有 endCall 时构造即抛出异常。
 */
class TelephonyEndCall implements ITelephonyProxy {
	private final Object telephony;
	private final Method endCall;

	TelephonyEndCall(Object telephony) throws NoSuchMethodException {
		this.telephony = telephony;
		this.endCall = telephony.getClass().getMethod("endCall");
	}

	@Override
	public boolean endCall() throws RemoteException {
		try {
			return Boolean.TRUE.equals(endCall.invoke(telephony));
		} catch (Exception e) {
			throw new RemoteException(String.valueOf(e));
		}
	}
}
