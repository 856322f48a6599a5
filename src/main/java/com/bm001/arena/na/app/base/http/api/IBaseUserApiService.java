package com.bm001.arena.na.app.base.http.api;

import com.bm001.arena.na.app.base.bean.user.JZJUserInfo;
import com.bm001.arena.na.app.base.bean.user.MainShop;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetErrorRetrySize;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Every call is a POST with no path parameters; each is marked for 3 retries on network error
 * through NetErrorRetrySize.
 */
public interface IBaseUserApiService {
    /**
     * 查询主页面店铺信息
     */
    @POST("/b/shop/query")
    @NetErrorRetrySize(count = 3)
    Observable<NetBaseResponse<MainShop>> queryShopInfo();

    /**
     * 获取用户详细信息
     */
    @POST("/b/employee/query")
    @NetErrorRetrySize(count = 3)
    Observable<NetBaseResponse<JZJUserInfo>> queryUserDetail();

    /**
     * 获取用户详细信息
     */
    @POST("/b/employee/query")
    @NetErrorRetrySize(count = 3)
    Observable<NetBaseResponse<JZJUserInfo>> queryUserDetailByToken(@HeaderMap Map<String, String> headers);

    /**
     * 上传友盟推送deviceToken
     */
    @POST("/core/devicetoken/save")
    @NetErrorRetrySize(count = 3)
    Observable<NetBaseResponse> registerUMDeviceToken(@Body RequestBody body);
}
