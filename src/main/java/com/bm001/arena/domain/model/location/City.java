/*
 * Describes one city in the picker and works out which index section it belongs to from its
 * pinyin. The four-argument constructor fills every field; the two-argument one leaves province
 * and code null.
 */
package com.bm001.arena.domain.model.location;

import java.io.Serializable;

/**
 * City of the city picker; pinyin is the index letter source.
 */
public class City implements Serializable {
    private String name;
    private String province;
    private String pinyin;
    private String code;

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getCode() {
        return code;
    }

    /**
     * Index section: the upper-case first letter of pinyin, "#" when it starts with no letter,
     * or pinyin itself for a label such as "定位城市".
     */
    public String getSection() {
        // Null or empty pinyin has no first character, so it goes to "#".
        if (pinyin == null || pinyin.isEmpty()) {
            return "#";
        }
        char first = pinyin.charAt(0);
        // Characters below 0x80 are ASCII: "shanghai" gives "S" and "1city" gives "#". From 0x80
        // up, the whole pinyin string becomes the section, so a label keeps its own header.
        if (first < 0x80) {
            return Character.isLetter(first) ? String.valueOf(Character.toUpperCase(first)) : "#";
        }
        return pinyin;
    }

    public City(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public City(String name, String province, String pinyin, String code) {
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.code = code;
    }
}
