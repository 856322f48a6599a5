/*
 * Read-only pair of an industry id and its display name, with no setters and no constructor of its
 * own.
 */
package com.bm001.arena.domain.model;

import java.io.Serializable;

/**
 * Industry of the interest guide.
 */
public class Industry implements Serializable {
    private String industryId;
    private String name;

    public String getIndustryId() {
        return industryId;
    }

    public String getName() {
        return name;
    }
}
