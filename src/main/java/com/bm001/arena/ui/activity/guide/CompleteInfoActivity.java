package com.bm001.arena.ui.activity.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.ui.activity.tabmain.MainTabActivity;
import com.bm001.arena.ui.controller.BusinessDispatcher;
import com.bm001.arena.util.ScreenUtils;

/**
 * After login, when the account has no name or no photo: asks the user to complete the personal
 * data (the personal data page), or to go on to the main screen.
 */
public class CompleteInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = ScreenUtils.dip2px(this, 20f);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        TextView hint = new TextView(this);
        hint.setText("请完善您的姓名和头像，让更多人认识您");
        hint.setTextSize(16);
        hint.setTextColor(Color.parseColor("#333333"));
        hint.setGravity(Gravity.CENTER);
        root.addView(hint);

        TextView complete = new TextView(this);
        complete.setText("去完善");
        complete.setTextSize(16);
        complete.setTextColor(Color.WHITE);
        complete.setGravity(Gravity.CENTER);
        complete.setBackgroundColor(Color.parseColor("#3C73B6"));
        complete.setPadding(pad, pad / 2, pad, pad / 2);
        complete.setOnClickListener(v -> BusinessDispatcher.openPersonalData(this, AppConfig.getUserId(), AppConfig.getUserId()));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad * 2;
        root.addView(complete, lp);

        TextView skip = new TextView(this);
        skip.setText("稍后再说");
        skip.setGravity(Gravity.CENTER);
        skip.setPadding(pad, pad, pad, pad);
        skip.setOnClickListener(v -> {
            MainTabActivity.actionStart(this);
            finish();
        });
        root.addView(skip, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
