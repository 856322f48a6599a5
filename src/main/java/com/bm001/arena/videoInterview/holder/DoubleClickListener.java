package com.bm001.arena.videoInterview.holder;

import android.view.View;

/**
 * 防重复单击不处理的点击事件监听器
 *
 */
public abstract class DoubleClickListener implements View.OnClickListener {

    private static final long DOUBLE_TIME = 1000;
    /**
     * Static, so clicks on any two views using this listener within 1000 ms together trigger
     * onDoubleClick.
     */
    private static long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < DOUBLE_TIME) {
            lastClickTime = 0;
            onDoubleClick(v);
        }
        lastClickTime = currentTimeMillis;
    }

    public abstract void onDoubleClick(View v);
}
