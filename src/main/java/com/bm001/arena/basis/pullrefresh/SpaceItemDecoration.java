package com.bm001.arena.basis.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Description: 分割线
 */


public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The theme's list divider drawable may be null when the theme defines none, and the draw
     * methods check for that.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private int mOrientation;
    private Drawable mDivider;
    private Paint mPaint;
    private int mDividerHeight;
    private int mCount;
    private final boolean drawTopDecoration;

    /**
     * @param context
     * @param orientation
     * @param dividerColor      分割线颜色
     * @param dividerHeight     分割线宽度或高度
     * @param spanCount
     * @param drawTopDecoration
     */
    public SpaceItemDecoration(Context context, int orientation, int dividerColor, int dividerHeight, int spanCount, boolean drawTopDecoration) {
        this.mOrientation = orientation;
        this.mDividerHeight = dividerHeight;
        mCount = spanCount;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
        final TypedArray array = context.obtainStyledAttributes(ATTRS);
        mDivider = array.getDrawable(0);
        this.drawTopDecoration = drawTopDecoration;

        // The array is recycled only after getDrawable has read index 0.
        array.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildLayoutPosition(view);
        // A nonzero span count means grid mode. Each gap between columns is split into halves on
        // the neighbouring items, and rows below the first get a full top gap. Example with span 3
        // and height 10: position 4 gets left 5, right 5, top 10, and position 0 gets left 0,
        // right 5, top 0.
        if (mCount != 0) {
            //判断item位置来处理左右/ 因为有边界 0位置调整到0  画了两个半边，所以right值减半
            if (itemPosition != 0 && (itemPosition % mCount != 0)) {
                outRect.left = mDividerHeight / 2;
            } else {
                outRect.left = 0;
            }
            if ((itemPosition + 1) % mCount == 0) {
                outRect.right = 0;
            } else {
                outRect.right = mDividerHeight / 2;
            }
            if (itemPosition < mCount) {
                outRect.top = 0;
            } else {
                outRect.top = mDividerHeight;
            }
        } else {
            // In list mode, adjacent items each add half the height, giving one full gap. An odd
            // height loses a pixel: 5 gives 2 + 2.
            if (itemPosition == 0) {
                if (drawTopDecoration) {
                    outRect.top = mDividerHeight;
                } else {
                    outRect.top = 0;
                }
            } else {
                outRect.top = mDividerHeight / 2;
            }
            outRect.bottom = mDividerHeight / 2;
            outRect.left = 0;
            outRect.right = 0;
        }
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Any orientation other than vertical draws vertical lines after every child.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerHeight;

            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }

            // The paint rect is drawn over the drawable in the same bounds, so the divider color
            // covers the theme drawable.
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            // The last visible child gets no line below it.
            if (i == childCount - 1) {
                continue;
            }
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
