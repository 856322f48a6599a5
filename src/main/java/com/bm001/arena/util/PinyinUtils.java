/*
 * Converts Chinese characters to pinyin one char at a time with TinyPinyin, keeping every other
 * character unchanged; both methods return empty for null.
 */
package com.bm001.arena.util;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * 汉字转拼音（TinyPinyin）
 */
public class PinyinUtils {
    /**
     * 全拼，小写，非汉字原样保留
     */
    public static String getPingYin(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            sb.append(Pinyin.isChinese(c) ? Pinyin.toPinyin(c).toLowerCase() : String.valueOf(c));
        }
        return sb.toString();
    }

    /**
     * 各字拼音首字母，小写
     */
    public static String getFirstSpell(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Only the first letter of each character's pinyin is kept, so "中a" becomes "za".
            sb.append(Pinyin.isChinese(c) ? Pinyin.toPinyin(c).substring(0, 1).toLowerCase() : String.valueOf(c));
        }
        return sb.toString();
    }
}
