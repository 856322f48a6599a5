package com.bm001.arena.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.StrUtils;

/**
 * Des: 自定义控件
 */

public class MobileTextView extends LinearLayout {
    /**
     * Shows a phone number either in full or as its first 3 and last 4 characters with four star
     * icons between, plus an optional eye icon that is toggled by the user.
     */
    private boolean mIsHidden;
    private boolean mHaveEye;
    private Context mContext;
    private float mTextSize = 18;
    /**
     * 目睁开，隐藏
     */
    private static final String EYE_SHOW_FONT = "e72a";
    /**
     * Icon font code points passed to IconFontTextView.setTextImg.
     */
    private static final String EYE_HIDDEN_FONT = "e6b0";
    private IconFontTextView mEyeIconFont;
    private String mPhoneNumber;
    private OnEyeClickListener mOnEyeClickListener;

    public interface OnEyeClickListener {
        public void onEyeClick(boolean isHidden);
    }

    public MobileTextView(Context context) {
        this(context, null);
    }

    public MobileTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobileTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Attribute indexes used: 0 is the number, 1 is hidden (default false), 2 is the eye
        // (default true).
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MobileTextView, defStyleAttr, 0);
        mIsHidden = ta.getBoolean(1, false);
        mHaveEye = ta.getBoolean(2, true);
        mPhoneNumber = ta.getString(0);
        // The eye icon must exist before setPhoneNumberView, which sets its glyph and adds it.
        initView();
        setPhoneNumberView();
        ta.recycle();
    }

    private void initView() {
        // 眼睛图标始终创建，是否显示由 mHaveEye 决定
        mEyeIconFont = createEyeIcon();
        mEyeIconFont.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click only flips the flag and notifies the listener. The displayed text is not
                // rebuilt here, so the listener must call setPhoneHiddenStatus or
                // setPhoneNumberView.
                mIsHidden = !mIsHidden;
                if (mOnEyeClickListener != null) {
                    mOnEyeClickListener.onEyeClick(mIsHidden);
                }
            }
        });
        setOrientation(HORIZONTAL);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPhoneNumberView() {
        // Rebuilds all children on every call, so callers can change state and call it again
        // without duplicate views.
        removeAllViews();
        // Numbers shorter than 11 characters, or empty ones, show no text; the eye may still be
        // added alone.
        if (StrUtils.isNotNull(mPhoneNumber) && mPhoneNumber.length() >= 11) {
            if (mIsHidden) {
                TextView firstTextView = createTextView();
                firstTextView.setText(getFirstPhoneText());
                IconFontTextView starIcon;
                addView(firstTextView);
                // The stars replace the middle part. For example, a 12-character value still shows
                // only 3 characters, four stars and the last 4 characters.
                for (int i = 0; i < 4; i++) {
                    starIcon = createStarIcon();
                    addView(starIcon);
                }
                TextView lastTextView = createTextView();
                lastTextView.setText(getLastPhoneText());
                addView(lastTextView);
                mEyeIconFont.setTextImg(EYE_HIDDEN_FONT);
            } else {
                TextView textView = createTextView();
                textView.setText(mPhoneNumber);
                addView(textView);
                mEyeIconFont.setTextImg(EYE_SHOW_FONT);
            }
        }
        // The same eye view instance is re-added after removeAllViews, so it never has two
        // parents.
        if (mHaveEye) {
            addView(mEyeIconFont);
        }
    }

    private TextView createTextView() {
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_bule));
        textView.setTypeface(null, Typeface.BOLD);
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textParam);
        return textView;
    }

    private IconFontTextView createStarIcon() {
        IconFontTextView starIcon = new IconFontTextView(mContext);
        starIcon.setTextColor(ContextCompat.getColor(mContext, R.color.main_bule));
        starIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        starIcon.setTextImg("e732");
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        starIcon.setLayoutParams(layoutParams);
        return starIcon;
    }

    private IconFontTextView createEyeIcon() {
        IconFontTextView eyeIcon = new IconFontTextView(mContext);
        eyeIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        eyeIcon.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_3));
        int l = ScreenUtils.dip2px(mContext, 30);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(l, l);
        param.leftMargin = ScreenUtils.dip2px(mContext, 10);
        eyeIcon.setGravity(Gravity.CENTER);
        eyeIcon.setLayoutParams(param);
        return eyeIcon;
    }

    private String getFirstPhoneText() {
        // Both helpers repeat the length check so they never throw, returning "" for short input.
        return !TextUtils.isEmpty(mPhoneNumber) && mPhoneNumber.length() >= 11 ? mPhoneNumber.substring(0, 3) : "";
    }

    private String getLastPhoneText() {
        return !TextUtils.isEmpty(mPhoneNumber) && mPhoneNumber.length() >= 11 ? mPhoneNumber.substring(mPhoneNumber.length() - 4, mPhoneNumber.length()) : "";
    }

    /**
     * 设置要显示的隐私数据
     *
     * @param phoneNumber 号码
     * @param isHidden    是否隐藏
     */
    public void setPhoneNumber(String phoneNumber, boolean isHidden) {
        this.mPhoneNumber = phoneNumber;
        this.mIsHidden = isHidden;
        setPhoneNumberView();
    }

    /**
     * 设置要显示的隐私数据
     *
     * @param phoneNumber 号码信息
     * @param isHidden    是否隐藏
     * @param enableHidden 是否可切换
     */
    public void setPhoneNumber(String phoneNumber, boolean isHidden, boolean enableHidden) {
        this.mPhoneNumber = phoneNumber;
        this.mIsHidden = isHidden;
        this.mHaveEye = enableHidden;
        setPhoneNumberView();
    }

    /**
     * 设置当前手机号是否隐藏的状态
     *
     * @param isHidden 是否隐藏
     */
    public void setPhoneHiddenStatus(boolean isHidden) {
        mIsHidden = isHidden;
        setPhoneNumberView();
    }

    /**
     * 是否能切换
     * @param enable
     */
    public void enableHidden(boolean enable) {
        mHaveEye = enable;
        setPhoneNumberView();
    }

    /**
     * 设置点击监听
     */
    public void setOnEyeClickListener(OnEyeClickListener onEyeClickListener) {
        mOnEyeClickListener = onEyeClickListener;
    }
}
