package com.bm001.arena.android.wechat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm001.arena.util.UIUtils;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Only the (Context, Runnable) constructor exists, so this view cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class UsedAccessibilityServicePopup extends CenterPopupView {

    private Runnable openClick;

    public UsedAccessibilityServicePopup(Context context, Runnable runnable) {
        super(context);
        openClick = runnable;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_used_accessibility_service;
    }

    @Override
    protected int getMaxWidth() {
        return UIUtils.getScreenWidth();
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        ImageView ivGuide = findViewById(R.id.iv_guide);
        // Assumes iv_guide's drawable is an AnimationDrawable; any other drawable throws
        // ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivGuide.getDrawable();
        animationDrawable.start();
        ViewGroup.LayoutParams layoutParams = ivGuide.getLayoutParams();
        // Width is the screen width minus 3.6 × dip10 on each side. Height keeps a 1.3531353
        // ratio, so a 1000 px width gives 1353 px.
        layoutParams.width = (int) (UIUtils.getScreenWidth() - UIUtils.getDip10() * 3.6 * 2.0);
        layoutParams.height = (int) (layoutParams.width * 1.3531353f);
        ivGuide.setLayoutParams(layoutParams);

        findViewById(R.id.stv_open).setOnClickListener(v -> {
            // The guide closes before the callback opens the settings page.
            dismiss();
            openClick.run();
        });

    }

}
