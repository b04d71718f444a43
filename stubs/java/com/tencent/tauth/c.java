// Stand-in for the QQ SDK's obfuscated sign-in entry (com.tencent.tauth.c, as QqServiceHelper
// calls it): a(appId, context) makes one, a_4() gives the app id that the chat class takes.
// No QQ sign-in is done.
package com.tencent.tauth;

import android.content.Context;

public class c {
	private final String appId;

	private c(String appId) {
		this.appId = appId;
	}

	public static c a(String appId, Context context) {
		return new c(appId);
	}

	public String a_4() {
		return appId;
	}
}
