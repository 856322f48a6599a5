package com.bm001.arena.service.layer.user;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.bm001.arena.service.layer.data.ICustomAppDataOperation;

public interface UserInfoService extends IProvider, IUserInfoServiceAction, ICustomAppDataOperation {
    /**
     * An int code of 1; UserInfoServiceProxy.notification takes an int code too.
     */
    int NOTIF_INIT_USER_INFO_FINISH = 1;
    void initUserInfo();
    <T> T getUserInfoValue(String key);
    String getUserId();
    String getUserName();
    IUserInfoStandard getUserInfo();
    void loginSuccess(IUserInfoStandard userInfo);
    void refreshUserInfo(IUserInfoStandard userInfo);
    /**
     * Two overloads: one takes an int type, the other a flag for clearing the login tag.
     */
    void logout(int type);
    void logout(boolean clearLoginTag);
    void queryUserDetail(IQueryUserDetailCallback queryCallback);
    void registerLogoutCallback(Runnable logoutCallback);
    void clearUserInfo();
    void gotoLoginPage(boolean isTaskRoot, int requestCode);
    void queryUserInfo(String userId, IQueryUserInfoCallback queryUserInfoCallback);
    /**
     * Exposes the proxy, so callers reach proxy-only methods such as parseUserInfo.
     */
    UserInfoServiceProxy getUserInfoServiceProxy();
    void configRolePermission(String companyId, boolean cleanUserInfo);

    void checkUserInfoValid(Runnable runnable);


    void setToken(String token);

    String getToken();

    void refreshCompanyId(String companyId);

    void clearLoginUserCache(boolean keepAgree);

    String getCompanyId();
}
