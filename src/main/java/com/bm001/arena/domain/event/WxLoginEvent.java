package com.bm001.arena.domain.event;

import com.bm001.arena.domain.reponse.LoginUserResponse;

// 微信登录成功后发送微信授权成功通知
public class WxLoginEvent {
    /**
     * Passed in as given and may be null.
     */
    public LoginUserResponse userResponse;

    public WxLoginEvent(LoginUserResponse userResponse) {
        this.userResponse = userResponse;
    }
}
