/*
 * Holds only the visitor's user code, which is read-only.
 */
package com.bm001.arena.domain.model;

import java.io.Serializable;

/**
 * Visitor of a name card.
 */
public class VisitorVo implements Serializable {
    private String userCode;

    public String getUserCode() {
        return userCode;
    }
}
