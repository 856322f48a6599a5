/*
 * Carries one userCode string, which stays null until setUserCode is called, so receivers should
 * expect null.
 */
package com.bm001.arena.domain.event;

/**
 * The user hid the dynamics of userCode.
 */
public class DontLookTaEvent {
    private String userCode;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
