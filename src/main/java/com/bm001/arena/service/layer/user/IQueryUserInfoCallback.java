package com.bm001.arena.service.layer.user;

public interface IQueryUserInfoCallback<T> {
    /**
     * Used raw by queryUserInfo, so the type of userInfo is unchecked there.
     */
    void callback(T userInfo);
}
