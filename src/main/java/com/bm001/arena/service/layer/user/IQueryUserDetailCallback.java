package com.bm001.arena.service.layer.user;

/**
 * 查询用户信息回调
 */
public interface IQueryUserDetailCallback {
    /**
     * Receives the IUserInfoStandard view, unlike the generic IQueryUserInfoCallback.
     */
    void callback(IUserInfoStandard userInfo);
}
