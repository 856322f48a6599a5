/*
 * Builds the whole row in code: a vertical container that holds one horizontal row and, if asked,
 * an underline. Styled attributes are read once in the constructor, and the TypedArray is recycled
 * at the end. The left texts take all spare width (weight 1), which pushes the right-side views to
 * the end. Afterwards only the title, right text and check state can change. A row click toggles
 * the check control, whose change listener then calls the callback with the new state. With no
 * check control, the click calls the callback with false.
 */
package com.bm001.arena.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bm001.arena.basis.R;

/**
 * One row of a settings list: a left icon (drawable or icon-font code), a title with an optional
 * description, and on the right a text plus an arrow, a check box or a switch (rightStyle 0, 2,
 * 3; 1 shows nothing). Tapping the row, or toggling its check box or switch, calls the
 * {@link OnLSettingItemClick}.
 */
public class PublicSettingItem extends LinearLayout {

    public interface OnLSettingItemClick {
        void click(View view, boolean haveChange);
    }

    private final TextView mTvLeftText;
    private final TextView mTvLeftDesc;
    private final TextView mTvRightText;
    /**
     * Null unless rightStyle is 2 or 3. That null check decides both the row-click behaviour and
     * whether setChecked does anything.
     */
    private CompoundButton mRightCheck;
    private OnLSettingItemClick mClick;

    public PublicSettingItem(Context context) {
        this(context, null);
    }

    public PublicSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float dp = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PublicSettingItem);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (15 * dp);
        row.setPadding(pad, (int) (14 * dp), pad, (int) (14 * dp));
        // Default is 20dp. The same value is used as the image size or as the icon-font text size.
        int leftIconSize = a.getDimensionPixelSize(R.styleable.PublicSettingItem_leftIconSize, (int) (20 * dp));
        Drawable leftIcon = a.getDrawable(R.styleable.PublicSettingItem_leftIcon);
        String leftIcon0x = a.getString(R.styleable.PublicSettingItem_leftIcon0x);
        // A drawable wins over an icon-font code when both are set. With neither, the row has no
        // left icon.
        if (leftIcon != null) {
            ImageView iv = new ImageView(context);
            iv.setImageDrawable(leftIcon);
            row.addView(iv, new LayoutParams(leftIconSize, leftIconSize));
        } else if (!TextUtils.isEmpty(leftIcon0x)) {
            IconFontTextView iftv = new IconFontTextView(context);
            iftv.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftIconSize);
            iftv.setTextImg2(leftIcon0x);
            row.addView(iftv);
        }
        LinearLayout leftTexts = new LinearLayout(context);
        leftTexts.setOrientation(VERTICAL);
        mTvLeftText = new TextView(context);
        mTvLeftText.setText(a.getString(R.styleable.PublicSettingItem_leftText));
        mTvLeftText.setTextColor(a.getColor(R.styleable.PublicSettingItem_leftTextColor, 0xFF333333));
        mTvLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.PublicSettingItem_leftTextSize, 15 * dp));
        leftTexts.addView(mTvLeftText);
        mTvLeftDesc = new TextView(context);
        String desc = a.getString(R.styleable.PublicSettingItem_leftDescText);
        mTvLeftDesc.setText(desc);
        mTvLeftDesc.setVisibility(TextUtils.isEmpty(desc) ? GONE : VISIBLE);
        mTvLeftDesc.setTextColor(a.getColor(R.styleable.PublicSettingItem_leftTextDescColor, 0xFF999999));
        mTvLeftDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.PublicSettingItem_leftTextDescSize, 12 * dp));
        leftTexts.addView(mTvLeftDesc);
        LayoutParams ltp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        ltp.leftMargin = a.getDimensionPixelSize(R.styleable.PublicSettingItem_leftTextMarginLeft,
                row.getChildCount() > 0 ? (int) (10 * dp) : 0);
        row.addView(leftTexts, ltp);
        mTvRightText = new TextView(context);
        mTvRightText.setText(a.getString(R.styleable.PublicSettingItem_rightText));
        mTvRightText.setTextColor(a.getColor(R.styleable.PublicSettingItem_rightTextColor, 0xFF999999));
        mTvRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.PublicSettingItem_rightTextSize, 14 * dp));
        // Visible by default. setRightText shows it again even if it is hidden here.
        mTvRightText.setVisibility(a.getBoolean(R.styleable.PublicSettingItem_isShowRightText, true) ? VISIBLE : GONE);
        row.addView(mTvRightText);
        int rightStyle = a.getInt(R.styleable.PublicSettingItem_rightStyle, 0);
        // Any other rightStyle value, such as 1, adds nothing after the right text.
        if (rightStyle == 2 || rightStyle == 3) {
            mRightCheck = rightStyle == 2 ? new CheckBox(context) : new Switch(context);
            // Runs whenever the checked state changes, whether from a row tap or from setChecked.
            // haveChange carries the new checked state.
            mRightCheck.setOnCheckedChangeListener((b, checked) -> {
                if (mClick != null) {
                    mClick.click(b, checked);
                }
            });
            row.addView(mRightCheck);
        } else if (rightStyle == 0) {
            Drawable rightIcon = a.getDrawable(R.styleable.PublicSettingItem_rightIcon);
            if (rightIcon != null) {
                ImageView iv = new ImageView(context);
                iv.setImageDrawable(rightIcon);
                row.addView(iv);
            } else {
                // Without a drawable, falls back to an icon-font arrow, using the built-in code
                // when rightIcon0x is empty.
                IconFontTextView arrow = new IconFontTextView(context);
                String code = a.getString(R.styleable.PublicSettingItem_rightIcon0x);
                arrow.setTextImg2(TextUtils.isEmpty(code) ? "e703" : code);
                arrow.setTextColor(0xFFCCCCCC);
                row.addView(arrow);
            }
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (a.getBoolean(R.styleable.PublicSettingItem_isShowUnderLine, false)) {
            View line = new View(context);
            line.setBackgroundColor(0xFFEEEEEE);
            // Half a dp tall, but never under one pixel, so the line still shows at densities
            // below 2.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * dp)));
            // Indented by the row padding so the line lines up with the icon or title.
            lp.leftMargin = pad;
            addView(line, lp);
        }
        a.recycle();
        // This is the row's own click listener. Another setOnClickListener on this view replaces
        // it, and the check toggle and callback below stop running.
        setOnClickListener(v -> {
            if (mRightCheck != null) {
                // The callback is not called here; the toggle goes through the check listener,
                // which calls it once with the new state.
                mRightCheck.toggle();
            } else if (mClick != null) {
                mClick.click(v, false);
            }
        });
    }

    public void setOnLSettingItemClick(OnLSettingItemClick click) {
        mClick = click;
    }

    public void setLeftText(CharSequence text) {
        mTvLeftText.setText(text);
    }

    /**
     * Always makes the text visible, overriding isShowRightText=false from XML.
     */
    public void setRightText(CharSequence text) {
        mTvRightText.setText(text);
        mTvRightText.setVisibility(VISIBLE);
    }

    public void setRightText(CharSequence text, int color) {
        setRightText(text);
        mTvRightText.setTextColor(color);
    }

    /**
     * Does nothing on rows without a check control. With one, the callback fires only if the value
     * actually changes.
     */
    public void setChecked(boolean checked) {
        if (mRightCheck != null) {
            mRightCheck.setChecked(checked);
        }
    }
}
