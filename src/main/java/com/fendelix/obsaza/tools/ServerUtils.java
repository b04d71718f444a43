/*
 * Hashes a byte array to a lowercase MD5 hex string, and returns one of two fixed server host and
 * IP pairs by index.
 */
package com.fendelix.obsaza.tools;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class ServerUtils {
    /**
     * The out array holds the hex digits indexed by nibble value, lowercase.
     */
    public static String md5Hex(byte[] data) {
        char[] out  = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            byte[] bytes = digest.digest();

            // MD5 always gives 16 bytes, so 32 characters hold two hex digits each.
            char[] chars = new char[32];
            int pos = 0;

            for(int idx = 0; idx < 16; ++idx) {
                byte b = bytes[idx];
                // The byte widens to int with its sign bit spread; the & 15 keeps the high nibble,
                // so byte 0xAB yields 'a' then 'b'.
                chars[pos++] = out[b >>> 4 & 15];
                chars[pos++] = out[b & 15];
            }
            return new String(chars);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null if the digest cannot be created.
            return null;
        }
    }


    /**
     * Only types 0 and 1 are known; any other type still returns both keys, mapped to empty
     * strings.
     */
    public static Map<String, String> getServerAddresses(int type){
        String dns ="";
        String ip = "";
        Map<String, String> ret = new HashMap<String, String>();
        switch (type){
            case 0:
                dns = "http://api-a.example";
                ip = "203.0.113.1";
                break;
            case 1:
                dns = "http://api-b.example";
                ip = "203.0.113.2";
                break;
        }
        ret.put("ip", ip);
        ret.put("dns", dns);
        return ret;

    }
}
