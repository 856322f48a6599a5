package com.bm001.arena.na.app.base.developer;

/**
 * 调试账号信息
 */
public class DebugAccountData {
    /**
     * No equals override, so list removal matches by object identity.
     */
    public String account;
    public String password;

    public DebugAccountData() {
    }

    public DebugAccountData(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
