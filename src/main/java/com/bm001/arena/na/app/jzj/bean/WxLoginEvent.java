package com.bm001.arena.na.app.jzj.bean;

public class WxLoginEvent {
    public LoginUserResponse userResponse;

    /**
     * Wraps the login response unchanged, and it may be null.
     */
    public WxLoginEvent(LoginUserResponse userResponse) {
        this.userResponse = userResponse;
    }
}
