package com.bm001.arena.compress;

import com.bm001.arena.compress.bean.LocalMedia;

import java.util.List;

/**
 * Listener for one compression run; success delivers the resulting LocalMedia list, failure the
 * thrown cause.
 */
public interface OnCompressListener {
    /**
     * Fired when the compression is started, override to handle in your own code
     */
    void onStart();

    /**
     * Fired when a compression returns successfully, override to handle in your own code
     */
    void onSuccess(List<LocalMedia> localMedia);

    /**
     * Fired when a compression fails to complete, override to handle in your own code
     */
    void onError(Throwable e);
}
