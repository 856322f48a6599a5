package com.bm001.arena.na.app.base.developer;

/**
 * 调试账号选择回调
 */
public interface IChooseAccountCallback {
    void chooseAccount(DebugAccountData data);
}
