package com.bm001.arena.widget.camera.listener;

/**
 * 拍照触发回调
 */
public interface CaptureListener {
    /**
     * 拍照
     */
    void takePicture();
}
