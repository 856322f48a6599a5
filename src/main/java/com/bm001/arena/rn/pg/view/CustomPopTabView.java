package com.bm001.arena.rn.pg.view;

import android.content.Context;

import com.telvonex.poptabview.PopTabView;

public class CustomPopTabView extends PopTabView {
    private final Runnable measureAndLayout = new Runnable() {


        @Override
        public void run() {
            measure(
                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };


    public CustomPopTabView(Context context) {
        super(context);
    }

    /**
     * React Native may not run a layout pass for this view, so every layout request also posts a
     * measure and layout at the current size.
     */
    @Override
    public void requestLayout() {
        super.requestLayout();
        post(measureAndLayout);
    }
}
