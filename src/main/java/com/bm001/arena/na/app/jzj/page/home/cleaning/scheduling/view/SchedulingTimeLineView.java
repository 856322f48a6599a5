package com.bm001.arena.na.app.jzj.page.home.cleaning.scheduling.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.bm001.arena.util.UIUtils;

import java.util.List;

/**
 * Draws a strip of mTimeLength (15) hours from hour 6 to 21, with a gridline every two hours and a
 * shaded bar per data item.
 */
public class SchedulingTimeLineView extends View {


    private int mTimeLength = 15;
    private Paint mLinePaint;
    private int mLineTimeYOffset;
    private Paint mLineTimePaint;
    private Paint mLineTimeTextPaint;
    private int mLineTimeTextXOffset;
    private int mLineTimeTextYOffset;
    private List<SchedulingTimeLineData> mSchedulingTimeLineDataList;

    public SchedulingTimeLineView(Context context) {
        super(context);
        init();
    }

    public SchedulingTimeLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SchedulingTimeLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SchedulingTimeLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(Color.parseColor("#E0E0E0"));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(UIUtils.getDip10() / 10);//宽度
        mLineTimeYOffset = (int) (UIUtils.getDip10() * 1.6);


        mLineTimePaint = new Paint();
        mLineTimePaint.setAntiAlias(true);
        mLineTimePaint.setStyle(Paint.Style.FILL);
        mLineTimePaint.setColor(Color.parseColor("#30F76E3C"));
        mLineTimeTextXOffset = (int) (UIUtils.getDip10() * 0.4);
        mLineTimeTextYOffset = (int) (UIUtils.getDip10() * 3.8);

        mLineTimeTextPaint = new Paint();
        mLineTimeTextPaint.setAntiAlias(true);
        mLineTimeTextPaint.setTextSize((float) (UIUtils.getDip10() * 1.2));
        mLineTimeTextPaint.setColor(Color.parseColor("#AD771C"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        int top = 0;
        getLeft();
        // Integer division. For example, width 310 gives 20 px per hour, leaving 10 px unused at
        // the right.
        int minWidth = width / mTimeLength;//每小时的宽度
        int bottom = top + height;

        //绘制竖线
        for (int i = 0; i < mTimeLength; i++) {
            // Lines fall on the right edge of every odd i. i=1 gives x=2*minWidth, so lines appear
            // at hours 8, 10, … 20.
            if ((i + 1) % 2 == 0) {
                canvas.drawLine(i * minWidth + minWidth, top, i * minWidth + minWidth, bottom, mLinePaint);
            }
        }

        if (mSchedulingTimeLineDataList == null || mSchedulingTimeLineDataList.size() == 0) return;

        //绘制时间段阴影条
        for (SchedulingTimeLineData data : mSchedulingTimeLineDataList) {
            // Starts at or before 6 clamp to the left edge, and ends at or after 21 clamp to full
            // length. Minutes are still added. For example, 9:15 at 20 px/hour gives 3*20 +
            // 15*20/60 = 65.
            int startHour = data.startHour <= 6 ? 0 : data.startHour - 6;
            int endHour = data.endHour >= 21 ? mTimeLength : data.endHour - 6;
            int startLeft = startHour * minWidth + (data.startMinute * minWidth / 60);
            int startTop = top + mLineTimeYOffset;
            int stopRight = endHour * minWidth + (data.endMinute * minWidth / 60);
            // This reduces to top + height, so the bar runs from the offset down to the view's
            // bottom.
            int stopBottom = top + mLineTimeYOffset + (height - mLineTimeYOffset);
            canvas.drawRect(startLeft, startTop, stopRight, stopBottom, mLineTimePaint);

            // The text baseline reduces to top + mLineTimeTextYOffset, below the bar's top edge.
            canvas.drawText(data.text, startLeft + mLineTimeTextXOffset, startTop + mLineTimeTextYOffset - mLineTimeYOffset, mLineTimeTextPaint);
        }
    }

    /**
     * Replaces the list and redraws. A null or empty list draws only the gridlines.
     */
    public void setSchedulingTimeLineDataList(List<SchedulingTimeLineData> schedulingTimeLineDataList) {
        mSchedulingTimeLineDataList = schedulingTimeLineDataList;
        invalidate();
    }
}
