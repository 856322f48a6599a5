/*
 * ScrollView that forwards every vertical scroll change to one optional listener.
 */
package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 把纵向滚动距离回调出去的 ScrollView
 */
public class MyScrollView extends ScrollView {
    private MyScrollListener mMyScrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setMyScrollListener(MyScrollListener listener) {
        mMyScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The value sent is t, the new absolute vertical offset, not the change since the last
        // call. It is sent after ScrollView has handled the change, and nothing is sent while no
        // listener is set.
        if (mMyScrollListener != null) {
            mMyScrollListener.sendDistanceY(t);
        }
    }

    public interface MyScrollListener {
        void sendDistanceY(int distanceY);
    }
}
