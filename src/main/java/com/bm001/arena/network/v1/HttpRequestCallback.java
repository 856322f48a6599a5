package com.bm001.arena.network.v1;

import com.bm001.arena.android.config.net.SimpleResponseData;

/**
 * 网络请求回调
 */
public interface HttpRequestCallback {
    //成功回调
    void onSuccess(SimpleResponseData responseData);

    //失败
    void onFailure(int code, String msg);
}
