package com.bm001.arena.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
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
 * Dialog whose size is set from screen metrics when it is attached, and whose text and colours are
 * applied just before it shows. Setters only record values, so they take effect only when called
 * before the dialog is attached to its window.
 */
public class AuthDialog extends Dialog {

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

    private BaseViewAnimator baseViewAnimator;
    private DisplayMetrics mDisplayMetrics;

    //数值类
    private float mWidthScale = 0.9f;
    private float mHeightScale;
    private float mMaxHeight;
    private String mTitle;
    private String mContent;
    private int mContentTextColor;
    private String mLeftBtnText;
    private String mRightBtnText;
    private OnBtnClickListener mOnLeftBtnClick;
    private OnBtnClickListener mOnRightBtnClick;

    protected LinearLayout mLlControlHeight;

    private Context mContext;

    public AuthDialog(@NonNull Context context) {
        super(context);
        // Must run before any content is set, because requestWindowFeature has no effect once the
        // window has content.
        setDialogTheme();
        mContext = context;
        setCanceledOnTouchOutside(true);
        baseViewAnimator = new BounceInAnimator();
        baseViewAnimator.setDuration(500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View container = LayoutInflater.from(mContext).inflate(R.layout.dialog_auth_layout, null);
        // Overrides the setCanceledOnTouchOutside(true) from the constructor: the dialog cannot be
        // cancelled by touch or by the system back path, and is closed only by the key listener or
        // the buttons.
        setCancelable(false);
        mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        mMaxHeight = mDisplayMetrics.heightPixels - ScreenUtils.getStatusHeight(mContext);
        mLlControlHeight = new LinearLayout(mContext);
        mLlControlHeight.setOrientation(LinearLayout.VERTICAL);
        mLlControlHeight.addView(container);
        // The wrapper first takes the full usable screen; its real width and height are set later
        // in onAttachedToWindow.
        setContentView(mLlControlHeight, new ViewGroup.LayoutParams(mDisplayMetrics.widthPixels, (int) mMaxHeight));
        // Binds against the inflated layout rather than the window, since the fields live inside
        // it.
        ButterKnife.bind(this, container);

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first release of BACK counts, so a held key fires the right button
                // callback once. Returning false still lets the event go on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dismiss();
                    if (mOnRightBtnClick != null) {
                        mOnRightBtnClick.onBtnClick();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Text is applied here rather than in onCreate, so setters called after creation but
        // before each show still take effect.
        setUiBeforeShow();
        baseViewAnimator.start();

        int width;
        int height;

        //处理宽度
        if (mWidthScale == 0) {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            width = (int) (mDisplayMetrics.widthPixels * mWidthScale);
        }
        //处理高度
        if (mHeightScale == 0) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (mHeightScale == 1) {
            height = (int) mMaxHeight;
        } else {
            height = (int) (mMaxHeight * mHeightScale);
        }

        mLlControlHeight.setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }

    private void setUiBeforeShow() {
        //圆角背景处理
        int radius = ScreenUtils.dip2px(mContext, 5);
        container.setBackground(cornerDrawable(Color.parseColor("#ffffff"), radius));
        // title和content 判空处理
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleText.setText(mTitle);
            mTitleText.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mContent)) {
            mContentText.setText(mContent);
            mContentText.setVisibility(View.VISIBLE);
        }
        //展示主内容的颜色
        if (mContentTextColor != 0) {
            mContentText.setTextColor(mContentTextColor);
        }
        //按钮的名字修改
       if (!TextUtils.isEmpty(mLeftBtnText)) {
            mLeftBtn.setText(mLeftBtnText);
        }
        if (!TextUtils.isEmpty(mRightBtnText)) mRightBtn.setText(mRightBtnText);
    }

    @OnClick(R.id.btn_left)
    void onLeftBtnClick() {
        dismiss();
        if (mOnLeftBtnClick != null) {
            mOnLeftBtnClick.onBtnClick();
        }
    }

    @OnClick(R.id.btn_right)
    void onRightBtnClick() {
        if (mOnRightBtnClick != null) {
            dismiss();
            mOnRightBtnClick.onBtnClick();
        }
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public AuthDialog title(String title) {
        mTitle = title;
        return this;
    }

    /**
     * 设置内容
     *
     * @param content 内容
     */
    public AuthDialog content(String content) {
        mContent = content;
        return this;
    }

    /**
     * 设置内容字体颜色
     *
     * @param color 内容字体颜色
     */
    public AuthDialog contentColor(int color) {
        mContentTextColor = color;
        return this;
    }

    /**
     * 设置宽度的比例, 控制在 0f-1f
     *
     * @param widthScale 宽缩放比例
     */
    public AuthDialog widthScale(float widthScale) {
        mWidthScale = widthScale;
        return this;
    }

    /**
     * 设置高度的比例 控制在 0f-1f
     *
     * @param heightScale 高缩放比例
     */
    public AuthDialog heightScale(float heightScale) {
        mHeightScale = heightScale;
        return this;
    }

    /**
     * 设置按钮的文本，冗余设计，防止有的提示框不需要出现两个按钮 <br/>
     * 如果传入一个text则，默认设置右边按钮的文本 <br/>
     * 如果传入两个，则按顺序设置左右按钮文本<br/>
     * 传入的个数只能是1个或者2个<br/>
     * @param btnTexts 弹出框的按钮文本（左边 + 右边）
     */
    public AuthDialog btnText(String... btnTexts) {
        // Throws for an empty call, so a caller always names at least the right button.
        if (btnTexts.length < 1 || btnTexts.length > 2) throw new IllegalStateException(" range of param btnTexts length is [1,2]!");

        if (btnTexts.length == 1) {
            mRightBtnText = btnTexts[0];
        } else if (btnTexts.length == 2) {
            mLeftBtnText = btnTexts[0];
            mRightBtnText = btnTexts[1];
        }
        return this;
    }

    /**
     * * 设置按钮的监听事件，冗余设计，防止有的提示框不需要出现两个按钮 <br/>
     * 如果传入一个则默认是右边的按钮的点击事件  <br/>
     * 如果传入两个 则按顺序设置左、右按钮的监听事件  <br/>
     * 传入的个数只能是1个或者2个  <br/>
     * @param onBtnClickLs 监听事件
     */
    public AuthDialog setOnBtnClickListener(final OnBtnClickListener... onBtnClickLs) {
        // No check is made here: passing zero or three or more listeners leaves both listeners
        // unchanged.
        if(onBtnClickLs.length == 1){
            mOnRightBtnClick = onBtnClickLs[0];
        }else if(onBtnClickLs.length == 2) {
            mOnLeftBtnClick = onBtnClickLs[0];
            mOnRightBtnClick = onBtnClickLs[1];
        }
        return this;
    }

    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background, so only the rounded container drawn in setUiBeforeShow
        // is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private Drawable cornerDrawable(int bgColor, float cornerradius) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(cornerradius);//设置圆角的半径
        bg.setColor(bgColor);
        return bg;
    }

    public interface OnBtnClickListener {
        void onBtnClick();
    }
}
