package com.bm001.arena.widget.floatview;

/**
 * Receives clicks from a float view; this listener reports no other event.
 */
public interface FloatViewListener {
    /**
     * 点击回调
     */
    void onClick();
}
