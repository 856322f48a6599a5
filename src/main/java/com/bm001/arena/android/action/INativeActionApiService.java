package com.bm001.arena.android.action;

import com.bm001.arena.android.action.dialog.IntegrateAwardData;
import com.bm001.arena.android.action.video.PosterVideoData;
import com.bm001.arena.network.retrofit.NetBaseResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Backend calls of the native action pages (poster / publicity video counts, share reward).
 */
public interface INativeActionApiService {

    /** 海报分享次数+1，参数 {id} */
    @POST("/b/poster/addShareCount")
    Observable<NetBaseResponse<PosterVideoData>> addShareCount(@Body RequestBody body);

    /** 宣传视频使用次数+1 */
    @POST("/b/publicityvideo/addUsedCount")
    Observable<NetBaseResponse> addPublicityVideoUsedCount(@Body RequestBody body);

    /** 分享得积分，参数 {type} */
    @POST("/b/integral/shareAward")
    Observable<NetBaseResponse<IntegrateAwardData>> shareAddIntegrateAward(@Body RequestBody body);
}
