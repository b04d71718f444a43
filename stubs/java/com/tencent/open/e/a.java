// Stand-in for the QQ SDK's obfuscated chat class (com.tencent.open.e.a, as QqServiceHelper calls
// it): a(activity, qq, extra) opens a chat with that QQ number in an installed QQ app through its
// mqqwpa://im/chat link and returns 0, or returns -1 when no app on the device takes the link.
package com.tencent.open.e;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class a {
	public a(Activity activity, String appId) {
	}

	public int a(Activity activity, String qq, String extra) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + Uri.encode(qq)));
		if (intent.resolveActivity(activity.getPackageManager()) == null) {
			return -1;
		}
		activity.startActivity(intent);
		return 0;
	}
}
