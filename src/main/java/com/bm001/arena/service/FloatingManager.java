/*
 * showFloatWindow first removes any view this manager showed before, so each manager shows at most
 * one FloatView. It then builds a FloatView from the image file and adds it over the activity's
 * decor view. dismissFloatWindow is the only removal path, and the timer, the click handler and
 * the next show all go through it. mFloatView is the only shared state; getFloatView exposes it as
 * an IFloatView so callers can attach a listener or read its bounds.
 */
package com.bm001.arena.service;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.widget.floatview.FloatViewListener;
import com.bm001.arena.widget.floatview.FloatViewParams;
import com.bm001.arena.widget.floatview.IFloatView;

/**
 * 截屏后在页面右侧显示的悬浮缩略图（点击去反馈），5 秒后自动消失
 */
public class FloatingManager {
    /**
     * In milliseconds, as postDelayed expects.
     */
    private static final long SHOW_TIME = 5000;
    private FloatView mFloatView;

    public void showFloatWindow(Activity activity, String path) {
        dismissFloatWindow();
        // Checked after the dismissal, so a finishing activity still loses the old view but gets
        // no new one.
        if (activity == null || activity.isFinishing()) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mFloatView = new FloatView(activity, path);
        float density = activity.getResources().getDisplayMetrics().density;
        // 72 dp wide with a 12 dp right margin, and as tall as its content; at density 3 that is
        // 216 px wide with a 36 px margin.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (72 * density), ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL);
        lp.rightMargin = (int) (12 * density);
        decor.addView(mFloatView, lp);
        // When SHOW_TIME has passed, the runnable calls dismissFloatWindow on this manager.
        mFloatView.postDelayed(this::dismissFloatWindow, SHOW_TIME);
    }

    public void dismissFloatWindow() {
        // The parent check lets a second dismiss, or one after the view was detached, do nothing
        // beyond clearing the field.
        if (mFloatView != null && mFloatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mFloatView.getParent()).removeView(mFloatView);
        }
        mFloatView = null;
    }

    public IFloatView getFloatView() {
        return mFloatView;
    }

    private class FloatView extends LinearLayout implements IFloatView {
        private final FloatViewParams mParams = new FloatViewParams();
        private FloatViewListener mListener;

        FloatView(Activity activity, String path) {
            super(activity);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            // 4 dp of padding; the corner radius below is twice that, 8 dp.
            int padding = (int) (4 * activity.getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(padding * 2);
            // The stroke width is 1 pixel, not 1 dp.
            bg.setStroke(1, Color.LTGRAY);
            setBackground(bg);
            ImageView image = new ImageView(activity);
            image.setAdjustViewBounds(true);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at 1/8 of the width and height, about 1/64 of the memory; a 1080x2340
            // screenshot becomes 135x292. If the file cannot be decoded, decodeFile returns null
            // and the image stays empty.
            options.inSampleSize = 8;
            image.setImageBitmap(BitmapFactory.decodeFile(path, options));
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            TextView text = new TextView(activity);
            text.setText("问题反馈");
            text.setTextSize(11);
            text.setTextColor(Color.DKGRAY);
            addView(text);
            // The listener runs before the removal, so it can still read the view's bounds; the
            // view is removed whether or not a listener is set.
            setOnClickListener(v -> {
                if (mListener != null) mListener.onClick();
                dismissFloatWindow();
            });
        }

        @Override
        public void setFloatListener(FloatViewListener listener) {
            mListener = listener;
        }

        @Override
        public FloatViewParams getParams() {
            // Position is relative to the parent and all four values are 0 before layout. One
            // params object is reused and overwritten on each call.
            mParams.x = getLeft();
            mParams.y = getTop();
            mParams.width = getWidth();
            mParams.height = getHeight();
            return mParams;
        }
    }
}
