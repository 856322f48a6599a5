/*
 * Builds its children in code: a FrameLayout holding the icon with the unread badge and notify dot
 * pinned to its top end corner, then the title below. Icons, text, size and colours come from the
 * BottomBarItem styleable attributes, with defaults when absent. setStatus swaps icon and text
 * colour for the selected state. The badge and dot never show together: setting a count hides the
 * dot, and showing the dot hides the badge.
 */
package com.bm001.arena.widget.tabbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.R;

/**
 * One item of a {@link BottomBarLayout}: an icon above a title, with an unread count badge and a
 * notify dot at the icon's top right corner.
 */
public class BottomBarItem extends LinearLayout {

    /**
     * May be null, in which case setStatus hides the icon view when not selected.
     */
    private Drawable mIconNormal;
    /**
     * When null, the normal icon is also used in the selected state.
     */
    private Drawable mIconSelected;
    /**
     * ARGB defaults, replaced by the XML colours when given.
     */
    private int mTextColorNormal = 0xFF999999;
    private int mTextColorSelected = 0xFF0084FF;
    private final ImageView mImageView;
    private final TextView mTextView;
    private final TextView mTvUnread;
    private final TextView mTvNotify;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Pixels per dp, used for every fixed size below.
        float dp = context.getResources().getDisplayMetrics().density;
        String text = null;
        // Default title size is 12 sp in pixels, so it can be applied with COMPLEX_UNIT_PX like an
        // XML dimension. scaledDensity 3 gives 36 px.
        float textSize = 12 * context.getResources().getDisplayMetrics().scaledDensity;
        int iconSize = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
            mIconNormal = a.getDrawable(R.styleable.BottomBarItem_iconNormal);
            mIconSelected = a.getDrawable(R.styleable.BottomBarItem_iconSelected);
            text = a.getString(R.styleable.BottomBarItem_itemText);
            textSize = a.getDimension(R.styleable.BottomBarItem_itemTextSize, textSize);
            mTextColorNormal = a.getColor(R.styleable.BottomBarItem_textColorNormal, mTextColorNormal);
            mTextColorSelected = a.getColor(R.styleable.BottomBarItem_textColorSelected, mTextColorSelected);
            // 0 when absent, which falls back to a 24 dp icon below.
            iconSize = a.getDimensionPixelSize(R.styleable.BottomBarItem_itemIconSize, 0);
            a.recycle();
        }
        FrameLayout iconContainer = new FrameLayout(context);
        mImageView = new ImageView(context);
        int size = iconSize > 0 ? iconSize : (int) (24 * dp);
        FrameLayout.LayoutParams ip = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        // The container is the icon plus 8 dp on each side and 4 dp on top. The badge and dot sit
        // in its top end corner, inside that margin beside the icon's corner.
        ip.setMargins((int) (8 * dp), (int) (4 * dp), (int) (8 * dp), 0);
        iconContainer.addView(mImageView, ip);
        mTvUnread = new TextView(context);
        mTvUnread.setTextColor(0xFFFFFFFF);
        mTvUnread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mTvUnread.setGravity(Gravity.CENTER);
        mTvUnread.setPadding((int) (4 * dp), 0, (int) (4 * dp), 0);
        // A radius of 8 dp is half the badge's 16 dp height, so its ends are round.
        mTvUnread.setBackground(redShape(8 * dp));
        mTvUnread.setVisibility(GONE);
        iconContainer.addView(mTvUnread, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                (int) (16 * dp), Gravity.TOP | Gravity.END));
        mTvNotify = new TextView(context);
        // A 4 dp radius on an 8 dp square draws a circle.
        mTvNotify.setBackground(redShape(4 * dp));
        mTvNotify.setVisibility(GONE);
        iconContainer.addView(mTvNotify, new FrameLayout.LayoutParams((int) (8 * dp), (int) (8 * dp),
                Gravity.TOP | Gravity.END));
        addView(iconContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTextView = new TextView(context);
        mTextView.setText(text);
        // textSize is already in pixels, from getDimension or the computed default, hence
        // COMPLEX_UNIT_PX.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Applies the normal icon and colour before any selection.
        setStatus(false);
    }

    private static GradientDrawable redShape(float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(0xFFFF3B30);
        d.setCornerRadius(radius);
        return d;
    }

    /** Shows the selected or the normal icon and text colour. */
    public void setStatus(boolean isSelected) {
        // setSelected also passes the selected state down to the child views.
        setSelected(isSelected);
        Drawable icon = isSelected && mIconSelected != null ? mIconSelected : mIconNormal;
        mImageView.setImageDrawable(icon);
        mImageView.setVisibility(icon == null ? GONE : VISIBLE);
        mTextView.setTextColor(isSelected ? mTextColorSelected : mTextColorNormal);
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    /** Shows the unread count, "99+" above 99; 0 hides the badge. */
    public void setUnreadNum(int unreadNum) {
        // The dot is hidden for any count, including 0.
        mTvNotify.setVisibility(GONE);
        // Negative counts hide the badge as well. 5 shows "5", and 150 shows "99+".
        if (unreadNum <= 0) {
            mTvUnread.setVisibility(GONE);
        } else {
            mTvUnread.setVisibility(VISIBLE);
            mTvUnread.setText(unreadNum > 99 ? "99+" : String.valueOf(unreadNum));
        }
    }

    public void showNotify() {
        mTvUnread.setVisibility(GONE);
        mTvNotify.setVisibility(VISIBLE);
    }

    public void hideNotify() {
        mTvNotify.setVisibility(GONE);
    }
}
