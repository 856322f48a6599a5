package com.bm001.arena.na.app.base.page;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.util.UIUtils;

/**
 * 简单页面的骨架：标题栏（返回、标题）+ 内容区，内容区占满剩余高度
 */
public class SimplePage {
    public final LinearLayout root;
    public final TextView title;

    public SimplePage(Activity activity, String titleText, View body) {
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout titleBar = new LinearLayout(activity);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = UIUtils.getDip10();
        titleBar.setPadding(padding, padding, padding, padding);
        TextView back = new TextView(activity);
        back.setText("返回");
        back.setOnClickListener(v -> activity.onBackPressed());
        titleBar.addView(back);
        title = new TextView(activity);
        title.setText(titleText);
        title.setTextSize(17);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(titleBar);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        activity.setContentView(root);
    }
}
