package com.bm001.arena.na.app.jzj.http.api;

import com.bm001.arena.na.app.base.http.api.IBaseUserApiService;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetErrorRetrySize;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 业务相关请求
 */
public interface IJZJBizService extends IBaseUserApiService {

    /**
     * 查询阿姨详细信息
     *
     * @param body 请求参数
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/aunt/queryAuntDetail")
    Observable<NetBaseResponse<AuntInfo>> queryAuntDetail(@Body RequestBody body);

    /**
     * 查询阿姨是否有排班
     *
     * @param body 请求参数
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/auntworkschedule/queryAuntSchedule")
    Observable<NetBaseResponse> queryAuntSchedule(@Body RequestBody body);

    /**
     * 查询工作台业务数据
     *
     * @param body 请求参数
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/companyoperateindex/getOperateIndex")
    Observable<NetBaseResponse> queryBusIndex(@Body RequestBody body);
}
