/*
 * Pops a window that takes no focus or touches, holding a text label placed centred just above an
 * anchor view. The label then rises by 40 dp while fading to transparent over 800 ms, and the
 * window is dismissed when the animation ends. Set the text and colour before show; the default is
 * red 16 sp text.
 */
package com.bm001.arena.widget.likenum;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short "+1" that floats up from a view and fades out.
 */
public class LikeView extends PopupWindow {

    private static final int DURATION = 800;
    private final TextView mTextView;
    /**
     * Rise distance in pixels, 40 dp scaled by the screen density.
     */
    private final int mDistance;

    public LikeView(Activity activity) {
        super(activity);
        mTextView = new TextView(activity);
        mTextView.setTextColor(Color.RED);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTextView.setGravity(Gravity.CENTER);
        mDistance = (int) (40 * activity.getResources().getDisplayMetrics().density);
        setContentView(mTextView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        setTouchable(false);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    /** Shows the text above the anchor and animates it away. */
    public void show(View anchor) {
        // An anchor without a window token is not attached to a window, so nothing is shown.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        // Measures the label before the popup lays it out, so its size is known for the offsets
        // below.
        mTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Horizontal offset that centres the label on the anchor. A 100 px anchor and a 30 px
        // label give 35.
        int xOff = (anchor.getWidth() - mTextView.getMeasuredWidth()) / 2;
        // showAsDropDown places the popup below the anchor. Moving it up by the anchor's height
        // plus the label's height puts the label just above the anchor.
        showAsDropDown(anchor, xOff, -anchor.getHeight() - mTextView.getMeasuredHeight());
        mTextView.animate().translationY(-mDistance).alpha(0f).setDuration(DURATION)
                .withEndAction(() -> {
                    // Skips dismissing when the window is already closed.
                    if (isShowing()) {
                        dismiss();
                    }
                }).start();
    }
}
