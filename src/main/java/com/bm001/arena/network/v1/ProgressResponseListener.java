package com.bm001.arena.network.v1;

/**
 * 监听响应的监听器，回调下载进度.
 */
public interface ProgressResponseListener {

    /**
     * Reports download progress as bytesRead out of contentLength.
     */
    void onResponseProgress(long bytesRead, long contentLength, boolean done);

}
