/*
 * Builds its content lazily on the first show: a full-screen translucent panel with two text
 * entries along the bottom. Each entry dismisses the popup before running its action, and a tap on
 * the panel itself only dismisses. The bottom padding lifts the entries above the anchor.
 */
package com.bm001.arena.widget.floatbtn;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm001.arena.ui.activity.dynamic.CreateDynamicActivity;
import com.bm001.arena.ui.activity.dynamic.CreateQaActivity;

/**
 * The publish panel opened from the bottom bar's centre button: post a dynamic or ask a question.
 * Tapping outside an entry closes it.
 */
public class MoreWindow extends PopupWindow implements View.OnClickListener {

    private final Activity mActivity;
    private LinearLayout mLayout;

    public MoreWindow(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public void init() {
        mLayout = new LinearLayout(mActivity);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mLayout.setBackgroundColor(0xF2FFFFFF);
        // The panel fills the screen, so any tap that misses an entry lands here and closes the
        // popup.
        mLayout.setOnClickListener(this);
        addEntry("发动态", v -> CreateDynamicActivity.actionStart(mActivity));
        addEntry("提问", v -> CreateQaActivity.actionStart(mActivity, ""));
        setContentView(mLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The window background is transparent, so the panel's own colour is what shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private void addEntry(String text, View.OnClickListener action) {
        TextView tv = new TextView(mActivity);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(0xFF333333);
        int pad = (int) (24 * mActivity.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        // Dismisses first and then runs the action, so the popup is gone before the next screen
        // opens.
        tv.setOnClickListener(v -> {
            dismiss();
            action.onClick(v);
        });
        mLayout.addView(tv);
    }

    /** Shows the panel over the screen, its entries bottomMargin px above the bottom. */
    public void showMoreWindow(View anchor, int bottomMargin) {
        // init runs only once, and later shows reuse the same entries.
        if (mLayout == null) {
            init();
        }
        // With bottomMargin 20 and a 150 px tall anchor, the entries sit 170 px above the bottom
        // of the full-screen panel.
        mLayout.setPadding(0, 0, 0, bottomMargin + anchor.getHeight());
        showAtLocation(anchor, Gravity.TOP | Gravity.START, 0, 0);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
