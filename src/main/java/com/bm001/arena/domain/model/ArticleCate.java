/*
 * A category with a numeric id and a display name, both settable; an unset id reads 0, so a 0 id
 * looks the same as a missing one.
 */
package com.bm001.arena.domain.model;

import java.io.Serializable;

/**
 * Article category (hot category filter).
 */
public class ArticleCate implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
