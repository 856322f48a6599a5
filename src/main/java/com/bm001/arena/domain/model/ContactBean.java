/*
 * Read-only name and phone pair for one contact; both stay null unless set outside these
 * accessors.
 */
package com.bm001.arena.domain.model;

import java.io.Serializable;

/**
 * Phone book contact.
 */
public class ContactBean implements Serializable {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
