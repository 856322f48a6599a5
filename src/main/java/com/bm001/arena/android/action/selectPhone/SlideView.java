/*
 * Draws a fixed column of 27 index labels, each in an equal slice of the view's height, and maps a
 * touch's Y position back to the slice under the finger. While the finger is down, every change of
 * slice updates the optional prompt TextView and calls the listener once with that label. Lifting
 * or cancelling hides the prompt and forgets the slice, so touching the same label again reports
 * it anew. The prompt box and the listener are both optional and may be set at any time.
 */
package com.bm001.arena.android.action.selectPhone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical letter index (A-Z, #). Touching or sliding over it reports the letter to the
 * OnTouchListener and shows it in the prompt box while the finger is down.
 */
public class SlideView extends View {

    public interface OnTouchListener {
        void onTouch(String tag);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchListener mListener;
    private TextView mPromptBox;
    /**
     * Index of the label last reported during the current touch, or -1 when no finger is down; it
     * stops repeat callbacks while the finger stays in one slice.
     */
    private int mChoose = -1;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnTouchListener(OnTouchListener listener) {
        this.mListener = listener;
    }

    public void setPromptBox(TextView promptBox) {
        this.mPromptBox = promptBox;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label gets height/27 of the view. With a 540 px view a slot is 20 px, and label i
        // is drawn with its baseline at 20i + 15, three quarters down its slot, centred
        // horizontally by the CENTER text align.
        float itemHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + itemHeight * 0.75f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Y is scaled to a slot index: with height 540, y = 100 gives 100 / 540 * 27 = 5, label
        // "F". The clamp keeps a finger above or below the view on the first or last label.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != mChoose) {
                    mChoose = index;
                    if (mPromptBox != null) {
                        mPromptBox.setText(LETTERS[index]);
                        mPromptBox.setVisibility(VISIBLE);
                    }
                    if (mListener != null) {
                        mListener.onTouch(LETTERS[index]);
                    }
                }
                return true;
            default:
                // Up, cancel and every other action end the selection, so the next down on any
                // label is reported again.
                mChoose = -1;
                if (mPromptBox != null) {
                    mPromptBox.setVisibility(GONE);
                }
                return true;
        }
    }
}
