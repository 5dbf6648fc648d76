/*
 * Null-tolerant string checks and an MD5 hex digest of text.
 */
package com.box.lib_apidata.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True when the string holds something other than whitespace.
     */
    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }

    public static String getOrDefault(String value, String defValue) {
        // Null or empty falls back to defValue, but a string of spaces does not.
        return isEmpty(value) ? defValue : value;
    }

    /**
     * Lower-case hex MD5 of the string's UTF-8 bytes.
     */
    public static String MD5Encode(String origin) {
        try {
            // UTF-8 is fixed so the digest does not depend on the device's default charset, and a
            // null origin throws NullPointerException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff widens the byte to 0..255, e.g. -1 becomes 255 and prints "ff", so each
                // byte gives exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
