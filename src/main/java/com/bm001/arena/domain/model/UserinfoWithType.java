/*
 * Adds a row type and selection state to a user, so one list can mix rows of several kinds. type
 * defaults to 0. choose is independent of the inherited choosed flag, and focusSuccess has only a
 * getter.
 */
package com.bm001.arena.domain.model;

/**
 * User row of the contact lists; type picks the row view (2 team, SAY_HELLO greeting row).
 */
public class UserinfoWithType extends UserInfo {
    private int type;
    private boolean choose;
    private boolean focusSuccess;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isFocusSuccess() {
        return focusSuccess;
    }

    public static final int SAY_HELLO = 3;
}
