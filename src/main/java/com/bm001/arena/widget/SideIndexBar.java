/*
 * Vertical bar that splits its height into equal cells, one per mIndex entry, and draws each label
 * centred in its cell. onTouchEvent maps the touch y to a cell. On down or move into a new cell,
 * it updates the overlay, calls onIndexChanged and redraws with that cell highlighted. Up or
 * cancel clears the highlight and hides the overlay. onIndexChanged is package-private so
 * subclasses such as SideBar can hook the same notification.
 */
package com.bm001.arena.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bm001.arena.basis.R;

/**
 * The letter index down the side of a city list. Touching or dragging over it tells the listener
 * which section ("定位", "热门", "A" … "Z") is under the finger, and shows it in the overlay text.
 */
public class SideIndexBar extends View {

    public interface OnIndexTouchedChangedListener {
        void onIndexChanged(String index, int position);
    }

    static final String[] INDEX = {"定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mNormalColor = 0xFF666666;
    private int mSelectedColor = 0xFF333333;
    /**
     * -1 means no cell is highlighted; only touch handling changes it.
     */
    private int mCurrent = -1;
    private TextView mOverlay;
    private OnIndexTouchedChangedListener mListener;
    /**
     * Fixed by the constructor; the public constructors use INDEX.
     */
    private final String[] mIndex;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, INDEX);
    }

    SideIndexBar(Context context, AttributeSet attrs, String[] index) {
        super(context, attrs);
        mIndex = index;
        // 12sp, converted with scaledDensity so the size follows the user's font scale.
        float textSize = 12 * context.getResources().getDisplayMetrics().scaledDensity;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SideIndexBar);
            mNormalColor = a.getColor(R.styleable.SideIndexBar_cityIndexBarNormalTextColor, mNormalColor);
            mSelectedColor = a.getColor(R.styleable.SideIndexBar_cityIndexBarSelectedTextColor, mSelectedColor);
            textSize = a.getDimension(R.styleable.SideIndexBar_cityIndexBarTextSize, textSize);
            a.recycle();
        }
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public SideIndexBar setOverlayTextView(TextView overlay) {
        mOverlay = overlay;
        return this;
    }

    public SideIndexBar setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float item = getHeight() / (float) mIndex.length;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mIndex.length; i++) {
            mPaint.setColor(i == mCurrent ? mSelectedColor : mNormalColor);
            // Baseline that centres the glyphs in the cell; ascent is negative. Example: cell 20,
            // i = 0, ascent -11 and descent 3 give y = 10 - (-8)/2 = 14.
            float y = item * i + item / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mIndex[i], getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: height 560 with 28 entries (20 px cells) and y 45 gives 45/560*28 = 2.25, so
        // index 2, "A". The clamp maps drags above or below the bar to the first or last entry.
        int index = (int) (event.getY() / getHeight() * mIndex.length);
        index = Math.max(0, Math.min(mIndex.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Moves within the same cell do not notify again or redraw.
                if (index != mCurrent) {
                    mCurrent = index;
                    if (mOverlay != null) {
                        mOverlay.setVisibility(VISIBLE);
                        mOverlay.setText(mIndex[index]);
                    }
                    onIndexChanged(mIndex[index], index);
                    invalidate();
                }
                // Consuming DOWN makes the view receive the MOVE and UP events that follow.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mCurrent = -1;
                if (mOverlay != null) {
                    mOverlay.setVisibility(GONE);
                }
                invalidate();
                return true;
            // Other actions, such as extra pointers, get View's default handling.
            default:
                return super.onTouchEvent(event);
        }
    }

    void onIndexChanged(String index, int position) {
        if (mListener != null) {
            mListener.onIndexChanged(index, position);
        }
    }
}
