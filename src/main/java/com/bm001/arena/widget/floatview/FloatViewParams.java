package com.bm001.arena.widget.floatview;

/**
 * 实时客服窗口参数
 */
public class FloatViewParams {

    /**
     * 在屏幕上的位置
     */
    public int x, y;

    /**
     * 可以改变的宽高
     */
    public int width, height;

    /**
     * 无法改变的矩形框宽高
     */
    public int screenWidth, screenHeight;

    /**
     * 状态栏高度
     */
    public int statusBarHeight;

    /**
     * 窗口的最小宽度
     */
    public int mMinWidth;

    /**
     * 窗口的最大宽度
     */
    public int mMaxWidth;

    /**
     * VideoView的内容区域的宽度
     */
    public int contentWidth;

    /**
     * VideoView的Margin
     */
    public int videoViewMargin;

    /**
     * 大小窗口切换不改变的宽高比例
     */
    public float mRatio = 1.77f;

}
