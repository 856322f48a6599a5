/*
 * Draws a rim circle and a bar arc inside a square that fits within the padding. Sizes start from
 * dp defaults that XML attributes can override. onSizeChanged computes mBounds once per size
 * change, and onDraw draws into it. In spinning mode onDraw advances the angle from elapsed uptime
 * and requests the next animation frame, so it keeps redrawing until stopSpinning or setProgress
 * clears mSpinning. Otherwise it draws a sweep in proportion to mProgress, starting at the top.
 */
package com.bm001.arena.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.bm001.arena.basis.R;

/**
 * A circular progress wheel: either an arc that spins (indeterminate) or an arc that shows a
 * progress between 0 and 1.
 */
public class ProgressWheel extends View {

    private int mCircleRadius;
    private int mBarWidth;
    private int mRimWidth;
    private int mBarColor = 0xAA000000;
    private int mRimColor = 0x00FFFFFF;
    private boolean mFillRadius;
    /** Degrees per second while spinning. */
    private float mSpinSpeed = 230f;
    private boolean mSpinning;
    private float mProgress;
    private float mSpinAngle;
    private long mLastTime;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mCircleRadius = (int) (28 * density);
        mBarWidth = (int) (4 * density);
        mRimWidth = (int) (4 * density);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
            mCircleRadius = a.getDimensionPixelSize(R.styleable.ProgressWheel_circleRadius, mCircleRadius);
            mFillRadius = a.getBoolean(R.styleable.ProgressWheel_fillRadius, false);
            mBarWidth = a.getDimensionPixelSize(R.styleable.ProgressWheel_barWidth, mBarWidth);
            mRimWidth = a.getDimensionPixelSize(R.styleable.ProgressWheel_rimWidth, mRimWidth);
            // The attribute is read in turns per second and stored in degrees per second. The
            // default is divided by 360 first, so with no attribute the value stays 230.
            mSpinSpeed = a.getFloat(R.styleable.ProgressWheel_spinSpeed, mSpinSpeed / 360f) * 360f;
            mBarColor = a.getColor(R.styleable.ProgressWheel_barColor, mBarColor);
            mRimColor = a.getColor(R.styleable.ProgressWheel_rimColor, mRimColor);
            // A wheel inflated from XML without this attribute starts spinning. The code-only path
            // never sets mSpinning, so it stays false.
            mSpinning = a.getBoolean(R.styleable.ProgressWheel_progressIndeterminate, true);
            a.recycle();
        }
        mBarPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStyle(Paint.Style.STROKE);
        // Seeds the clock so the first spinning frame does not add a large elapsed time.
        mLastTime = SystemClock.uptimeMillis();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Desired size is the diameter plus one bar width (half a stroke on each side) plus
        // horizontal padding. The same value is used for the height, so vertical padding is not
        // added.
        int size = mCircleRadius * 2 + mBarWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int pl = getPaddingLeft(), pt = getPaddingTop();
        int cw = w - pl - getPaddingRight(), ch = h - pt - getPaddingBottom();
        // Example at density 1 with no padding: radius 28 and bar 4 give a cap of 60. In a 200x120
        // view the diameter is min(200,120)=120, capped to 60 unless mFillRadius. Then left =
        // (200-60)/2+2 = 72 and top = (120-60)/2+2 = 32, so the bounds are 72..128 by 32..88. The
        // square is inset by half the bar so the stroke stays inside.
        int diameter = Math.min(cw, ch);
        if (!mFillRadius) {
            diameter = Math.min(diameter, mCircleRadius * 2 + mBarWidth);
        }
        float half = mBarWidth / 2f;
        float left = pl + (cw - diameter) / 2f + half, top = pt + (ch - diameter) / 2f + half;
        mBounds.set(left, top, left + diameter - mBarWidth, top + diameter - mBarWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mRimPaint.setColor(mRimColor);
        mRimPaint.setStrokeWidth(mRimWidth);
        mBarPaint.setColor(mBarColor);
        mBarPaint.setStrokeWidth(mBarWidth);
        // Start 360 with sweep 360 draws the whole rim circle.
        canvas.drawArc(mBounds, 360, 360, false, mRimPaint);
        if (mSpinning) {
            long now = SystemClock.uptimeMillis();
            // The angle advances by elapsed ms times degrees per second / 1000 and wraps at 360.
            // For example, 16 ms at 230 gives 3.68 degrees.
            mSpinAngle = (mSpinAngle + (now - mLastTime) * mSpinSpeed / 1000f) % 360f;
            mLastTime = now;
            // Fixed 90-degree bar; the -90 offset puts angle 0 at the top.
            canvas.drawArc(mBounds, mSpinAngle - 90, 90, false, mBarPaint);
            postInvalidateOnAnimation();
        } else {
            // Clockwise from the top; for example, 0.25 gives a 90-degree sweep.
            canvas.drawArc(mBounds, -90, mProgress * 360f, false, mBarPaint);
        }
    }

    /** Starts the indeterminate spin. */
    public void spin() {
        // Reset so the time spent idle is not added as one jump on the first frame.
        mLastTime = SystemClock.uptimeMillis();
        mSpinning = true;
        invalidate();
    }

    public void stopSpinning() {
        mSpinning = false;
        mProgress = 0;
        invalidate();
    }

    /** Progress as a fraction 0..1; values above 1 are taken as a percentage. */
    public void setProgress(float progress) {
        // A value of 50 becomes 0.5, and exactly 1 stays a full circle. The result is then clamped
        // to 0..1.
        if (progress > 1) {
            progress = progress / 100f;
        }
        mSpinning = false;
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    /** Progress as a percentage 0..100. */
    public void setProgress(int percent) {
        // Divides before delegating, so 1 means 1% (0.01), not a full circle.
        setProgress(percent / 100f);
    }

    public float getProgress() {
        // Returns -1 while spinning, since no progress value applies.
        return mSpinning ? -1 : mProgress;
    }
}
