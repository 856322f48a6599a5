/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the digest as lowercase hex, treating null as
 * the empty string.
 */
package com.bm001.arena.util;

import java.security.MessageDigest;

/**
 * MD5 摘要（小写十六进制）
 */
public class MD5Util {
    public static String hash(String value) {
        if (value == null) value = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(value.getBytes("UTF-8")));
        } catch (Exception e) {
            // If the digest or encoding is unavailable, the decimal hashCode is returned, so the
            // output is then not 32 hex characters.
            return String.valueOf(value.hashCode());
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
