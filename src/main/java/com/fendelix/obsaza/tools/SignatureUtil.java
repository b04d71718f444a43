/*
 * Builds a signed token from a string in three steps. encodeWithKey adds each character to a key
 * character, using the key over and over, and writes the results as a comma-separated list of
 * numbers. base64Encode passes the bytes through a().d and removes every '='. rotateString swaps
 * the first four characters with the last four. md5 gives a lowercase hex digest, which
 * CrashHandler uses as the key.
 */
package com.fendelix.obsaza.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtil {



    public String sign(String data, String dataSecret) {
        String encodeStr = encodeWithKey(data, dataSecret);
        return rotateString(base64Encode(encodeStr));
    }

    public String encodeWithKey(String data, String dataSecret) {
        char[] c = data.toCharArray();
        char[] s = dataSecret.toCharArray();
        int cl = c.length;
        int sl = s.length;
        int m = 0;
        String r = "";
        for (int i = 0; i < cl; i++) {
            // The key index wraps around; with a two-character key, m runs 0,1,0,1. An empty key
            // makes s[0] throw ArrayIndexOutOfBoundsException.
            m = m == sl ? 0 : m;
            // Example: data char 'A' (65) and key char '0' (48) give (65+48)*2+1 = 227, written as
            // "227,".
            int k = (c[i] + s[m])
                    * 2+1;
            r += k+",";
            m++;
        }
        return r;
    }

    public String md5(String value) {
        String result = new String();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(value.getBytes());
            byte[] bytes = digest.digest();
            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < bytes.length; i++) {
                // A signed byte is mapped to 0..255, so -1 becomes 255 and gives "ff". Values
                // below 16 get a leading zero, so 10 gives "0a".
                int c = bytes[i];
                if (c < 0)
                    c += 256;
                if (c < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(c));
            }
            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 旋转字符串
     *
     * @param value
     * @return
     */
    public String rotateString(String value) {
        // The input needs at least 8 characters, or the substring calls throw. Example:
        // "abcdefghij" gives "ghij" + "ef" + "abcd" = "ghijefabcd".
        String suffix = value.substring(value.length() - 4, value.length());
        String middle = value.substring(4, value.length() - 4);
        String preffix = value.substring(0, 4);
        return suffix + middle + preffix;
    }

    /**
     * base64 编码
     *
     * @param value
     * @return
     */
    public String base64Encode(String value) {
        // Uses the platform default charset.
        byte[] bytes = value.getBytes();
        byte[] encoded = new org.apache.commons.a.a.a().d(bytes);
        return new String(encoded).replaceAll("=", "");
    }

}
