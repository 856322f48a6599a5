package com.bm001.arena.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm001.arena.R;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.widget.animation.BaseViewAnimator;
import com.bm001.arena.widget.animation.BounceInAnimator;

/**
 * Popup with optional title, content and one or two buttons, configured through chained setters
 * before show; the values are applied to the views only when the window attaches.
 */
public class NormalDialog extends Dialog {

    private Context mContext;

    private String mTitle;
    private String mContent;
    private int mContentTextColor;
    private String mLeftBtnText;
    private String mRightBtnText;

    private float mHeightScale;
    private float mWidthScale = 0.9f;
    private float mMaxHeight;//dialog最大高度

    protected LinearLayout mLlControlHeight;
    private DisplayMetrics mDisplayMetrics;

    @BindView(R.id.container_layout)
    ConstraintLayout container;
    @BindView(R.id.title)
    TextView mTitleText;
    @BindView(R.id.content)
    TextView mContentText;
    @BindView(R.id.btn_left)
    Button mLeftBtn;
    @BindView(R.id.btn_right)
    Button mRightBtn;

    private OnBtnClickListener mOnLeftBtnClick;
    private OnBtnClickListener mOnRightBtnClick;
    private BaseViewAnimator baseViewAnimator;

    public NormalDialog(@NonNull Context context) {
        super(context);
        // Runs before any content is set, because requestWindowFeature must come before
        // setContentView.
        setDialogTheme();
        mContext = context;
        setCanceledOnTouchOutside(true);
        baseViewAnimator = new BounceInAnimator();
        baseViewAnimator.setDuration(500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_normal_layout, null);
        setCancelable(true);
        mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        // Maximum usable height is the screen height minus the status bar; for example 1920 - 60 =
        // 1860 pixels.
        mMaxHeight = mDisplayMetrics.heightPixels - ScreenUtils.getStatusHeight(mContext);
        mLlControlHeight = new LinearLayout(mContext);
        mLlControlHeight.setOrientation(LinearLayout.VERTICAL);
        // The inflated layout is wrapped in a vertical LinearLayout so that its size can be set
        // later from the width and height scales.
        mLlControlHeight.addView(view);//把子控件加到linearLayout里
        setContentView(mLlControlHeight, new ViewGroup.LayoutParams(mDisplayMetrics.widthPixels, (int) mMaxHeight));
        // Binding happens after the view is inflated, and the bound views are used in
        // onAttachedToWindow, so show must come after onCreate.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUiBeforeShow();
        baseViewAnimator.start();
        // A width scale of 0 means wrap content; otherwise the width is a fraction of the screen,
        // for example 1080 * 0.9 = 972 pixels.
        int width = mWidthScale == 0f ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (mDisplayMetrics.widthPixels * mWidthScale);
        int height = 0;
        // 高度比例为0时自适应，为1时取最大高度，否则按比例缩放
        if(mHeightScale==0f){
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }else if (mHeightScale==1f) {
            height = (int) mMaxHeight;
        }else{
            // For example, a maximum height of 1860 with a scale of 0.5 gives 930 pixels.
            height =( int)(mMaxHeight*mHeightScale);
        }

        // FrameLayout parameters are used because the wrapper is placed inside the window's
        // content frame.
        mLlControlHeight.setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }

    //必须在显示dialog之前调用，否则因为还没有加载控件而报空指针异常
    private void setUiBeforeShow() {
        int radius = ScreenUtils.dip2px(mContext, 5f);
        container.setBackground(cornerDrawable(Color.parseColor("#ffffff"), radius));

        // Title and content only become visible when they are non-empty, so the layout's default
        // visibility applies otherwise.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleText.setText(mTitle);
            mTitleText.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mContent)) {
            mContentText.setText(mContent);
            mContentText.setVisibility(View.VISIBLE);
        }
        // A color of 0 is treated as "not set", so a fully transparent black cannot be chosen as
        // the content color.
        if (mContentTextColor != 0) {
            mContentText.setTextColor(mContentTextColor);
        }
        if (!TextUtils.isEmpty(mLeftBtnText)) {
            mLeftBtn.setText(mLeftBtnText);
        }
        if (!TextUtils.isEmpty(mRightBtnText)) {
            mRightBtn.setText(mRightBtnText);
        }
    }

    @OnClick(R.id.btn_left)
    void onLeftBtnClick() {
        // The dialog is dismissed before the listener runs, so the listener sees a dialog that is
        // already closed.
        dismiss();
        if (mOnLeftBtnClick != null)
            mOnLeftBtnClick.onBtnClick();
    }

    @OnClick(R.id.btn_right)
    void onRightBtnClick() {
        dismiss();
        if (mOnRightBtnClick != null)
            mOnRightBtnClick.onBtnClick();
    }

    public NormalDialog title(String title) {
        mTitle = title;
        return this;
    }

    public NormalDialog content(String content) {
        mContent = content;
        return this;
    }

    public NormalDialog contentColor(int color) {
        mContentTextColor = color;
        return this;
    }

    public NormalDialog widthScale(float widthScale) {
        mWidthScale = widthScale;
        return this;
    }
    public NormalDialog heightScale(float heightScale) {
        mHeightScale = heightScale;
        return this;
    }

    /**
     * One text names only the right button; two texts name the left and right buttons in that
     * order. Any other count throws.
     */
    public NormalDialog btnText(String... btnTexts) {
        if (btnTexts.length < 1 || btnTexts.length > 2)
            throw new IllegalStateException(" range of param btnTexts length is [1,2]!");
        if (btnTexts.length == 1)
            mRightBtnText = btnTexts[0];
        else if (btnTexts.length == 2) {
            mLeftBtnText = btnTexts[0];
            mRightBtnText = btnTexts[1];
        }
        return this;
    }

    /**
     * Listeners follow the same order as btnText; a count other than 1 or 2 is ignored silently
     * and sets nothing.
     */
    public NormalDialog setOnBtnClickListener(OnBtnClickListener... onBtnClickLs) {
        if (onBtnClickLs.length == 1) {
            mOnRightBtnClick = onBtnClickLs[0];
        } else if (onBtnClickLs.length == 2) {
            mOnLeftBtnClick = onBtnClickLs[0];
            mOnRightBtnClick = onBtnClickLs[1];
        }
        return this;
    }

    /**
     * 设置dialog的主题样式：无标题无边框
     */
    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        // The background is fully transparent, so only the rounded container from setUiBeforeShow
        // is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));//使dialog无边框
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 实现遮罩
    }

    //自定义圆角矩形背景
    private Drawable cornerDrawable(int bgColor, float cornerradius){
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(cornerradius);
        bg.setColor(bgColor);
        return bg;
    }

    public interface OnBtnClickListener {
        void onBtnClick();
    }

}
