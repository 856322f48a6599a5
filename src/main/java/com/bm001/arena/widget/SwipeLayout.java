/*
 * Drives the first child with a ViewDragHelper: touch events go to the helper, the callback limits
 * movement to the enabled edges, and on release the child either flies out a full width or height
 * or springs back to the padded origin. The settle animation runs through computeScroll, which
 * keeps calling the helper until it reports done. Listeners get the release offsets and result
 * once per release, as soon as the settle starts rather than when it ends.
 */
package com.bm001.arena.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

/**
 * Lets its first child be dragged toward the allowed edges. On release the child flies out
 * ("opened") when dragged over a quarter of the layout's size, else springs back; the swipe
 * listeners get the offsets and the result.
 */
public class SwipeLayout extends FrameLayout {

    /** The edge the child is dragged toward. */
    public enum DragEdge {
        Left, Right, Top, Bottom
    }

    public interface SwipeListener {
        void onHandRelease(SwipeLayout layout, int leftOffset, int topOffset, boolean opened);
    }

    /**
     * All four edges start enabled, so the child can be dragged in any direction until
     * setDragEdges narrows it.
     */
    private final EnumSet<DragEdge> mEdges = EnumSet.allOf(DragEdge.class);
    private final List<SwipeListener> mListeners = new ArrayList<>();
    private final ViewDragHelper mDragHelper;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Only the first child can be captured; any other child is never dragged.
                return child == getChildAt(0);
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Offsets are measured from the padding origin, and an edge that is not enabled
                // pins its side to 0. With only Right enabled on a 400 px wide layout, an offset
                // of -50 clamps to 0 and one of 500 clamps to 400; the left padding is then added
                // back.
                int min = mEdges.contains(DragEdge.Left) ? -getWidth() : 0;
                int max = mEdges.contains(DragEdge.Right) ? getWidth() : 0;
                return Math.max(min, Math.min(max, left - getPaddingLeft())) + getPaddingLeft();
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                int min = mEdges.contains(DragEdge.Top) ? -getHeight() : 0;
                int max = mEdges.contains(DragEdge.Bottom) ? getHeight() : 0;
                return Math.max(min, Math.min(max, top - getPaddingTop())) + getPaddingTop();
            }

            // A range above zero is what lets the helper treat movement on this axis as a drag.
            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return getWidth();
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return getHeight();
            }

            @Override
            public void onViewReleased(@NonNull View child, float xvel, float yvel) {
                int dx = child.getLeft() - getPaddingLeft();
                int dy = child.getTop() - getPaddingTop();
                // On a 400 px wide layout, a release at dx 101 opens (101 > 100) and one at dx 100
                // springs back. Either axis alone past its quarter is enough.
                boolean opened = Math.abs(dx) > getWidth() / 4 || Math.abs(dy) > getHeight() / 4;
                int finalLeft = getPaddingLeft(), finalTop = getPaddingTop();
                if (opened) {
                    // The larger offset picks the fly-out axis, with horizontal winning a tie, and
                    // the offset's sign picks the side.
                    if (Math.abs(dx) >= Math.abs(dy)) {
                        finalLeft += dx > 0 ? getWidth() : -getWidth();
                    } else {
                        finalTop += dy > 0 ? getHeight() : -getHeight();
                    }
                }
                mDragHelper.settleCapturedViewAt(finalLeft, finalTop);
                // The redraw triggers computeScroll, which drives the settle started just above.
                invalidate();
                // Iterates a copy so a listener can add listeners during the callback without
                // breaking the loop.
                for (SwipeListener l : new ArrayList<>(mListeners)) {
                    l.onHandRelease(SwipeLayout.this, dx, dy, opened);
                }
            }
        });
    }

    /**
     * Replaces the enabled edges rather than adding to them; called with no arguments, it disables
     * dragging on both axes.
     */
    public void setDragEdges(DragEdge... edges) {
        mEdges.clear();
        mEdges.addAll(Arrays.asList(edges));
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Always claims the event so the helper sees the whole gesture, including the moves after
        // down.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) advances the settle one step; the view reposts the animation
        // until the helper reports done.
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
