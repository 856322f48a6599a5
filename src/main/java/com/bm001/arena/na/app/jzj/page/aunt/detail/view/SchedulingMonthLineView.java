package com.bm001.arena.na.app.jzj.page.aunt.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bm001.arena.util.time.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * Fills one full-height column per listed day. The width is split into mTimeLength equal columns.
 */
public class SchedulingMonthLineView extends View {
    private Paint mLineTimePaint;
    private float mTimeLength = 30; // 所有时长
    private List<Integer> mDays;

    public SchedulingMonthLineView(Context context) {
        super(context);
        init();
    }

    public SchedulingMonthLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SchedulingMonthLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SchedulingMonthLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mLineTimePaint = new Paint();
        mLineTimePaint.setAntiAlias(true);
        mLineTimePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();   //获取控件宽度
        int height = this.getHeight(); //获取控件高度
        int top = 0;
        int left = 0;

        float divWidth = width / mTimeLength;

        int bottomY = top + height;
        if (mDays != null && mDays.size() != 0) {
            int l;
            int r;
            for (Integer day : mDays) {
                int d = day;
                // Days are 1-based. With width 300 and mTimeLength 30, each column is 10 px: day 1
                // spans 0–10 and day 30 spans 290–300.
                l = (int) ((d - 1) * divWidth);
                r = (int) (d * divWidth);
                canvas.drawRect(left + l, top, left + r, bottomY, mLineTimePaint);
            }
        }
    }

    /**
     * The column count comes from DateUtil.getDays(date). days holds day numbers and may be null
     * or empty, which draws nothing. invalidate() makes the new color and days show.
     */
    public void setDays(int color, Date date, List days) {
        mLineTimePaint.setColor(color);
        mTimeLength = DateUtil.getDays(date);
        this.mDays = days;
        invalidate();
    }
}
