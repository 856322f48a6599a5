/*
 * Popup that keeps its hint, progress and cancel-button state in fields and copies them onto its
 * views in refresh. Setters may run before onCreate has found the views; refresh then skips the
 * missing views. Because onCreate calls refresh once the views exist, early values still show.
 */
package com.bm001.arena.android.action.video;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bm001.arena.android.action.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Progress popup for video download/processing: a hint, a 0-100 progress bar with its value and a
 * cancel button that runs the cancel action and closes the popup.
 */
public class CustomProgressDialog extends CenterPopupView {

    private final Runnable mCancelAction;
    private TextView mTvHint;
    private TextView mTvValue;
    private ProgressBar mProgressBar;
    private View mCancelBtn;
    private String mHint;
    private int mProgress;
    private boolean mHideCancel;

    public CustomProgressDialog(@NonNull Context context, Runnable cancelAction) {
        super(context);
        this.mCancelAction = cancelAction;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_custom_progress;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mTvHint = findViewById(R.id.tv_hint);
        mTvValue = findViewById(R.id.tv_progress_value);
        mProgressBar = findViewById(R.id.progress);
        mCancelBtn = findViewById(R.id.ift_cancle);
        // A max of 100 matches the clamp in setProgress, so the bar shows a percentage.
        if (mProgressBar != null) {
            mProgressBar.setMax(100);
        }
        if (mCancelBtn != null) {
            // The cancel action runs before the popup closes; with no action given, the button
            // only closes it.
            mCancelBtn.setOnClickListener(v -> {
                if (mCancelAction != null) {
                    mCancelAction.run();
                }
                dismiss();
            });
        }
        refresh();
    }

    public void setHint(String hint) {
        mHint = hint;
        refresh();
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 150 shows as 100%, -5 as 0%.
        mProgress = Math.max(0, Math.min(100, progress));
        refresh();
    }

    public void hideCancleBtn() {
        mHideCancel = true;
        refresh();
    }

    private void refresh() {
        // A null hint leaves the layout's own text in place.
        if (mTvHint != null && mHint != null) {
            mTvHint.setText(mHint);
        }
        if (mProgressBar != null) {
            mProgressBar.setProgress(mProgress);
        }
        if (mTvValue != null) {
            mTvValue.setText(mProgress + "%");
        }
        if (mCancelBtn != null) {
            mCancelBtn.setVisibility(mHideCancel ? View.GONE : View.VISIBLE);
        }
    }
}
