/*
 * Reads and writes a plain-text prefix on access tokens: 13 zero-padded digits of epoch
 * milliseconds, a hyphen, a number, and a space before the token body. prefixWithTimestamp adds
 * the prefix and the strip methods remove it. isExpiredToken treats the number after the hyphen as
 * a lifetime in seconds.
 */
package com.fendelix.obsaza.tools;

/**
 * 判断token是否过期
 *
 */
class TokenValidator {
	static boolean isExpiredToken(String token) {
		return isExpiredTokenBytes(token.getBytes());
	}

	static boolean isExpiredTokenBytes(byte[] accessToken) {
		String[] strs = splitToken(accessToken);
		if (strs != null && strs.length == 2) {
			String dateTimeStr = strs[0];
			while (dateTimeStr.startsWith("0")) {
				dateTimeStr = dateTimeStr.substring(1, dateTimeStr.length());
			}

			long dateTime = Long.valueOf(dateTimeStr);
			long period = Long.valueOf(strs[1]);

			long curTime = System.currentTimeMillis();
			// For example, stamp 1000000000000 with period 60 expires once the clock passes
			// 1000000060000.
			if ((curTime > dateTime + period * 1000))
				return true;
		}

		// Tokens without a valid prefix are never reported as expired.
		return false;
	}

	static byte[] prefixWithTimestamp(int type, byte[] base) {
		byte[] prefix = buildTimestampPrefix(type).getBytes();
		byte[] bytes = new byte[prefix.length + base.length];
		System.arraycopy(prefix, 0, bytes, 0, prefix.length);
		System.arraycopy(base, 0, bytes, prefix.length, base.length);
		return bytes;
	}

	static String stripPrefixString(String accessToken) {
		if (accessToken == null) {
			return null;
		}

		if (hasTokenPrefix(accessToken.getBytes())) {
			int breakPos = accessToken.indexOf(' ');
			// Keeps everything after the first space.
			accessToken = accessToken.substring(breakPos + 1, accessToken.length());
		}

		return accessToken;
	}

	static byte[] stripPrefixBytes(byte[] accessToken) {
		if (hasTokenPrefix(accessToken)) {
			// Copies from just after the first space to the end of the array.
			accessToken = copyRange(accessToken, indexOfByte(accessToken, ' ') + 1, accessToken.length);
		}
		return accessToken;
	}

	private static boolean hasTokenPrefix(byte[] accessToken) {
		// The shortest accepted prefix is 13 digits, a hyphen, one digit and a space, which puts
		// the space past index 14.
		if ((accessToken == null) || (accessToken.length <= 15))
			return false;
		if ((accessToken[13] != '-') || (indexOfByte(accessToken, ' ') <= 14))
			return false;
		return true;
	}

	private static String[] splitToken(byte[] accessToken) {
		if (hasTokenPrefix(accessToken)) {
			return new String[] { new String(copyRange(accessToken, 0, 13)),
					new String(copyRange(accessToken, 14, indexOfByte(accessToken, ' '))) };
		}
		return null;
	}

	private static int indexOfByte(byte[] array, char search) {
		int i = 0;
		for (; i < array.length; i++)
			if (array[i] == search)
				return i;
		return -1;
	}

	private static byte[] copyRange(byte[] original, int start, int end) {
		int len = end - start;
		if (len < 0) {
			throw new IllegalArgumentException(start + " > " + end);
		}

		byte[] copy = new byte[len];
		// If end runs past the array, the tail of the copy stays zero.
		System.arraycopy(original, start, copy, 0, Math.min(original.length - start, len));
		return copy;
	}

	private static String buildTimestampPrefix(int type) {
		String str = System.currentTimeMillis() + "";
		while (str.length() < 13) {
			str = "0" + str;
		}
		// For example, type 60 at time 1000000000000 gives 1000000000000-60 followed by a space.
		return str + "-" + type + ' ';
	}
}
