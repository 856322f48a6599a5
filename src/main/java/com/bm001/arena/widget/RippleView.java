/*
 * RelativeLayout that paints a translucent, growing circle over its children after each touch
 * down. onTouchEvent records the point and start time. dispatchDraw draws after the children, so
 * the circle sits on top, and keeps requesting frames until 300 ms have passed, then clears
 * mStart. The callback runs through the normal View click path set in the constructor, so it fires
 * on release while the ripple may still be animating.
 */
package com.bm001.arena.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.bm001.arena.basis.R;

/**
 * A layout that draws a growing ripple from the touch point when tapped, then calls its
 * {@link CallOnClickListener}.
 */
public class RippleView extends RelativeLayout {

    public interface CallOnClickListener {
        void onClick();
    }

    private static final int DURATION = 300;
    private int mRippleColor = 0xFFFFFFFF;
    private float mAlphaFactor = 0.2f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mX, mY;
    /**
     * -1 means no ripple is in progress.
     */
    private long mStart = -1;
    private CallOnClickListener mCallOnClickListener;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // Being clickable makes the view keep the touch sequence after DOWN, so the click listener
        // below can fire on release.
        setClickable(true);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
            mRippleColor = a.getColor(R.styleable.RippleView_thirdPartyRippleColor, mRippleColor);
            mAlphaFactor = a.getFloat(R.styleable.RippleView_thirdPartyAlphaFactor, mAlphaFactor);
            a.recycle();
        }
        // A later setOnClickListener on this view replaces this listener, and mCallOnClickListener
        // stops being called.
        setOnClickListener(v -> {
            if (mCallOnClickListener != null) {
                mCallOnClickListener.onClick();
            }
        });
    }

    public void setCallOnClickListener(CallOnClickListener listener) {
        mCallOnClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mX = event.getX();
            mY = event.getY();
            // Wall-clock start time. A new DOWN restarts the ripple from the new point.
            mStart = System.currentTimeMillis();
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mStart < 0) {
            return;
        }
        // f is the elapsed fraction of 300 ms. Example: at 150 ms f is 0.5, so the radius is half
        // the larger side and alpha is 255*0.2*0.5 = 25.
        float f = (System.currentTimeMillis() - mStart) / (float) DURATION;
        if (f >= 1) {
            mStart = -1;
            return;
        }
        mPaint.setColor(mRippleColor);
        // Alpha is set after setColor because setColor overwrites the alpha with the colour's own.
        mPaint.setAlpha((int) (255 * mAlphaFactor * (1 - f)));
        canvas.drawCircle(mX, mY, Math.max(getWidth(), getHeight()) * f, mPaint);
        postInvalidateOnAnimation();
    }
}
