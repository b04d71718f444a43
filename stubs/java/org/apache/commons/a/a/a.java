// Replacement for an SDK's obfuscated codec class (org.apache.commons.a.a.a, as SignatureUtil
// calls it): d(bytes) gives the bytes in Base64 (standard alphabet, padded, no line breaks),
// handing on to android.util.Base64.
package org.apache.commons.a.a;

import android.util.Base64;

public class a {
	public byte[] d(byte[] bytes) {
		return Base64.encode(bytes, Base64.NO_WRAP);
	}
}
