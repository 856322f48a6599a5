package com.bm001.arena.na.app.jzj.http.api;

import com.bm001.arena.h5.config.H5RouteConfig;
import com.bm001.arena.na.app.jzj.bean.AppRuntimeNotificationData;
import com.bm001.arena.na.app.jzj.bean.AuntResumeTemplate;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetErrorRetrySize;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;

/**
 * 应用配置请求
 */
public interface IAppConfigApiService {

    /**
     * 查询阿姨简历模板
     *
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/template/query")
    Observable<NetBaseResponse<AuntResumeTemplate>> quernAuntResumeTheme();

    /**
     * 查询APP通知信息
     *
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/notice/queryData")
    Observable<NetBaseResponse<AppRuntimeNotificationData>> queryAppRuntimeNotificationData();

    /**
     * 查询H5路由配置
     *
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/core/modulerouteversion/queryList")
    Observable<NetBaseResponse<List<H5RouteConfig>>> queryH5RouteConfig();
}
