package com.bm001.arena.na.app.jzj.page.aunt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.util.UIUtils;

public class MaxWidthRecyclerView extends RecyclerView {

    private int mMaxWidth;//最大宽度

    public MaxWidthRecyclerView(Context context) {
        super(context);
        init();
    }

    public MaxWidthRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaxWidthRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Cap is the screen width less 123dp in pixels, computed once here, so a later screen size
     * change is not picked up.
     */
    private void init() {
        mMaxWidth = UIUtils.getScreenWidth() - UIUtils.dip2px(123.0F);
    }

    /**
     * Width is forced to AT_MOST the smaller of the offered size and the cap, even under an
     * EXACTLY spec, so the list can wrap narrower content but never exceeds the cap.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        width = Math.min(width, mMaxWidth);
        widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);

    }
}
