/*
 * Combines, removes and tests bit flags packed into an int, and checks that text is a whole number
 * above zero.
 */
package com.bm001.arena.util.number;

/**
 * 位标记状态与数字校验
 */
public class NumberUtil {
    public static synchronized int addStatus(int statusParent, int statusChild) {
        return statusParent | statusChild;
    }

    public static synchronized int clearStatus(int statusParent, int statusChild) {
        return statusParent & (~statusChild);
    }

    public static boolean checkExistStatus(int statusParent, int statusChild) {
        return (statusParent & statusChild) != 0;
    }

    /**
     * 正整数（大于 0）
     */
    public static boolean checkPositiveNumer(String value) {
        // Digits only, so "-1", "+3" and "1.5" fail here; "0" and "000" pass the pattern but parse
        // to 0 and return false.
        if (value == null || !value.trim().matches("\\d+")) {
            return false;
        }
        return Double.parseDouble(value.trim()) > 0;
    }
}
