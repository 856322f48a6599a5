/*
 * Read-only pair of an activity number and a title, with no setters and no constructor of its own.
 */
package com.bm001.arena.domain.model;

import java.io.Serializable;

/**
 * Latest invite activity.
 */
public class LatestAct implements Serializable {
    private String actNo;
    private String title;

    public String getActNo() {
        return actNo;
    }

    public String getTitle() {
        return title;
    }
}
