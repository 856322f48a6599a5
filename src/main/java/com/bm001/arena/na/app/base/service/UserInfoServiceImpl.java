package com.bm001.arena.na.app.base.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.ArenaBaseConstant;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.data.BusDataOperationHandler;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.sdk.umeng.analytics.UMengManager;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.data.AppDataOperationTypeEnum;
import com.bm001.arena.service.layer.data.AppDataTypeEnum;
import com.bm001.arena.service.layer.data.ICustomAppDataOperationCallback;
import com.bm001.arena.service.layer.rn.RNActionTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.service.layer.user.IQueryUserDetailCallback;
import com.bm001.arena.service.layer.user.IQueryUserInfoCallback;
import com.bm001.arena.service.layer.user.IUserInfoStandard;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.arena.service.layer.user.UserInfoServiceProxy;
import com.bm001.arena.thread.ThreadManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 保存用户信息<br\>
 * 若用户信息为null，认为是未登录<br\>
 */
public class UserInfoServiceImpl implements UserInfoService {


    private String mUserId;
    private String mUserName;

    private IUserInfoStandard mUserInfo;

    private UserInfoServiceProxy mUserInfoServiceProxy;

    private String mToken;

    private boolean mDeveloperConfigCompanyId;

    private String userUmDeviceToken = "";

    private List<Runnable> mLogoutCallbackList = new ArrayList<>(5);

    @Override
    public void init(Context context) {
    }

    @Override
    public UserInfoServiceProxy getUserInfoServiceProxy() {
        // Looks up the provider lazily through ARouter. While no provider is found, it returns
        // null and retries on the next call.
        if (mUserInfoServiceProxy == null) {
            mUserInfoServiceProxy = ARouter.getInstance().navigation(UserInfoServiceProxy.class);
        }
        return mUserInfoServiceProxy;
    }

    /**
     * Returns the in-memory user, or else parses the cached JSON without storing the result in
     * mUserInfo. Returns null when there is no cache or no proxy.
     */
    private IUserInfoStandard readUserInfo() {
        IUserInfoStandard userInfo = mUserInfo;
        if (userInfo == null) {
            String jsonStr = CacheApplication.getInstance().readSpCache("USER_INFO", String.class, "");
            if (!TextUtils.isEmpty(jsonStr)) {
                UserInfoServiceProxy proxy = getUserInfoServiceProxy();
                if (proxy != null) {
                    userInfo = proxy.parseUserInfo(jsonStr);
                }
            }
        }
        return userInfo;
    }

    @Override
    public void initUserInfo() {
        mUserInfo = readUserInfo();
        if (mUserInfo != null) {
            String userId = mUserInfo.getUserId();
            String loginAccout = mUserInfo.getLoginAccout();
            // The Umeng profile uses the login account, falling back to the user id when the
            // account is empty.
            MobclickAgent.onProfileSignIn(!TextUtils.isEmpty(loginAccout) ? loginAccout : userId);//友盟登录
            config(mUserInfo);
        }

        registerLogoutCallback(BizNetworkHelp.getInstance());
        UserInfoServiceProxy proxy = getUserInfoServiceProxy();
        if (proxy != null) {
            proxy.notification(1);
        }
    }

    @Override
    public IUserInfoStandard getUserInfo() {
        return readUserInfo();
    }

    @Override
    public void clearUserInfo() {
        // Only the user and shop entries are removed here. The token is left in place.
        CacheApplication.getInstance().deleteSpCache("USER_INFO", false);
        CacheApplication.getInstance().deleteSpCache("mainShop", false);
        mUserInfo = null;

        mUserId = null;
        mUserName = null;
        UserInfoServiceProxy proxy = getUserInfoServiceProxy();
        if (proxy != null) {
            proxy.clear();
        }
    }


    @Override
    public void loginSuccess(IUserInfoStandard userInfo) {
        if (userInfo != null) {
            String loginAccout = userInfo.getLoginAccout();
            String userId = userInfo.getUserId();
            MobclickAgent.onProfileSignIn(TextUtils.isEmpty(loginAccout) ? userId : loginAccout);//友盟登录
        }
        refreshUserInfo(userInfo);
        UserInfoServiceProxy proxy = getUserInfoServiceProxy();

        if (proxy != null) {
            proxy.registerUMDeviceToken(getUmDeviceToken());
            proxy.loginSuccess(userInfo);
        }

    }

    @Override
    public void refreshUserInfo(IUserInfoStandard userInfo) {
        config(userInfo);
        CacheApplication.getInstance().refreshSpCache("USER_INFO", String.class, JSON.toJSONString(userInfo), true);
    }

    /**
     * userInfo must not be null, because every field is read from it directly. This means
     * loginSuccess and refreshUserInfo also need a non-null user.
     */
    private void config(IUserInfoStandard userInfo) {
        this.mUserId = userInfo.getUserId();
        this.mUserName = userInfo.getUserName();
        this.mUserInfo = userInfo;
        String loginAccout = userInfo.getLoginAccout();
        if (!TextUtils.isEmpty(loginAccout)) {
            //用户登录 设置用户id
            CrashReport.setUserId(loginAccout);
        }

        //友盟
        UMengManager.getInstance().setUserId(mUserId);
        UMengManager.getInstance().setUserName(mUserName);
    }


    /**
     * Never returns null. An empty string means no user is configured.
     */
    @Override
    public String getUserId() {
        if (TextUtils.isEmpty(mUserId)) {
            return "";
        } else {
            return mUserId;
        }
    }

    @Override
    public String getUserName() {
        if (TextUtils.isEmpty(mUserName)) {
            return "";
        } else {
            return mUserName;
        }
    }

    @Override
    public void clearLoginUserCache(boolean isLogout) {

        // The token is cleared only on a real logout. Other callers keep it while user data is
        // wiped.
        if (isLogout)
            setToken("");

        clearUserInfo();
        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if (rnService != null) {
            rnService.doAction(RNActionTypeEnum.CLEAR_CACHE);
        }
        // Database entries are removed on a background pool, so they may still be readable for a
        // short time after this method returns.
        ThreadManager.getShortPool().execute(() -> {

                    String jsonArrayStr = CacheApplication.getInstance().readFastKVCache("rnCacheKeys", String.class, "");
                    if (!TextUtils.isEmpty(jsonArrayStr)) {
                        List<String> keys = JSON.parseArray(jsonArrayStr, String.class);
                        if (keys != null) {
                            for (String key : keys) {
                                CacheApplication.getInstance().removewDBCache(key);
                            }
                        }
                    }
                    CacheApplication.getInstance().removewDBCache("addressData");
                    CacheApplication.getInstance().removewDBCache("auntFormContract");
                    CacheApplication.getInstance().removewDBCache("contry");
                    CacheApplication.getInstance().removewDBCache("nation");
                    CacheApplication.getInstance().removewDBCache("auntSearchHistory");
                }

        );


    }


    @Override
    public void logout(int requestLocation) {
        doLogout(true, requestLocation);
    }

    @Override
    public void logout(boolean requestLogout) {
        // A logout without a request location passes 0.
        doLogout(requestLogout, 0);
    }

    private void doLogout(boolean requestLogout, int requestLocation) {
        try {
            // The flag is set before cleanup so it is recorded even if cleanup throws.
            // gotoLoginPage sets it again.
            CacheApplication.getInstance().refreshFastKVCache("requestOpenLoginPage", boolean.class, true);

            //解除通知
            UserInfoServiceProxy proxy = getUserInfoServiceProxy();
            if (proxy != null) {
                proxy.logout();
            }
            clearLoginUserCache(true);
        } catch (Throwable e) {
            // 清理失败时仍继续跳转登录页
        } finally {
            if (mLogoutCallbackList != null) {
                // Callbacks run in registration order inside finally, so they run even when
                // clearing above throws. A callback that throws skips the navigation and the
                // sign-off below.
                for (Runnable runnable : mLogoutCallbackList) {
                    runnable.run();
                }
            }
            gotoLoginPage(requestLogout, requestLocation);
            MobclickAgent.onProfileSignOff();//友盟注销登录
        }
    }


    @Override
    public void gotoLoginPage(boolean requestLogout, int requestLocation) {
        try {
            BusDataOperationHandler.getInstance().addDataModifgFlag("/jzj/Login");
            CacheApplication.getInstance().refreshFastKVCache("requestOpenLoginPage", boolean.class, true);
            Activity activity = ArenaBaseActivity.getForegroundActivity();

            ARouter.getInstance().build("/jzj/Login")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .withBoolean("logout", requestLogout)
                    .withInt("requestLocation", requestLocation)
                    .navigation(activity);
            // If no activity is in the foreground, this throws and is swallowed by the catch
            // below.
            activity.finish();

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Rebuilds the cached role list. When the cache is empty, the code is added only if isAdd is
     * true. Otherwise, removing drops every copy: ["a","b","a"] without "a" becomes ["b"].
     */
    @Override
    public void configRolePermission(String code, boolean isAdd) {
        List<String> list = CacheApplication.getInstance().loadDBCache("RolePermission", String.class);
        if (list == null || list.size() == 0) {
            List<String> temp = new ArrayList<>(1);
            if (list != null)
                temp = list;
            if (isAdd)
                temp.add(code);
            list = temp;

        } else {
            List<String> temp = new ArrayList<>(list.size() + 1);
            for (String exist : list) {
                if (exist.equals(code)) {
                    if (isAdd) {
                        temp.add(exist);

                    }
                } else {

                    temp.add(exist);
                }
            }
            if (isAdd)
                temp.add(code);
            list = temp;

        }
        //去重
        Set<String> set = new HashSet<>();
        set.addAll(list);
        //清理
        list.clear();
        list.addAll(set);
        //刷入
        CacheApplication.getInstance().refreshDBCache("RolePermission", list);
    }

    @Override
    public void setToken(String token) {
        mToken = token;
        // The static field is updated too, so the network helper uses the new token.
        BizNetworkHelp.TOKEN = token;
        CacheApplication.getInstance().refreshSpCache(ArenaBaseConstant.TOKEN, String.class, token, false);
    }

    @Override
    public <T> T getUserInfoValue(String key) {
        // A switch on a String throws NullPointerException for a null key, so key must be
        // non-null.
        switch (key) {
            case "companyId":
                return (T) getCompanyId();
            default:
                UserInfoServiceProxy proxy = getUserInfoServiceProxy();
                if (proxy != null) {
                    return proxy.getUserInfoValue(key);
                } else {
                    return null;
                }
        }
    }


    @Override
    public void queryUserDetail(IQueryUserDetailCallback callback) {
        UserInfoServiceProxy proxy = getUserInfoServiceProxy();
        if (proxy != null) {
            proxy.queryUserDetail(callback);
        }
    }

    @Override
    public String getToken() {
        // An empty token is re-read from SharedPreferences on every call.
        if (TextUtils.isEmpty(mToken)) {
            mToken = CacheApplication.getInstance().readSpCache(ArenaBaseConstant.TOKEN, String.class, "");
        }
        return mToken;
    }

    @Override
    public <T> T getData(AppDataTypeEnum dataTypeEnums) {
        String data = null;
        switch (dataTypeEnums) {
            case COMPANY_ID:
                data = getCompanyId();
                break;
            case TOKEN:
                data = getToken();
                break;

        }
        // Only COMPANY_ID and TOKEN produce a value, and both are Strings. Other types return
        // null.
        return (T) data;
    }

    @Override
    public boolean operationData(AppDataOperationTypeEnum dataOperationTypeEnum, Map<String, Object> data, ICustomAppDataOperationCallback callback) {
        boolean hasChanged = false;
        switch (dataOperationTypeEnum) {
            case REGISTER_UM_DEVICE_TOKEN:
                // This reports a change even when the device token is empty and nothing is stored.
                hasChanged = true;
                // data must be non-null for this operation type.
                String deviceToken = (String) data.get("deviceToken");
                if (!TextUtils.isEmpty(deviceToken)) {
                    setUmDeviceToken(deviceToken);
                    UserInfoServiceProxy proxy = getUserInfoServiceProxy();
                    if (proxy != null) {
                        proxy.registerUMDeviceToken(deviceToken);
                    }
                }
                break;

        }

        return hasChanged;
    }


    @Override
    public void checkUserInfoValid(Runnable callback) {
        if (mUserInfo == null) {
            initUserInfo();
        }

        if (mUserInfo == null) {

            // The callback runs only when the remote query yields no user. It never runs when
            // local info exists or the proxy is missing.
            queryUserDetail(userInfo -> {

                if (userInfo != null) {
                    mUserInfo = userInfo;
                    refreshUserInfo(userInfo);
                } else {
                    if (callback != null)
                        callback.run();
                }
            });

        }
    }

    @Override
    public void registerLogoutCallback(Runnable runnable) {
        mLogoutCallbackList.add(runnable);
    }

    private void setUmDeviceToken(String token) {
        this.userUmDeviceToken = token;
        CacheApplication.getInstance().refreshSpCache("USER_UM_DEVICE_TOKEN", String.class, token, true);
    }

    private String getUmDeviceToken() {
        if (TextUtils.isEmpty(userUmDeviceToken)) {
            userUmDeviceToken = CacheApplication.getInstance().readSpCache("USER_UM_DEVICE_TOKEN",
                    String.class, "");
        }
        return userUmDeviceToken;
    }

    @Override
    public String getCompanyId() {
        // Lookup order is the in-memory config, then the fast key-value store, then
        // SharedPreferences. A value found only in SharedPreferences is copied to the fast store.
        if (TextUtils.isEmpty(ConfigConstant.getInstance().mCompanyId)) {
            String companyId = CacheApplication.getInstance().readFastKVCache("debugCompanyId",
                    String.class, "");
            if (TextUtils.isEmpty(companyId)) {
                companyId = CacheApplication.getInstance().readSpCache("debugCompanyId", String.class,
                        "");
                if (!TextUtils.isEmpty(companyId)) {
                    CacheApplication.getInstance().refreshFastKVCache("debugCompanyId", String.class, companyId);
                }
            }
            if (!TextUtils.isEmpty(companyId)) {
                ConfigConstant.getInstance().mCompanyId = companyId;
            }
        }
        // May return null or empty when no company id is stored anywhere.
        return ConfigConstant.getInstance().mCompanyId;
    }

    @Override
    public void refreshCompanyId(String companyId) {
        // Writes both stores so that getCompanyId finds the value whichever store it reads first.
        ConfigConstant.getInstance().mCompanyId = companyId;
        CacheApplication.getInstance().refreshSpCache("debugCompanyId", String.class,
                ConfigConstant.getInstance().mCompanyId, false);
        CacheApplication.getInstance().refreshFastKVCache("debugCompanyId", String.class, companyId);
    }

    @Override
    public void queryUserInfo(String userId, IQueryUserInfoCallback callback) {
        UserInfoServiceProxy proxy = getUserInfoServiceProxy();
        if (proxy != null) {
            proxy.queryUserInfo(userId, callback);
        }
    }
}
