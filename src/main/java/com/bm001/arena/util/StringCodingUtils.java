package com.bm001.arena.util;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * 编码工具类 StringCoding
 */
public class StringCodingUtils {

    public static byte[] getBytes(String str, Charset charSet) {

        // Charset overload from API 9 on; older versions look up by name and return null when
        // unsupported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return str.getBytes(charSet);
        } else {
            try {
                return str.getBytes(charSet.name());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
        }

    }
}
