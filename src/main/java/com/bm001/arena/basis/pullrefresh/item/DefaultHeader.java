/*
 * Builds the pull-down header in code, a centred spinner beside a grey prompt. It updates both
 * from SpringView's drag, threshold, refresh start and finish callbacks.
 */
package com.bm001.arena.basis.pullrefresh.item;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 默认下拉头：提示文字 + 刷新时的进度圈
 */
public class DefaultHeader extends BaseHeader {
    private final Context context;
    private TextView title;
    private ProgressBar progress;

    public DefaultHeader(Context context) {
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER);
        // 16 dp of padding and a 20 dp spinner, for example 48 px and 60 px at density 3.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(0, padding, 0, padding);
        progress = new ProgressBar(context);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        root.addView(progress, new LinearLayout.LayoutParams(size, size));
        progress.setVisibility(View.GONE);
        title = new TextView(context);
        title.setTextColor(Color.GRAY);
        title.setPadding(padding / 2, 0, 0, 0);
        title.setText("下拉刷新");
        root.addView(title);
        return root;
    }

    @Override
    public void onPreDrag(View rootView) {
        progress.setVisibility(View.GONE);
        title.setText("下拉刷新");
    }

    @Override
    public void onDropAnim(View rootView, int dy) {
    }

    @Override
    public void onLimitDes(View rootView, boolean upORdown) {
        // For the header SpringView passes the negation of "over limit". So true means still short
        // of the limit and keeps the pull prompt, and false shows the release prompt.
        title.setText(upORdown ? "下拉刷新" : "松开刷新");
    }

    @Override
    public void onStartAnim() {
        // The spinner shows only between onStartAnim and onFinishAnim; onPreDrag hides it again
        // for a new pull.
        progress.setVisibility(View.VISIBLE);
        title.setText("正在刷新...");
    }

    @Override
    public void onFinishAnim() {
        progress.setVisibility(View.GONE);
        title.setText("下拉刷新");
    }
}
