package com.bm001.arena.na.app.base.service;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.na.app.base.bean.user.JZJUserInfo;
import com.bm001.arena.na.app.base.bean.user.MainShop;
import com.bm001.arena.na.app.base.http.api.IBaseUserApiService;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.user.IQueryUserDetailCallback;
import com.bm001.arena.service.layer.user.IUserInfoStandard;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * desc   : 用户基础信息 -- 代理对象
 */
public abstract class BaseUserInfoServiceProxyImpl {
    /**
     * APP基础用户信息
     */
    protected JZJUserInfo mJzjUserInfo;

    protected MainShop mMainShop;
    private IBaseUserApiService mUserApiService;

    /**
     * The API is created once, on first use, from the class the subclass supplies. Later calls
     * reuse the same instance.
     */
    protected IBaseUserApiService getUserApiService() {
        if (mUserApiService == null) {
            mUserApiService = RetrofitServiceManager.getInstance().create(getBaseUserApiServiceClass());
        }
        return mUserApiService;
    }

    /**
     * These static lookups read the USER service registered in ServiceLayerManager, not this
     * object's fields. Object getters return null and string getters return "" when no USER
     * service is registered.
     */
    public static JZJUserInfo getUserInfo() {
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        return userInfoService != null ? (JZJUserInfo) userInfoService.getUserInfo() : null;
    }

    public static MainShop getShopInfo() {
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        return userInfoService != null ? (MainShop) userInfoService.getUserInfoValue("shopInfo") : null;
    }

    public static String getUserId() {
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        return userInfoService != null ? userInfoService.getUserId() : "";
    }

    public static String getUserName() {
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        return userInfoService != null ? userInfoService.getUserName() : "";
    }

    /**
     * 解析用户信息
     *
     * @param jsonData
     * @return
     */
    public IUserInfoStandard parseUserInfo(String jsonData) {
        // This replaces the cached user info with the parsed result, even if a user is already
        // held.
        mJzjUserInfo = JSON.parseObject(jsonData, JZJUserInfo.class);
        return mJzjUserInfo;
    }

    /**
     * 注册/更新uminit的token
     *
     * @param token
     */
    public void registerUMDeviceToken(String token) {
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        // The session token only decides whether the device token is sent. It is never put in the
        // request body.
        String tokenStr = userInfoService != null ? userInfoService.getToken() : null;

        // An empty device token returns before any request is built.
        if (TextUtils.isEmpty(token)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("osType", 2);
        // companyId is sent only when the app is neither the JZJ app nor a JZJ custom shell. The
        // same condition picks appFlag 3, otherwise 1.
        if (!BasisConfigConstant.isBm001JZJApp() && !ConfigConstant.isJZJCustomShell()) {
            params.put("companyId", ConfigConstant.getInstance().mCompanyId);
        }
        params.put("appFlag", !BasisConfigConstant.isBm001JZJApp() && !ConfigConstant.isJZJCustomShell() ? 3 : 1);
        // 获取uminit的渠道号
        params.put("umengChannel", AppUtils.getUmengChannel());
        //获取版本号
        params.put("appVersion", AppUtils.getVersionName(UIUtils.getContext()));
        //获取手机信息
        params.put("model", Build.MODEL);
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("brand", Build.BRAND);

        // The request runs only when a login token exists. It subscribes on the io scheduler with
        // no observeOn, the response data is not used, and errors are swallowed.
        if (!TextUtils.isEmpty(tokenStr)) {
            try {
                getUserApiService().registerUMDeviceToken(RetrofitServiceManager.getInstance().getRequestBody(params))
                        .subscribeOn(Schedulers.io())
                        .subscribe(new NetDefaultObserver<NetBaseResponse>() {
                            @Override
                            public void onSuccess(NetBaseResponse netResponse) {
                                Object object = netResponse.data;
                            }
                        });
            } catch (Exception ex) {
            }
        }
    }

    /**
     * 获取用户信息中的属性 -- 用于UI组件展示数据等
     *
     * @param propertyCode 属性码
     * @return 对应的属性值
     */
    public <T> T getUserInfoValue(String propertyCode) {
        // Switching on a String throws NullPointerException when propertyCode is null. T is an
        // unchecked cast, so a wrong type fails at the caller. String keys fall back to "" when no
        // user is held, except auntCallName, which falls back to "家政员". Unknown codes return null.
        switch (propertyCode) {
            case "imAccid":
                return (T) (mJzjUserInfo != null ? mJzjUserInfo.imAccid : "");
            case "imToken":
                return (T) (mJzjUserInfo != null ? mJzjUserInfo.imToken : "");
            case "shopInfo":
                // This returns the field as it is and does not load it from cache, unlike
                // getUserMainShop().
                return (T) (mMainShop);
            case "shopCode":
                return (T) (mJzjUserInfo != null ? mJzjUserInfo.shopId : "");
            case "auntCallName":
                return (T) (mJzjUserInfo == null ? "家政员" : mJzjUserInfo.auntCallName);
            default:
                return null;
        }
    }

    /**
     * 查询用户数据
     */
    public void queryUserDetail(IQueryUserDetailCallback callback) {
        try {
            getUserApiService().queryUserDetail()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<JZJUserInfo>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<JZJUserInfo> netBaseResponse) {
                            // This merges the fetched data into the held user. externalName is
                            // always overwritten. id, shopName and headImgUrl are filled only when
                            // empty locally. phone is also replaced when it starts with "http".
                            // The merged object goes to the USER service, but the callback gets
                            // the server's own object.
                            if (netBaseResponse.data != null) {
                                mJzjUserInfo.externalName = netBaseResponse.data.externalName;
                                if (TextUtils.isEmpty(mJzjUserInfo.id)) {
                                    mJzjUserInfo.id = netBaseResponse.data.id;
                                }
                                if (TextUtils.isEmpty(mJzjUserInfo.phone) || mJzjUserInfo.phone.startsWith("http")) {
                                    mJzjUserInfo.phone = netBaseResponse.data.phone;
                                }
                                if (TextUtils.isEmpty(mJzjUserInfo.shopName)) {
                                    mJzjUserInfo.shopName = netBaseResponse.data.shopName;
                                }
                                if (TextUtils.isEmpty(mJzjUserInfo.headImgUrl)) {
                                    mJzjUserInfo.headImgUrl = netBaseResponse.data.headImgUrl;
                                }

                                UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
                                if (userInfoService != null) {
                                    userInfoService.refreshUserInfo(mJzjUserInfo);
                                }

                                if (callback != null) {
                                    callback.callback(netBaseResponse.data);
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Completion is handed to the subclass through the observer's
                            // onFinish, separately from onSuccess.
                            queryUserDetailFinish();
                        }
                    });
        } catch (Exception ex) {
        }
    }

    /**
     * 登录成功后回调
     *
     * @param referUserInfo
     */
    public void loginSuccess(IUserInfoStandard referUserInfo) {
        mJzjUserInfo = (JZJUserInfo) referUserInfo;
    }

    /**
     * 根据token查询用户数据
     *
     * @param token
     * @param action
     */
    public void queryUserDetailByToken(final String token, final Runnable action) {
        Map<String, String> fullHeaderMap = new HashMap<>();
        // The token is used as the whole Authorization header value. No scheme prefix is added.
        fullHeaderMap.put("Authorization", token);

        getUserApiService().queryUserDetailByToken(fullHeaderMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetDefaultObserver<NetBaseResponse<JZJUserInfo>>() {
                    @Override
                    public void onSuccess(NetBaseResponse<JZJUserInfo> netResponse) {
                        if (netResponse.isSuccess()) {
                            UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
                            // The token is stored in the service before loginSuccess and also
                            // copied onto the user object, so the logged-in record carries it. The
                            // action runs only for a successful response.
                            userInfoService.setToken(token);
                            netResponse.data.token = token;
                            userInfoService.loginSuccess(netResponse.data);
                            if (action != null) {
                                action.run();
                            }
                        }
                    }
                });
    }

    /**
     * 获取该用户名下主体（优先读取缓存）
     *
     * @return
     */
    public MainShop getUserMainShop() {
        // On the first call the shop is loaded from the "mainShop" SP cache. It stays null while
        // that cache is empty.
        if (mMainShop == null) {
            String json = CacheApplication.getInstance().readSpCache("mainShop", String.class, "");
            if (!TextUtils.isEmpty(json)) {
                mMainShop = GsonHelper.getInstance().fromJson(json, MainShop.class);
            }
        }
        return mMainShop;
    }

    /**
     * 获取用户所属主体，无缓存或要求刷新时从网络拉取
     */
    public void getUserMainShop(boolean isRefresh, final Runnable runnable) {
        // The lock is the runnable itself, or this object when none is given, so only callers
        // passing the same runnable are serialized. The network callback runs later, outside the lock.
        synchronized (runnable != null ? runnable : this) {
            if (getUserMainShop() == null || isRefresh) {
                try {
                    getUserApiService().queryShopInfo()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NetDefaultObserver<NetBaseResponse<MainShop>>() {
                                @Override
                                public void onSuccess(NetBaseResponse<MainShop> shopMainResponse) {
                                    if (shopMainResponse.data != null) {
                                        MainShop shopMain = shopMainResponse.data;
                                        // For the Ehome app, id and name are copied into shopCode
                                        // and shopName.
                                        if (ConfigConstant.isEhomeApp()) {
                                            shopMain.setShopCode(shopMain.id);
                                            shopMain.setShopName(shopMain.name);
                                        }
                                        setUserMainShop(shopMain);
                                        // The runnable is skipped when the response has no data.
                                        if (runnable != null) {
                                            runnable.run();
                                        }
                                    }
                                }
                            });
                } catch (Exception ex) {
                }
            } else {
                if (runnable != null) {
                    // On the cached path the runnable runs synchronously on the caller's thread.
                    runnable.run();
                }
            }
        }
    }

    public void setUserMainShop(MainShop mMainShop) {
        this.mMainShop = mMainShop;
        // This updates both the field and the persisted "mainShop" entry, so the cache stays in
        // step with memory.
        CacheApplication.getInstance().addSpCache("mainShop", String.class, GsonHelper.getInstance().toJson(mMainShop), true);
    }

    public void clear(){
        // Only the user info is reset. The main shop and its cache entry remain.
        mJzjUserInfo = null;
    }

    /**
     * 获取 UserApi 实例的类型
     *
     * @return UserApi 的类型
     */
    protected abstract Class<IBaseUserApiService> getBaseUserApiServiceClass();

    /**
     * 查询用户信息结束后操作
     */
    protected abstract void queryUserDetailFinish();
}
