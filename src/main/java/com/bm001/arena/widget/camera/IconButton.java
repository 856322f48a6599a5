/*
 * Paints a centred circle as large as the smaller side, then draws the text over it. The colour
 * defaults to opaque blue and can be changed with setButtonColor.
 */
package com.bm001.arena.widget.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text drawn centred on a filled circle, used as a generated logo.
 */
public class IconButton extends AppCompatTextView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IconButton(Context context) {
        this(context, null);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mPaint.setColor(0xFF0084FF);
    }

    public void setButtonColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 120×80 view gets a 40 px radius circle centred at (60, 40), touching the top and
        // bottom edges.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
        super.onDraw(canvas);
    }
}
