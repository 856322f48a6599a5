package com.bm001.arena.na.app.jzj.service;

import android.content.Context;
import android.text.TextUtils;

import com.bm001.arena.cache.BusDataCache;
import com.bm001.arena.na.app.base.bean.AdvertisingData;
import com.bm001.arena.na.app.jzj.http.api.IHomeWorkspaceApiService;
import com.bm001.arena.na.app.jzj.page.GuideActivity;
import com.bm001.arena.na.app.jzj.page.LoginActivity;
import com.bm001.arena.na.app.jzj.page.SplashActivity;
import com.bm001.arena.na.app.jzj.page.aunt.edit.AuntEditFormDataConfigHelper;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.rn.service.RNFacadeActivity;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.data.AppDataOperationTypeEnum;
import com.bm001.arena.service.layer.data.AppDataServiceProxy;
import com.bm001.arena.service.layer.data.ICustomAppDataOperationCallback;
import com.bm001.arena.service.layer.data.PageClassTypeEnum;
import com.bm001.arena.service.layer.user.UserInfoService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Supplies this app's page classes and data operations to the service layer.
 */
public class AppDataServiceProxyImpl implements AppDataServiceProxy {

    @Override
    public void init(Context context) {

    }

    /**
     * Maps a page type to this app's activity. Any type not listed returns null, so callers must
     * handle a missing page.
     */
    @Override
    public Class getPageClass(PageClassTypeEnum pageClassType) {
        switch (pageClassType) {
            case SPLASH:
                return SplashActivity.class;
            case RN:
                return RNFacadeActivity.class;
            case GUIDE:
                return GuideActivity.class;
            case LOGIN:
                return LoginActivity.class;
        }
        return null;
    }

    @Override
    public void initData() {
        // The user service may not be registered. That case is treated the same as having no
        // token.
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        String token = null;
        if (userInfoService != null) {
            token = userInfoService.getToken();
        }
        //如果token不为空
        if (!TextUtils.isEmpty(token)) {
            // Pre-caching runs only when the token is non-empty. The helper is added before
            // preCache so this pass includes it.
            BusDataCache.getInstance().addPreCacheItem(new AuntEditFormDataConfigHelper());

            BusDataCache.getInstance().preCache();
        }
    }

    /**
     * Returns true only for the two types handled here, so false tells the caller to try another
     * handler. True means the request was started, not that it finished.
     */
    @Override
    public boolean operationData(AppDataOperationTypeEnum appDataOperationType, Map<String, Object> extras, ICustomAppDataOperationCallback customAppDataOperationCallback) {
        boolean dealFlag = false;
        switch (appDataOperationType) {
            case RECORD_CLICK_STATISTICS:
                recordClickStatistics(extras);
                dealFlag = true;
                break;
            case QUERY_APP_LAUNCH_ADV:
                queryAppLaunchAdv(extras, customAppDataOperationCallback);
                dealFlag = true;
                break;
        }
        return dealFlag;
    }

    /**
     * The response is ignored, and any exception while building or sending the request is
     * swallowed.
     */
    private void recordClickStatistics(Map<String, Object> extras) {
        try {
            RetrofitServiceManager.getInstance().create(IHomeWorkspaceApiService.class)
                    .recordClickStatistics(RetrofitServiceManager.getInstance().getRequestBody(extras))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse>() {
                        @Override
                        public void onSuccess(NetBaseResponse response) {

                        }
                    });
        } catch (Exception e) {

        }
    }

    private void queryAppLaunchAdv(Map<String, Object> extras, ICustomAppDataOperationCallback customAppDataOperationCallback) {
        try {
            // A null map is replaced so the app flag can always be added. A map passed in by the
            // caller is changed in place.
            if (extras == null) {
                extras = new HashMap<>(1);
            }
            extras.put("appFlag", "ehome_jzj");
            RetrofitServiceManager.getInstance().create(IHomeWorkspaceApiService.class)
                    .queryAppLaunchAdv(RetrofitServiceManager.getInstance().getRequestBody(extras))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<List<AdvertisingData>>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<List<AdvertisingData>> response) {
                            // The callback fires only when at least one ad comes back. Missing or
                            // empty data gives no callback at all, so callers cannot wait on a
                            // reply.
                            if (response == null || response.data == null || response.data.size() == 0) {

                            } else {
                                if (customAppDataOperationCallback != null) {
                                    customAppDataOperationCallback.callback(response.data);
                                }
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }
}
