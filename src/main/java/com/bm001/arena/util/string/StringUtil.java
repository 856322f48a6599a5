/*
 * Turns values into display text: null or empty becomes a default, and money is shown with at most
 * two decimals.
 */
package com.bm001.arena.util.string;

import java.math.BigDecimal;

/**
 * 字符串显示
 */
public class StringUtil {
    public static String getString(Object value) {
        return getString(value, "");
    }

    public static String getString(Object value, String def) {
        return value == null || value.toString().isEmpty() ? def : value.toString();
    }

    /**
     * 金额：最多两位小数，去掉末尾的 0
     */
    public static String formatMoney(double money) {
        // Going through String.valueOf keeps the decimal the double prints as, so 2.675 rounds to
        // 2.68; 100.0 strips to 1E+2, which toPlainString shows as "100".
        BigDecimal value = new BigDecimal(String.valueOf(money)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return value.toPlainString();
    }
}
