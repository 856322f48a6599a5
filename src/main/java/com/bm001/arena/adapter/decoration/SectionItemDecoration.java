/*
 * Item decoration that reads each city's section to find where a section starts. getItemOffsets
 * leaves a gap one band high above that city, onDraw paints the band into the gap, and onDrawOver
 * paints the first visible city's section over the top of the list. The list is only read, so
 * setData must be called whenever the adapter's list is replaced, or positions will index into the
 * old list.
 */
package com.bm001.arena.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.domain.model.location.City;

import java.util.List;

/**
 * Section headers of the city list: a band with the section (first letter) above the first city
 * of each section, and the current section pinned at the top while scrolling.
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * RecyclerView positions are used directly as indexes into this list, so it must match the
     * adapter's order.
     */
    private List<City> mData;
    private final Paint mBgPaint;
    private final Paint mTextPaint;
    private final Rect mBounds = new Rect();
    /**
     * Band height in pixels; for example, 28dp at density 3 gives 84.
     */
    private final int mSectionHeight;
    private final int mPadding;

    public SectionItemDecoration(Context context, List<City> data) {
        this.mData = data;
        mSectionHeight = dp(context, 28);
        mPadding = dp(context, 16);
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(Color.parseColor("#F5F5F5"));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        mTextPaint.setColor(Color.parseColor("#999999"));
    }

    public void setData(List<City> data) {
        this.mData = data;
    }

    private static int dp(Context context, int dp) {
        // Rounds to the nearest pixel: 28 × 2.75 + 0.5 = 77.5, which is truncated to 77.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private String section(int position) {
        // Out-of-range positions, including RecyclerView's -1 for "no position", give null so
        // callers can skip drawing.
        if (mData == null || position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position).getSection();
    }

    private boolean isFirstOfSection(int position) {
        String s = section(position);
        // Position 0 always starts a section. Any other position starts one only when its section
        // differs from the previous city's, so cities of the same section must be adjacent.
        return s != null && (position == 0 || !TextUtils.equals(s, section(position - 1)));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Only the top offset is set; the space it leaves is painted in onDraw.
        outRect.set(0, isFirstOfSection(position) ? mSectionHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (isFirstOfSection(position)) {
                // The gap sits just above the child's top margin, so the band runs from this
                // bottom minus the band height down to this bottom.
                int bottom = child.getTop() - params.topMargin;
                drawSection(c, left, right, bottom - mSectionHeight, section(position));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Pinning needs findFirstVisibleItemPosition, which only linear layout managers provide;
        // with other managers nothing is pinned.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int pos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        String s = section(pos);
        if (s == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // The first visible city's view, or null when there is no holder at that position.
        View child = parent.findViewHolderForLayoutPosition(pos) != null
                ? parent.findViewHolderForLayoutPosition(pos).itemView : null;
        // the next section pushes the pinned one up
        if (child != null && !TextUtils.equals(s, section(pos + 1)) && child.getBottom() < mSectionHeight) {
            // Example with an 84px band: if the last city of a section has bottom 50, top becomes
            // -34. The band is then drawn partly above the list, so it looks pushed up by the next
            // section.
            top = child.getBottom() - mSectionHeight;
        }
        drawSection(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, s);
    }

    private void drawSection(Canvas c, int left, int right, int top, String text) {
        c.drawRect(left, top, right, top + mSectionHeight, mBgPaint);
        mTextPaint.getTextBounds(text, 0, text.length(), mBounds);
        // The baseline sits half the text height below the band's middle, which centers the text
        // vertically.
        c.drawText(text, left + mPadding, top + mSectionHeight / 2f + mBounds.height() / 2f, mTextPaint);
    }
}
