// Stand-in for SmartRefreshLayout 1.0.x (not served by Maven): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Hosts its content view. A downward drag with the content at its top (or autoRefresh()) shows
 * the header and calls the refresh listener; an upward drag with the content at its end shows the
 * footer and calls the load-more listener. With no listener for it, neither starts, so nothing is
 * left shown that no one would finish. finishRefresh/finishLoadmore hide them again; like the
 * library, the finish and no-more-data calls may come from any thread (the view changes are posted).
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private RefreshHeader header;
    private RefreshFooter footer;
    private float headerHeight = 60;
    private float footerHeight = 60;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (header == null) setRefreshHeader(new ClassicsHeader(getContext()));
        if (footer == null) setRefreshFooter(new ClassicsFooter(getContext()));
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }

    private void place(View view, View old, float heightDp, int gravity) {
        if (old != null) removeView(old);
        if (view == null) return;
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, dp(heightDp), gravity));
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        place(header == null ? null : header.getView(), this.header == null ? null : this.header.getView(), headerHeight, Gravity.TOP);
        this.header = header;
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        place(footer == null ? null : footer.getView(), this.footer == null ? null : this.footer.getView(), footerHeight, Gravity.BOTTOM);
        this.footer = footer;
        return this;
    }

    @Override
    public RefreshLayout setHeaderHeight(float dp) {
        headerHeight = dp;
        if (header != null) header.getView().getLayoutParams().height = dp(dp);
        return this;
    }

    @Override
    public RefreshLayout setFooterHeight(float dp) {
        footerHeight = dp;
        if (footer != null) footer.getView().getLayoutParams().height = dp(dp);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        // This stub calls the listener at once and only shows the header. The library starts the
        // refresh after a short delay and animates the header open.
        if (refreshing || loading || refreshListener == null) return false;
        refreshing = true;
        if (header != null && headerHeight > 0) header.getView().setVisibility(VISIBLE);
        refreshListener.onRefresh(this);
        return true;
    }

    private void autoLoadmore() {
        if (refreshing || loading || noMoreData || loadmoreListener == null) return;
        loading = true;
        if (footer != null) footer.getView().setVisibility(VISIBLE);
        loadmoreListener.onLoadmore(this);
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success argument is ignored here. The library lets the header show a success or
        // failure state before it closes.
        refreshing = false;
        if (header != null) post(() -> header.getView().setVisibility(GONE));
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        return finishLoadmore(true);
    }

    @Override
    public RefreshLayout finishLoadmore(boolean success) {
        loading = false;
        if (footer != null && !noMoreData) post(() -> footer.getView().setVisibility(GONE));
        return this;
    }

    @Override
    public RefreshLayout finishLoadmoreWithNoMoreData() {
        noMoreData = true;
        loading = false;
        if (footer != null) {
            post(() -> {
                footer.setNoMoreData(true);
                footer.getView().setVisibility(VISIBLE);
            });
        }
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        noMoreData = false;
        if (footer != null) {
            post(() -> {
                footer.setNoMoreData(false);
                if (!loading) footer.getView().setVisibility(GONE);
            });
        }
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            View content = content();
            if (dy > dp(48) && enableRefresh && (content == null || !content.canScrollVertically(-1))) {
                autoRefresh();
            } else if (dy < -dp(48) && enableLoadmore && (content == null || !content.canScrollVertically(1))) {
                autoLoadmore();
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
