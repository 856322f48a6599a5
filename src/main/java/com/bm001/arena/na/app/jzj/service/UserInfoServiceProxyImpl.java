package com.bm001.arena.na.app.jzj.service;

import android.content.Context;
import android.text.TextUtils;

import com.bm001.arena.basis.ArenaBaseConstant;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.na.app.base.bean.user.JZJUserInfo;
import com.bm001.arena.na.app.base.service.BaseUserInfoServiceProxyImpl;
import com.bm001.arena.na.app.jzj.bean.CacheLoginAccount;
import com.bm001.arena.na.app.jzj.http.api.IUserApiService;
import com.bm001.arena.na.app.jzj.manage.ILoginAccountOutConfig;
import com.bm001.arena.na.app.jzj.manage.MuiltLoginAccountManager;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.user.IQueryUserDetailCallback;
import com.bm001.arena.service.layer.user.IQueryUserInfoCallback;
import com.bm001.arena.service.layer.user.IUserInfoStandard;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.arena.service.layer.user.UserInfoServiceProxy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户info服务
 */
public class UserInfoServiceProxyImpl extends BaseUserInfoServiceProxyImpl implements UserInfoServiceProxy {

    @Override
    protected Class getBaseUserApiServiceClass() {
        return IUserApiService.class;
    }

    @Override
    protected void queryUserDetailFinish() {
        // Called from onFinish of queryUserDetail, so the aunt call name is re-queried after every
        // detail query, with no caller to notify.
        queryAuntCallName(null);
    }

    /**
     * Returns null when no USER service is registered. The cast assumes the registered proxy is
     * this class.
     */
    public static UserInfoServiceProxyImpl getInstance() {
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (userInfoService != null) {
            return (UserInfoServiceProxyImpl) userInfoService.getUserInfoServiceProxy();
        }
        return null;
    }

    /**
     * Falls back to the fixed label when the USER service is missing or the stored value is empty.
     */
    public static String getAuntCallName() {
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (userInfoService != null) {
            String auntCallName = userInfoService.getUserInfoValue("auntCallName");
            if (!TextUtils.isEmpty(auntCallName)) return auntCallName;
        }
        return "家政员";
    }

    @Override
    public void loginSuccess(IUserInfoStandard newLoginUserInfo) {
        super.loginSuccess(newLoginUserInfo);
        // Runs after super.loginSuccess, so the token is read from mJzjUserInfo only once the base
        // class has handled the new login.
        MuiltLoginAccountManager.getInstance().loginNewAccount(newLoginUserInfo, mJzjUserInfo.token);
    }

    @Override
    public void logout() {
        try {
            // The stored account is removed before the logout request, so it is dropped even if
            // the request fails or throws.
            MuiltLoginAccountManager.getInstance().removeLoginAccount(null);
            HashMap<String, String> headers = new HashMap<>(1);
            headers.put("Authorization", CacheApplication.getInstance().readSpCache(ArenaBaseConstant.TOKEN, String.class, ""));
            RetrofitServiceManager.getInstance()
                    .create(IUserApiService.class)
                    .logout(headers)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse>() {

                        @Override
                        public void onSuccess(NetBaseResponse netBaseResponse) {

                        }

                    });
        } catch (Exception e) {
        }
    }

    @Override
    public void queryUserInfo(String infoKey, IQueryUserInfoCallback callback) {
        // Only "auntCallName" is handled; any other key never invokes the callback. A null key
        // throws here.
        switch (infoKey) {
            case "auntCallName":
                queryAuntCallName(() -> callback.callback(getAuntCallName()));
                break;
        }
    }

    /**
     * 获取阿姨称呼
     */
    public void queryAuntCallName(Runnable callbcak) {
        try {
            RetrofitServiceManager.getInstance()
                    .create(IUserApiService.class)
                    .queryAuntCallName()
                    .subscribeOn(Schedulers.io())
                    .map(objectNetBaseResponse -> {
                        if (objectNetBaseResponse.data != null && objectNetBaseResponse.data instanceof Map) {
                            Map map = (Map) (objectNetBaseResponse.data);
                            // Without a "value" entry or loaded user info, the response passes
                            // through unchanged, and the callback still runs if it reports
                            // success.
                            if (map.containsKey("value") && mJzjUserInfo != null) {
                                mJzjUserInfo.auntCallName = map.get("value").toString();
                                UserInfoService instance = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
                                if (instance != null)
                                    instance.refreshUserInfo(mJzjUserInfo);

                            }
                        }
                        return objectNetBaseResponse;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse>() {

                        @Override
                        public void onSuccess(NetBaseResponse netBaseResponse) {
                            // The callback runs only for a successful response; on failure the
                            // caller is never told.
                            if (netBaseResponse.isSuccess()) {
                                if (callbcak != null)
                                    callbcak.run();
                            }
                        }

                    });
        } catch (Exception e) {
        }
    }

    @Override
    public void init(Context application) {
    }

    @Override
    public void notification(int actionType) {

    }

    @Override
    public void getUserMainShop(boolean forceRefresh, Runnable finishCallback) {
        // finishCallback runs before the main shop name is copied into the cached login account.
        super.getUserMainShop(forceRefresh, () -> {
            if (finishCallback != null)
                finishCallback.run();
            MuiltLoginAccountManager.getInstance().refreshLoginAccountInfo(new ILoginAccountOutConfig() {
                @Override
                public void outConfig(CacheLoginAccount cacheLoginAccount) {
                    cacheLoginAccount.shopName = mMainShop.name;
                }
            });
        });
    }

    @Override
    public void queryUserDetail(IQueryUserDetailCallback userDetailCallback) {
        try {
            getUserApiService()
                    .queryUserDetail()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<JZJUserInfo>>() {

                        @Override
                        public void onSuccess(NetBaseResponse<JZJUserInfo> response) {
                            if (response.data != null) {
                                // With no user info yet, the response object itself is adopted,
                                // and the copies below assign fields to themselves.
                                if (mJzjUserInfo == null){
                                    mJzjUserInfo = response.data;
                                }
                                // Admin and manager flags and externalName are always taken from
                                // the server. id, phone, shopName and headImgUrl are filled only
                                // when empty; phone is also replaced when it starts with "http".
                                mJzjUserInfo.adminFlag = response.data.adminFlag;
                                mJzjUserInfo.managerFlag = response.data.managerFlag;
                                mJzjUserInfo.externalName = response.data.externalName;
                                if (TextUtils.isEmpty(mJzjUserInfo.id)) {
                                    mJzjUserInfo.id = response.data.id;
                                }
                                if (TextUtils.isEmpty(mJzjUserInfo.phone) || mJzjUserInfo.phone.startsWith("http")){
                                    mJzjUserInfo.phone = response.data.phone;
                                }
                                if (TextUtils.isEmpty(mJzjUserInfo.shopName)) {
                                    mJzjUserInfo.shopName = response.data.shopName;
                                }
                                if (TextUtils.isEmpty(mJzjUserInfo.headImgUrl)) {
                                    mJzjUserInfo.headImgUrl = response.data.headImgUrl;
                                }
                                UserInfoService instance = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
                                if (instance != null)
                                    instance.refreshUserInfo(mJzjUserInfo);
                                if (userDetailCallback != null)
                                    userDetailCallback.callback(response.data);
                            }
                        }

                        @Override
                        public void onFinish() {
                            queryUserDetailFinish();
                        }
                    });
        } catch (Exception e) {
        }
    }
}
