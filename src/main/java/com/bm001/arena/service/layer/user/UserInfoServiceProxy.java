package com.bm001.arena.service.layer.user;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Repeats the query and loginSuccess methods of UserInfoService, and adds parsing, device token
 * and notification methods.
 */
public interface UserInfoServiceProxy extends IProvider, IUserInfoServiceAction {
    void clear();
    void queryUserDetail(IQueryUserDetailCallback queryCallback);
    void queryUserInfo(String userId, IQueryUserInfoCallback queryUserInfoCallback);
    void registerUMDeviceToken(String deviceToken);
    void logout();
    <T> T getUserInfoValue(String key);
    void loginSuccess(IUserInfoStandard userInfo);
    IUserInfoStandard parseUserInfo(String data);
    /**
     * notifyType is a plain int; UserInfoService defines NOTIF_INIT_USER_INFO_FINISH as 1.
     */
    void notification(int notifyType);

    void queryUserDetailByToken(String token, Runnable runnable);
}
