package com.bm001.arena.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bm001.arena.basis.R;

/**
 * A TextView that draws its own rounded background: a solid fill, an optional stroke, one corner
 * radius or one per corner, and other fill and text colours while pressed.
 */
public class SuperTextView extends AppCompatTextView {

    private float mCorner;
    private boolean mLeftTop = true, mRightTop = true, mLeftBottom = true, mRightBottom = true;
    private int mSolid;
    private int mStrokeColor;
    private float mStrokeWidth;
    private int mPressBgColor;
    private int mPressTextColor = -99;
    private int mNormalTextColor;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float[] mRadii = new float[8];

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
            mCorner = a.getDimension(R.styleable.SuperTextView_corner, 0);
            mLeftTop = a.getBoolean(R.styleable.SuperTextView_left_top_corner, true);
            mRightTop = a.getBoolean(R.styleable.SuperTextView_right_top_corner, true);
            mLeftBottom = a.getBoolean(R.styleable.SuperTextView_left_bottom_corner, true);
            mRightBottom = a.getBoolean(R.styleable.SuperTextView_right_bottom_corner, true);
            mSolid = a.getColor(R.styleable.SuperTextView_solid, 0);
            mStrokeWidth = a.getDimension(R.styleable.SuperTextView_stroke_width, 0);
            mStrokeColor = a.getColor(R.styleable.SuperTextView_stroke_color, 0);
            mPressBgColor = a.getColor(R.styleable.SuperTextView_pressBgColor, 0);
            mPressTextColor = a.getColor(R.styleable.SuperTextView_pressTextColor, -99);
            a.recycle();
        }
        mNormalTextColor = getCurrentTextColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float half = mStrokeWidth / 2f;
        mRect.set(half, half, w - half, h - half);
        float r = Math.min(mCorner, Math.min(w, h) / 2f);
        float lt = mLeftTop ? r : 0, rt = mRightTop ? r : 0, rb = mRightBottom ? r : 0, lb = mLeftBottom ? r : 0;
        mRadii[0] = mRadii[1] = lt;
        mRadii[2] = mRadii[3] = rt;
        mRadii[4] = mRadii[5] = rb;
        mRadii[6] = mRadii[7] = lb;
        mPath.reset();
        mPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        int fill = isPressed() && mPressBgColor != 0 ? mPressBgColor : mSolid;
        if (fill != 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(fill);
            canvas.drawPath(mPath, mPaint);
        }
        if (mStrokeWidth > 0 && mStrokeColor != 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mStrokeWidth);
            mPaint.setColor(mStrokeColor);
            canvas.drawPath(mPath, mPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mPressTextColor != -99) {
            super.setTextColor(isPressed() ? mPressTextColor : mNormalTextColor);
        }
        invalidate();
    }

    @Override
    public void setTextColor(int color) {
        mNormalTextColor = color;
        super.setTextColor(color);
    }

    public SuperTextView setCorner(float corner) {
        mCorner = corner;
        invalidate();
        return this;
    }

    public SuperTextView setSolid(int color) {
        mSolid = color;
        invalidate();
        return this;
    }

    public SuperTextView setStrokeColor(int color) {
        mStrokeColor = color;
        invalidate();
        return this;
    }

    public SuperTextView setStrokeWidth(float width) {
        mStrokeWidth = width;
        invalidate();
        return this;
    }
}
