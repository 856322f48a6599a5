package com.bm001.arena.widget.floatview;

/**
 * Floating window contract: a listener plus the FloatViewParams for its geometry.
 */
public interface IFloatView {
    /**
     * 设置拖拽，点击
     */
    void setFloatListener(FloatViewListener videoListener);

    /**
     * 获取窗口参数
     */
    FloatViewParams getParams();
}
