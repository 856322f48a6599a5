/*
 * Lays out the content shifted by offset (in FOLLOW mode), with the header just above it and the
 * footer just below. A drag starts once the finger passes the touch slop in a direction the
 * content can no longer scroll, and offset follows at half the finger distance. On release the
 * view either springs back to 0 or, past the limit, parks at the spring height, sets refreshing
 * and calls the listener. While refreshing no drag is intercepted, until onFinishFreshAndLoad
 * clears the flag and animates back.
 */
package com.bm001.arena.basis.pullrefresh.item;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 下拉刷新/上拉加载容器：承载一个内容子 View，顶部拉出 header、底部拉出 footer，
 * 拉过临界高度松手后回调 OnFreshListener，onFinishFreshAndLoad 收回。
 */
public class SpringView extends ViewGroup {

    /**
     * 哪个方向回调监听：两端、仅顶部（刷新）、仅底部（加载）、都不回调
     */
    public enum Give {BOTH, TOP, BOTTOM, NONE}

    /**
     * FOLLOW：内容跟随拉动；OVERLAP：内容不动，header/footer 覆盖
     */
    public enum Type {OVERLAP, FOLLOW}

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /**
     * 头部/尾部的控制接口
     */
    public interface DragHander {
        View getView(LayoutInflater inflater, ViewGroup viewGroup);

        int getDragLimitHeight(View rootView);

        int getDragMaxHeight(View rootView);

        int getDragSpringHeight(View rootView);

        void onPreDrag(View rootView);

        void onDropAnim(View rootView, int dy);

        void onLimitDes(View rootView, boolean upORdown);

        void onStartAnim();

        void onFinishAnim();
    }

    private Give give = Give.BOTH;
    private Type type = Type.FOLLOW;
    private OnFreshListener listener;
    private DragHander header, footer;
    private View headerView, footerView, contentView;

    /**
     * 当前偏移：正为下拉（露出 header），负为上拉（露出 footer）
     */
    private int offset;
    /**
     * Set when a refresh or load starts and cleared only by onFinishFreshAndLoad; while true no
     * new drag begins.
     */
    private boolean refreshing;
    /**
     * True from the move that crosses the slop until up or cancel; while true,
     * onInterceptTouchEvent keeps the touch stream.
     */
    private boolean dragging;
    /**
     * Last threshold state sent to onLimitDes, so the handler hears only about crossings.
     */
    private boolean overLimit;
    private float downY, lastY;
    private final int touchSlop;
    private ValueAnimator animator;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    /**
     * After inflation the first child that is neither header nor footer becomes the content.
     */
    private void findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                contentView = child;
                return;
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // setHeader and setFooter assign their view before addView, so header and footer are never
        // taken as content here.
        if (contentView == null && child != headerView && child != footerView) {
            contentView = child;
        }
    }

    public View getContentView() {
        return contentView;
    }

    public void setGive(Give give) {
        this.give = give == null ? Give.BOTH : give;
    }

    public Give getGive() {
        return give;
    }

    public void setType(Type type) {
        this.type = type == null ? Type.FOLLOW : type;
        requestLayout();
    }

    public Type getType() {
        return type;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(DragHander header) {
        // Replaces any earlier header view; null removes the header, which also disables pulling
        // down.
        if (headerView != null) removeView(headerView);
        this.header = header;
        headerView = header == null ? null : header.getView(LayoutInflater.from(getContext()), this);
        if (headerView != null) addView(headerView);
    }

    public void setFooter(DragHander footer) {
        if (footerView != null) removeView(footerView);
        this.footer = footer;
        footerView = footer == null ? null : footer.getView(LayoutInflater.from(getContext()), this);
        if (footerView != null) addView(footerView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Header and footer get the full width and at most the available height, so their own
        // content decides their height.
        int wrapHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (contentView != null) {
            measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
        }
        if (headerView != null) headerView.measure(exactWidth, wrapHeight);
        if (footerView != null) footerView.measure(exactWidth, wrapHeight);
        // Without an exact height the container takes the content's height; header and footer add
        // nothing to it.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = contentView == null ? 0 : contentView.getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        // At offset 0 the header spans -h to 0 and the footer height to height + h, both outside
        // the view. With offset 80 and a 100 px header, the header's lower 80 px show, and in
        // FOLLOW mode the content moves down 80 px.
        int contentTop = type == Type.FOLLOW ? offset : 0;
        if (contentView != null) {
            contentView.layout(0, contentTop, width, contentTop + contentView.getMeasuredHeight());
        }
        if (headerView != null) {
            int h = headerView.getMeasuredHeight();
            headerView.layout(0, offset - h, width, offset);
        }
        if (footerView != null) {
            int h = footerView.getMeasuredHeight();
            footerView.layout(0, height + offset, width, height + offset + h);
        }
    }

    private boolean canPullDown() {
        // Pull-down needs a header and either no content or content that cannot scroll further up.
        return header != null && headerView != null && (contentView == null || !contentView.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        // A footer set to GONE, as DefaultFooter.hidden does, blocks pull-up.
        return footer != null && footerView != null && footerView.getVisibility() == VISIBLE
                && (contentView == null || !contentView.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, touches are left to the children.
        if (refreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture resets the start point and the drag state.
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                    // lastY restarts here so the slop distance already travelled is not added to
                    // offset.
                    lastY = ev.getY();
                    DragHander handler = dy > 0 ? header : footer;
                    handler.onPreDrag(dy > 0 ? headerView : footerView);
                    overLimit = false;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Halving adds resistance: a 100 px finger move shifts offset by 50 px, then
                // moveTo clamps it.
                float dy = (ev.getY() - lastY) / 2f;
                lastY = ev.getY();
                moveTo((int) (offset + dy), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                release();
                return true;
            default:
                return true;
        }
    }

    private int limit(boolean top) {
        DragHander handler = top ? header : footer;
        View view = top ? headerView : footerView;
        if (handler == null || view == null) return 0;
        int limit = handler.getDragLimitHeight(view);
        // A non-positive value from the handler falls back to the view's measured height; spring
        // below does the same.
        return limit > 0 ? limit : view.getMeasuredHeight();
    }

    private int spring(boolean top) {
        DragHander handler = top ? header : footer;
        View view = top ? headerView : footerView;
        if (handler == null || view == null) return 0;
        int spring = handler.getDragSpringHeight(view);
        return spring > 0 ? spring : view.getMeasuredHeight();
    }

    private int max(boolean top) {
        DragHander handler = top ? header : footer;
        View view = top ? headerView : footerView;
        if (handler == null || view == null) return 0;
        int max = handler.getDragMaxHeight(view);
        // The default max is the larger of half the container and three view heights: a 1000 px
        // container and a 60 px header give max(500, 180) = 500.
        return max > 0 ? max : Math.max(getHeight() / 2, view.getMeasuredHeight() * 3);
    }

    private void moveTo(int newOffset, boolean fromTouch) {
        if (fromTouch) {
            // A touch cannot open a side that has no handler, and the offset stays within both
            // sides' max heights.
            if (newOffset > 0 && header == null) newOffset = 0;
            if (newOffset < 0 && footer == null) newOffset = 0;
            newOffset = Math.max(-max(false), Math.min(max(true), newOffset));
        }
        offset = newOffset;
        // Zero counts as the top side, so a view resting at 0 reports to the header.
        boolean top = offset >= 0;
        DragHander handler = top ? header : footer;
        View view = top ? headerView : footerView;
        if (handler != null && view != null) {
            handler.onDropAnim(view, offset);
            boolean over = Math.abs(offset) >= limit(top);
            if (fromTouch && over != overLimit) {
                overLimit = over;
                // The header gets !over and the footer gets over, which matches the prompt choices
                // of DefaultHeader and DefaultFooter.
                handler.onLimitDes(view, top ? !over : over);
            }
        }
        // onLayout places the views again using the new offset.
        requestLayout();
    }

    private void release() {
        // Only a positive offset counts as a pull-down; at 0 the else branch just animates to 0.
        boolean top = offset > 0;
        // A drag past the limit on a side that give excludes springs back without a callback.
        if (offset != 0 && Math.abs(offset) >= limit(top)
                && (give == Give.BOTH || give == (top ? Give.TOP : Give.BOTTOM))) {
            refreshing = true;
            // onStartAnim and the listener run only after the spring animation ends.
            animateTo(top ? spring(true) : -spring(false), () -> {
                (top ? header : footer).onStartAnim();
                if (listener != null) {
                    if (top && (give == Give.BOTH || give == Give.TOP)) {
                        listener.onRefresh();
                    } else if (!top && (give == Give.BOTH || give == Give.BOTTOM)) {
                        listener.onLoadmore();
                    }
                }
            });
        } else {
            animateTo(0, null);
        }
    }

    private void animateTo(int target, final Runnable end) {
        // Starting a new animation stops the running one first.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(200);
        // Animation steps skip the touch clamp and onLimitDes; they only call onDropAnim and lay
        // out again.
        animator.addUpdateListener(a -> moveTo((Integer) a.getAnimatedValue(), false));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (end != null) end.run();
            }
        });
        animator.start();
    }

    /**
     * 代码触发下拉刷新：露出 header 并回调 onRefresh
     */
    public void callFresh() {
        // Without a header the listener is called at once and refreshing stays false.
        if (header == null || headerView == null) {
            if (listener != null) listener.onRefresh();
            return;
        }
        header.onPreDrag(headerView);
        refreshing = true;
        animateTo(spring(true), () -> {
            header.onStartAnim();
            if (listener != null) listener.onRefresh();
        });
    }

    /**
     * 刷新或加载结束，收回 header/footer
     */
    public void onFinishFreshAndLoad() {
        // An offset of 0 or a pull-down counts as a refresh.
        onFinishFreshAndLoad(offset >= 0);
    }

    public void onFinishFreshAndLoad(boolean refresh) {
        // The sign of offset decides which handler finishes, and only at 0 does the argument
        // choose; offset -120 always finishes the footer.
        final boolean top = offset > 0 || (offset == 0 && refresh);
        // Clearing refreshing first lets a new drag begin while the view is still animating back.
        refreshing = false;
        animateTo(0, () -> {
            DragHander handler = top ? header : footer;
            if (handler != null) handler.onFinishAnim();
        });
    }
}
