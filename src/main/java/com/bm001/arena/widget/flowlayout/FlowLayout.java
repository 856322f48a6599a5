/*
 * onMeasure and onLayout run the same row-breaking pass over visible children, using measured size
 * plus margins. A child starts a new row when it would push the current row past the inner width,
 * unless that row is still empty. onMeasure only sums widths and heights to size the view, while
 * onLayout keeps each row with its height and width and places rows from the top, shifting each by
 * the gravity's share of the free space. Children must carry MarginLayoutParams, which the
 * layout-params overrides guarantee.
 */
package com.bm001.arena.widget.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bm001.arena.basis.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right and wraps to a new row when a child no longer fits.
 * Rows are aligned by tag_gravity: -1 left, 0 centre, 1 right.
 */
public class FlowLayout extends ViewGroup {

    protected static final int LEFT = -1, CENTER = 0, RIGHT = 1;
    protected int mGravity = LEFT;
    /**
     * Rebuilt on every layout; index i in the three lists describes the same row.
     */
    private final List<List<View>> mRows = new ArrayList<>();
    private final List<Integer> mRowHeights = new ArrayList<>();
    private final List<Integer> mRowWidths = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
            mGravity = a.getInt(R.styleable.TagFlowLayout_tag_gravity, LEFT);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unbounded width never breaks, so everything goes in a single row.
        int maxLine = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int width = 0, height = 0, lineWidth = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Measures each child against the parent's specs, allowing for its margins, with no
            // space marked as used.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // With an inner width of 300 and children 120, 120 and 100 wide, the third would make
            // 340, so it starts row two. A child wider than 300 on an empty row stays there
            // instead of leaving an empty row behind.
            if (lineWidth + cw > maxLine && lineWidth > 0) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // Width is the widest row plus padding. Height adds the last row, which the loop never
        // added, plus vertical padding.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // An exact width is taken as given; otherwise the content width is fitted into the spec's
        // limit.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mRows.clear();
        mRowHeights.clear();
        mRowWidths.clear();
        // The inner width comes from the assigned size, and the same break rule as in onMeasure
        // applies.
        int maxLine = getWidth() - getPaddingLeft() - getPaddingRight();
        List<View> row = new ArrayList<>();
        int lineWidth = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth + cw > maxLine && !row.isEmpty()) {
                mRows.add(row);
                mRowHeights.add(lineHeight);
                mRowWidths.add(lineWidth);
                row = new ArrayList<>();
                lineWidth = 0;
                lineHeight = 0;
            }
            row.add(child);
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        // The last row is added after the loop even when empty, so with no visible children there
        // is one row of width 0.
        mRows.add(row);
        mRowHeights.add(lineHeight);
        mRowWidths.add(lineWidth);

        int top = getPaddingTop();
        for (int i = 0; i < mRows.size(); i++) {
            int left = getPaddingLeft();
            if (mGravity == CENTER) {
                // For a 240 px row in 300, centre shifts it 30 px and right shifts it 60 px.
                left += (maxLine - mRowWidths.get(i)) / 2;
            } else if (mGravity == RIGHT) {
                left += maxLine - mRowWidths.get(i);
            }
            for (View child : mRows.get(i)) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cl = left + lp.leftMargin, ct = top + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                // Advances by the full margin box, so the next child's left margin starts after
                // this child's right margin.
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Each row is as tall as its tallest child, including margins.
            top += mRowHeights.get(i);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Existing margins are kept when converting; other params get zero margins.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
