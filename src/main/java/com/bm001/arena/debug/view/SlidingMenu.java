package com.bm001.arena.debug.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * Expects child 0 to be the menu and child 1 the content; onLayout reads both without checking the
 * child count.
 */
public class SlidingMenu extends RelativeLayout {
    private float downX;
    private float downY;
    private int menuWidth;
    private int endx;
    private final Scroller scroller;
    private int dx,dy,destance;//距离

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View menu = getChildAt(0);
        View content = getChildAt(1);
        menuWidth = menu.getMeasuredWidth();

        // 菜单放在内容左侧的屏幕外
        menu.layout(-menuWidth,t,
                0,b);
        content.layout(l,t,r,b);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()){
            // Scroller values are negated: currX of menuWidth gives scrollX of -menuWidth, which
            // brings the menu laid out at -menuWidth..0 into view.
            scrollTo(-scroller.getCurrX(),0);
            this.invalidate();
        }
    }

    public void switchMenu(){
        int start;
        // endx holds the last target: 0 means closed, so scroll open from 0 to menuWidth over 500
        // ms, otherwise back to 0.
        if (endx==0){
            start = 0;
            endx = menuWidth;
        }else {
            start = menuWidth;
            endx = 0;
        }
        int distance = endx-start;
        scroller.startScroll(start,0,distance,0,500);
        this.invalidate();
    }

}
