/*
 * Builds the pull-up footer in code, a centred spinner beside a grey prompt. It switches the
 * prompt and spinner as SpringView reports drag, threshold, load start and finish.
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
 * 默认上拉尾：提示文字 + 加载时的进度圈；hidden() 后不再拉出
 */
public class DefaultFooter extends BaseFooter {
    private final Context context;
    private View root;
    private TextView title;
    private ProgressBar progress;
    /**
     * Remembered so that hidden() called before getView still hides the view once it is built.
     */
    private boolean hidden;

    public DefaultFooter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        // Sizes scale with density: at density 2 the vertical padding is 32 px, the spinner 40 px
        // and the text's left gap 16 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(0, padding, 0, padding);
        progress = new ProgressBar(context);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.addView(progress, new LinearLayout.LayoutParams(size, size));
        progress.setVisibility(View.GONE);
        title = new TextView(context);
        title.setTextColor(Color.GRAY);
        title.setPadding(padding / 2, 0, 0, 0);
        title.setText("上拉加载更多");
        layout.addView(title);
        root = layout;
        if (hidden) root.setVisibility(View.GONE);
        return root;
    }

    public void hidden() {
        hidden = true;
        // A GONE footer makes SpringView's canPullUp false, so the list can no longer be pulled
        // up.
        if (root != null) root.setVisibility(View.GONE);
    }

    @Override
    public void onPreDrag(View rootView) {
        // These callbacks use title and progress, so getView must have run first.
        progress.setVisibility(View.GONE);
        title.setText("上拉加载更多");
    }

    @Override
    public void onDropAnim(View rootView, int dy) {
    }

    @Override
    public void onLimitDes(View rootView, boolean upORdown) {
        // SpringView passes true once the drag passes the limit, which shows the release prompt.
        title.setText(upORdown ? "松开加载" : "上拉加载更多");
    }

    @Override
    public void onStartAnim() {
        progress.setVisibility(View.VISIBLE);
        title.setText("正在加载...");
    }

    @Override
    public void onFinishAnim() {
        progress.setVisibility(View.GONE);
        title.setText("上拉加载更多");
    }
}
