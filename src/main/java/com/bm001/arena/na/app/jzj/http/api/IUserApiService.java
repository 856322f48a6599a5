package com.bm001.arena.na.app.jzj.http.api;

import com.bm001.arena.na.app.base.http.api.IBaseUserApiService;
import com.bm001.arena.na.app.jzj.bean.UserPermissionListData;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetErrorRetrySize;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * User account endpoints on top of the base user service. Every call here carries the same retry
 * count of 3.
 */
public interface IUserApiService extends IBaseUserApiService {

    @POST("/core/oauth/logout")
    @NetErrorRetrySize(count = 3)
    Observable<NetBaseResponse> logout(@HeaderMap Map<String, String> headerMap);

    /**
     * The caller builds and encodes the request body itself. Nothing here fixes its format.
     */
    @POST("/b/widepower/queryWidePowerList")
    @NetErrorRetrySize(count = 3)
    Observable<NetBaseResponse<List<UserPermissionListData>>> queryUserPermission(@Body RequestBody body);

    //注销账户

    @POST("/b/employee/cancel")
    @NetErrorRetrySize(count = 3)
    Observable<NetBaseResponse> logoutAccount();


    @POST("/core/systemconfig/auntCallName")
    @NetErrorRetrySize(count = 3)
    Observable<NetBaseResponse> queryAuntCallName();
}
