/*
 * Text view that paints a solid band over the bottom third of its text, like a highlighter stroke,
 * unless the line color is -1. onDraw paints the band first and then lets the text draw over it.
 */
package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 底部带一条高亮线的标题文字，线的颜色默认取主题色的淡色，-1 表示不画线
 */
public class LineTextView extends AppCompatTextView {
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLineColor = 0x333271F6;

    public LineTextView(Context context) {
        this(context, null);
    }

    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(CharSequence text, int lineColor) {
        // The color is stored before the text is set so that the redraw this triggers already uses
        // it. invalidate also forces a redraw when only the color changes and the text is the
        // same.
        mLineColor = lineColor;
        setText(text);
        invalidate();
    }

    public void setTestSize(int sp) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLineColor != -1 && getText() != null && getText().length() != 0) {
            // The band starts at the left padding and is as wide as the whole measured text; its
            // height is a third of the text size. Example: a 42 px text size gives a 14 px band
            // whose bottom edge sits at baseline plus descent.
            float textWidth = getPaint().measureText(getText().toString());
            float bottom = getBaseline() + getPaint().descent();
            float height = getTextSize() / 3;
            mLinePaint.setColor(mLineColor);
            canvas.drawRect(getPaddingLeft(), bottom - height, getPaddingLeft() + textWidth, bottom, mLinePaint);
        }
        // super runs after the band is painted, so the text lands on top of it.
        super.onDraw(canvas);
    }
}
