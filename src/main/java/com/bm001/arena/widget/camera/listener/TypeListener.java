package com.bm001.arena.widget.camera.listener;

/**
 * 操作事件回调
 */
public interface TypeListener {
    /**
     * 取消事件
     */
    void onCancel();

    /**
     * 确认事件
     */
    void onConfirm();
}
