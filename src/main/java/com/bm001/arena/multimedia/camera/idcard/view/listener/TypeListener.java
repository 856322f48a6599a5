package com.bm001.arena.multimedia.camera.idcard.view.listener;

/**
 * description ： 拍照或录制后接结果按钮监听
 */
public interface TypeListener {
    /**
     * Accepts the photo or recording just made.
     */
    void onConfirm();

    /**
     * Discards the photo or recording just made.
     */
    void onCancel();
}
