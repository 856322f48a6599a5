package com.bm001.arena.network.v1;

/**
 * Reports upload progress as bytesWritten out of contentLength.
 */
public interface ProgressRequestListener {

    /**
     * @param bytesWritten 已经写出去的字节数
     * @param contentLength  总长度
     * @param done 是否完成
     */
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
