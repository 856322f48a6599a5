/*
 * Rebuilds its children from the tab entity list. notifyDataSetChanged makes one equal-width
 * vertical tab per entity, holding an ImageView at child 0 and a TextView at child 1.
 * updateTabSelection then styles them from mCurrentTab. Taps go through setCurrentTab, which also
 * asks the optional FragmentChangeManager to show the matching fragment, before the listener is
 * told. dispatchDraw paints an optional underline and the indicator bar along the bottom edge
 * after the children. Styling comes from the CommonTabLayout styleable attributes, read once in
 * the constructor.
 */
package com.bm001.arena.widget.tabbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bm001.arena.basis.R;
import com.bm001.arena.widget.tabbar.utils.FragmentChangeManager;

import java.util.ArrayList;

/**
 * A row of tabs (icon above title) with an indicator line under the selected one. Tapping a tab
 * selects it, switches the fragment shown in the container given to setTabData, and tells the
 * {@link OnTabSelectListener}.
 */
public class CommonTabLayout extends LinearLayout {

    /**
     * Copy of the entities passed to setTabData. Each index matches the child tab at the same
     * index.
     */
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Index of the selected tab. notifyDataSetChanged resets it to 0 when it is past the end.
     */
    private int mCurrentTab;
    private OnTabSelectListener mListener;
    private FragmentChangeManager mFragmentChangeManager;
    /**
     * Sizes in pixels, applied with COMPLEX_UNIT_PX.
     */
    private float mTextSize;
    private float mSelectTextSize;
    private int mTextSelectColor;
    private int mTextUnselectColor;
    /**
     * 0 is never bold, 1 is bold only when selected, and 2 is always bold. Any other value acts as
     * 0.
     */
    private int mTextBold;
    private boolean mIconVisible;
    /**
     * 0 leaves that side at the drawable's own size.
     */
    private int mIconWidth, mIconHeight;
    private int mIndicatorColor;
    private float mIndicatorHeight;
    /**
     * Zero or negative makes the indicator span the whole tab.
     */
    private float mIndicatorWidth;
    private int mUnderlineColor;
    /**
     * 0 draws no underline.
     */
    private float mUnderlineHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        float dp = context.getResources().getDisplayMetrics().density;
        // Default 13 sp in pixels, so 39 px at scaledDensity 3.
        mTextSize = 13 * context.getResources().getDisplayMetrics().scaledDensity;
        mTextSelectColor = 0xFFFFFFFF;
        mTextUnselectColor = 0xAAFFFFFF;
        mIconVisible = true;
        mIndicatorColor = 0xFFFFFFFF;
        mIndicatorHeight = 2 * dp;
        mIndicatorWidth = -1;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTabLayout);
            mTextSize = a.getDimension(R.styleable.CommonTabLayout_tl_textsize, mTextSize);
            // The selected size defaults to the normal size read just above, so the two match
            // unless this attribute is set.
            mSelectTextSize = a.getDimension(R.styleable.CommonTabLayout_tl_select_textsize, mTextSize);
            mTextSelectColor = a.getColor(R.styleable.CommonTabLayout_tl_textSelectColor, mTextSelectColor);
            mTextUnselectColor = a.getColor(R.styleable.CommonTabLayout_tl_textUnselectColor, mTextUnselectColor);
            mTextBold = a.getInt(R.styleable.CommonTabLayout_tl_textBold, 0);
            mIconVisible = a.getBoolean(R.styleable.CommonTabLayout_tl_iconVisible, true);
            mIconWidth = (int) a.getDimension(R.styleable.CommonTabLayout_tl_iconWidth, 0);
            mIconHeight = (int) a.getDimension(R.styleable.CommonTabLayout_tl_iconHeight, 0);
            mIndicatorColor = a.getColor(R.styleable.CommonTabLayout_tl_indicator_color, mIndicatorColor);
            mIndicatorHeight = a.getDimension(R.styleable.CommonTabLayout_tl_indicator_height, mIndicatorHeight);
            mIndicatorWidth = a.getDimension(R.styleable.CommonTabLayout_tl_indicator_width, -1);
            mUnderlineColor = a.getColor(R.styleable.CommonTabLayout_tl_underline_color, 0);
            mUnderlineHeight = a.getDimension(R.styleable.CommonTabLayout_tl_underline_height, 0);
            a.recycle();
        } else {
            // Without attributes, the selected size equals the default text size.
            mSelectTextSize = mTextSize;
        }
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // Entities are copied, so later changes to the caller's list need another setTabData.
        mTabEntities.clear();
        if (tabEntities != null) {
            mTabEntities.addAll(tabEntities);
        }
        notifyDataSetChanged();
    }

    /** Sets the tabs and the fragments they switch inside containerViewId. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity fa, int containerViewId,
                           ArrayList<Fragment> fragments) {
        // The tab position is passed straight to setFragments, so fragments must be in the same
        // order as tabEntities. The manager is replaced on every call.
        mFragmentChangeManager = new FragmentChangeManager(fa.getSupportFragmentManager(), containerViewId, fragments);
        setTabData(tabEntities);
    }

    public void notifyDataSetChanged() {
        // All tabs are discarded and rebuilt, so views returned earlier by getTitleView are no
        // longer attached.
        removeAllViews();
        for (int i = 0; i < mTabEntities.size(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setVisibility(mIconVisible ? VISIBLE : GONE);
            tab.addView(icon, new LayoutParams(mIconWidth > 0 ? mIconWidth : LayoutParams.WRAP_CONTENT,
                    mIconHeight > 0 ? mIconHeight : LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(getContext());
            title.setText(mTabEntities.get(i).getTabTitle());
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // A tap on another tab selects it and then calls onTabSelect. A tap on the selected
            // tab only calls onTabReselect.
            tab.setOnClickListener(v -> {
                if (mCurrentTab != position) {
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the selection in range when the list shrinks; an empty list also resets it to 0.
        if (mCurrentTab >= mTabEntities.size()) {
            mCurrentTab = 0;
        }
        updateTabSelection();
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            // The casts rely on every child having been built by notifyDataSetChanged, with the
            // icon first and the title second.
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean selected = i == mCurrentTab;
            CustomTabEntity entity = mTabEntities.get(i);
            ImageView icon = (ImageView) tab.getChildAt(0);
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // An icon id of 0 hides the icon even when icons are enabled.
            if (iconRes != 0) {
                icon.setImageResource(iconRes);
                icon.setVisibility(mIconVisible ? VISIBLE : GONE);
            } else {
                icon.setImageDrawable(null);
                icon.setVisibility(GONE);
            }
            TextView title = (TextView) tab.getChildAt(1);
            title.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            // The size switches with selection, so a larger selected size makes the selected title
            // grow.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? mSelectTextSize : mTextSize);
            boolean bold = mTextBold == 2 || (mTextBold == 1 && selected);
            title.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
        }
        // Redraws so dispatchDraw moves the indicator under the new tab.
        invalidate();
    }

    public void setCurrentTab(int currentTab) {
        // Stored and passed to the fragment manager even when no tab exists at that index.
        // Restyling only happens for an existing tab.
        mCurrentTab = currentTab;
        if (mFragmentChangeManager != null) {
            mFragmentChangeManager.setFragments(currentTab);
        }
        if (currentTab < getChildCount()) {
            updateTabSelection();
        }
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** The title view of the tab at position. */
    public TextView getTitleView(int position) {
        // A tab must exist at position. The title is child 1 of the tab.
        return (TextView) ((LinearLayout) getChildAt(position)).getChildAt(1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the underline and indicator paint over them.
        super.dispatchDraw(canvas);
        int h = getHeight();
        if (mUnderlineHeight > 0) {
            mPaint.setColor(mUnderlineColor);
            // The underline spans the width inside the horizontal padding, along the bottom edge.
            canvas.drawRect(getPaddingLeft(), h - mUnderlineHeight, getWidth() - getPaddingRight(), h, mPaint);
        }
        // null when no tab exists at mCurrentTab, for example before setTabData, and then no
        // indicator is drawn.
        View tab = getChildAt(mCurrentTab);
        if (tab != null && mIndicatorHeight > 0) {
            float left = tab.getLeft(), right = tab.getRight();
            if (mIndicatorWidth > 0) {
                // A fixed-width indicator is centred under the tab. A tab from 100 to 300 with
                // width 40 gives 180 to 220.
                float c = (left + right) / 2f;
                left = c - mIndicatorWidth / 2f;
                right = c + mIndicatorWidth / 2f;
            }
            mPaint.setColor(mIndicatorColor);
            canvas.drawRect(left, h - mIndicatorHeight, right, h, mPaint);
        }
    }
}
