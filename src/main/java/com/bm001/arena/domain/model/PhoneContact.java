/*
 * Read-only phone book row. letters holds the sort key, and nothing here computes that key or
 * orders contacts.
 */
package com.bm001.arena.domain.model;

import java.io.Serializable;

/**
 * Phone book entry sorted by its pinyin initial.
 */
public class PhoneContact implements Serializable {
    private String name;
    private String phone;
    private String letters;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getLetters() {
        return letters;
    }
}
