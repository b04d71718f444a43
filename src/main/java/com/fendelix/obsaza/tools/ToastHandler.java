/*
 * Handler that shows the String in msg.obj as a short toast when a message with what 1111 arrives.
 */
package com.fendelix.obsaza.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * 类描述：封装ToastUtil为handler
 *
 */
public class ToastHandler extends Handler {

	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Until setContext supplies a context every message is ignored; other what values are
		// always ignored.
		if(context!=null){
			switch (msg.what) {
			case 1111:
				ToastUtil.showShortIf(context, (String)msg.obj, true);
				break;

			default:
				break;
			}
		}
	}
}
