/*
 * Draws one dot per page of a bound ViewPager and fills the dot whose index equals mCurrentPage.
 * setViewPager registers this view as the pager's page change listener, so onPageSelected updates
 * mCurrentPage and redraws. All three pager callbacks are then passed on to an optional extra
 * listener. The dot count is read from the pager's adapter on every measure and draw, so
 * notifyDataSetChanged must be called after the adapter's count changes.
 */
package com.bm001.arena.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a ViewPager, the current page's dot filled.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private ViewPager mViewPager;
    /**
     * Extra listener set through setOnPageChangeListener and never registered on the pager. It
     * receives each pager callback after this view has handled it.
     */
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    /**
     * Dot radius in pixels, 3 dp, so 9 px at density 3. Centres are 4 radii apart, which leaves a
     * gap of one diameter between neighbouring dots.
     */
    private final float mRadius;
    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ARGB colours below: the page dots are half-transparent white and the current dot is
        // opaque white.
        mRadius = 3 * context.getResources().getDisplayMetrics().density;
        mPaintPage.setColor(0x80FFFFFF);
        mPaintFill.setColor(0xFFFFFFFF);
    }

    private int count() {
        // Returns zero when no pager or adapter is bound. onMeasure then asks only for the padding
        // width, and onDraw draws nothing.
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Desired width is four radii per dot plus horizontal padding. With 5 pages and a 9 px
        // radius that is 180 px before padding. resolveSize then fits it to the parent's spec.
        int w = (int) (count() * mRadius * 4 + getPaddingLeft() + getPaddingRight());
        // Desired height is one diameter plus vertical padding, plus 1 px.
        int h = (int) (mRadius * 2 + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        if (count == 0) {
            return;
        }
        float step = mRadius * 4;
        // Centres the row: its left edge sits at half the leftover width, and the first centre is
        // half a step further in. For width 300, step 36 and 5 dots this gives (300 - 180) / 2 +
        // 18 = 78, so centres fall at 78, 114, 150, 186 and 222.
        float start = (getWidth() - step * count) / 2f + step / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + step * i, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintPage);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again is ignored, so this listener is never added to it twice.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Detaches from the previous pager so its page changes stop moving this indicator.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = view.getCurrentItem();
        // Re-measures because the new pager's page count, and so the desired width, may differ.
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Runs after binding, so both the pager and the filled dot move to initialPosition.
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item);
        }
        // Recorded even with no pager bound. A later setViewPager overwrites it with the pager's
        // current item.
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // A layout pass is requested because the measured width depends on the page count.
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The filled dot follows the pager before the extra listener hears of the change.
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
