package com.bm001.arena.multimedia.camera.idcard.view.listener;

/**
 * description ： 拍照按钮监听
 */
public interface CaptureListener {

    /**
     * Called when the capture button is pressed; takes one picture.
     */
    void takePicture();

}
