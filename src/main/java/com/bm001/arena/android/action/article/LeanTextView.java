/*
 * A TextView that draws its text rotated by a set angle about its own centre; config sets its
 * minimum size and the angle.
 */
package com.bm001.arena.android.action.article;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** TextView drawn leaning by a given angle (the "倾斜" tool button). */
public class LeanTextView extends AppCompatTextView {

    private int mDegrees;

    public LeanTextView(Context context) {
        super(context);
    }

    public LeanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the minimum size (px) and the lean angle in degrees. */
    public void config(int width, int height, int degrees) {
        setMinWidth(width);
        setMinHeight(height);
        // The view is redrawn only when the angle actually changes, so calling config again with
        // the same values costs no redraw.
        if (mDegrees != degrees) {
            mDegrees = degrees;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rotation is wrapped in save and restore so it applies only to this view's own
        // drawing, not to anything drawn on the canvas later.
        canvas.save();
        canvas.rotate(mDegrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
