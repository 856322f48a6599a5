/*
 * Retrofit endpoints for video interview rooms. Each is a POST of a caller-built request body and
 * returns an Rx stream of the shared response wrapper. Only joinRoom and queryTime declare a typed
 * payload, RoomData and VideoInterviewTime; the rest leave it untyped.
 */
package com.bm001.arena.videoInterview;

import com.bm001.arena.network.retrofit.NetBaseResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 视频面试接口
 */
public interface IVideoInterviewApiService {
    /**
     * Paths start with "/", so Retrofit resolves them from the host root of the base URL and drops
     * any path the base URL has.
     */
    @POST("/b/videoInterview/dissolveRoom")
    Observable<NetBaseResponse> dissolveRoom(@Body RequestBody body);

    @POST("/b/videoInterview/tickUser")
    Observable<NetBaseResponse> tickUser(@Body RequestBody body);

    @POST("/b/videoInterview/selectAunt")
    Observable<NetBaseResponse> selectAunt(@Body RequestBody body);

    @POST("/b/videoInterview/delAunt")
    Observable<NetBaseResponse> delAunt(@Body RequestBody body);

    @POST("/b/videoInterview/joinRoom")
    Observable<NetBaseResponse<RoomData>> joinRoom(@Body RequestBody body);

    @POST("/b/videoInterview/queryTime")
    Observable<NetBaseResponse<VideoInterviewTime>> queryVideoInterviewTime(@Body RequestBody body);

    @POST("/b/videoInterview/queryShowAunt")
    Observable<NetBaseResponse> queryShowAunt(@Body RequestBody body);

    @POST("/b/videoInterview/checkLimitTime")
    Observable<NetBaseResponse> checkLimitTime(@Body RequestBody body);
}
