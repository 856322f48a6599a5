package com.bm001.arena.android.print;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.IconFontTextView;
import com.lxj.xpopup.core.CenterPopupView;

public class PrintingPopup extends CenterPopupView {
	private TextView mTvHint;
	private View mLlPrinting;
	private TextView mTvPrintHint;
	private TextView mTvStartPrint;
	private View mllPrintPerpare;
	private PrintPreviewActivity mPrintPreviewActivity;
	private boolean mShowError;
	private boolean mRequestPrintImage;

	public PrintingPopup(Context context) {
		super(context);
		// The context must be a PrintPreviewActivity, or this cast throws ClassCastException.
		mPrintPreviewActivity = (PrintPreviewActivity) context;
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		mTvHint = findViewById(R.id.tv_hint);
		mLlPrinting = findViewById(R.id.ll_printing);
		mTvPrintHint = findViewById(R.id.tv_print_hint);
		mllPrintPerpare = findViewById(R.id.ll_print_prepare);
		mTvStartPrint = findViewById(R.id.tv_start_print);
	}

	@Override
	protected int getImplLayoutId() {
		return R.layout.popup_printing;
	}

	/**
	 * May be called off the main thread, so every view change is posted there. States 2 to 7 each
	 * colour one stage; any other state keeps the hint "正在打印".
	 */
	public void setProgressInfo(PrintProcess printProcess,int state) {
		//中间动画部分
		int currentState = state;
		String hint = "正在打印";
		switch (currentState) {
			case 2:
				UIUtils.runInMainThread(() -> {
					mTvHint.setText("开始打印中，请不要抽出相纸或退出APP");
				});

				hint = "开始准备打印";
				break;
			case 3:
				UIUtils.runInMainThread(() -> {
					if (mllPrintPerpare.getVisibility() == View.VISIBLE) {
						mllPrintPerpare.setVisibility(View.GONE);
					}
				});
				setPrintState(R.id.tv_state_1, "#FFFF00");
				hint = "打印黄色中";
				break;
			case 4:
				setPrintState(R.id.tv_state_2, "#FF0000");
				hint = "打印红色中";
				break;
			case 5:
				setPrintState(R.id.tv_state_3, "#0000FF");
				hint = "打印蓝色中";
				break;
			case 6:
				setPrintState(R.id.tv_state_4, "#AD771C");
				hint = "正在覆膜";
				break;
			case 7:
				setPrintState(R.id.tv_state_5, "#36C17B");
				hint = "打印完成";
				// After 1500 ms the popup dismisses itself, but only if all three process flags
				// are set; otherwise it stays open.
				if (printProcess.start && printProcess.print && printProcess.printFinish) {
					//打印完成后延迟关闭弹窗
					UIUtils.postDelayed(() -> {
						dismiss();
					}, 1500);
				}
				break;
		}
		//状态描述
		String tempHint = hint;
		UIUtils.runInMainThread(() -> {
			// The hint is written only while the printing panel is visible.
			if (!TextUtils.isEmpty(tempHint) && mLlPrinting.getVisibility() == View.VISIBLE) {
				mTvPrintHint.setText(tempHint);
			}
		});
	}

	private void setPrintState(int resId, String color) {
		UIUtils.runInMainThread(() -> {
			((IconFontTextView) findViewById(resId)).setTextColor(Color.parseColor(color));
		});
	}

	/**
	 * Does nothing while an error is showing. Pressing start sets mRequestPrintImage, which
	 * changes what Back does.
	 */
	protected void ifCanPrint() {
		if (mShowError) {
			return;
		}
		mllPrintPerpare.setVisibility(View.VISIBLE);
		findViewById(R.id.tv_cancel).setOnClickListener(v -> {
			dismiss();
		});
		mTvStartPrint.setOnClickListener(v -> {
			mRequestPrintImage = true;
			mllPrintPerpare.setVisibility(View.GONE);
			mLlPrinting.setVisibility(View.VISIBLE);
			mTvHint.setText("传输过程中，请不要抽出相纸或退出APP");
			mPrintPreviewActivity.printImage();
		});
	}

	@Override
	protected boolean onBackPressed() {
		// Back always returns true. Before printing starts it just dismisses; afterwards the
		// prepare panel is reused as a confirm-close dialog.
		if (!mRequestPrintImage) {
			dismiss();
			return true;
		}
		mllPrintPerpare.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_alert_hint)).setText("照片正在打印中，是否关闭进度显示页面？");
		mTvStartPrint.setText("确认关闭");
		findViewById(R.id.tv_cancel).setOnClickListener(v -> {
			mllPrintPerpare.setVisibility(View.GONE);
		});
		mTvStartPrint.setOnClickListener(v -> {
			dismiss();
		});
		return true;
	}

	/**
	 * Only one error is shown at a time; further calls are ignored until confirm clears
	 * mShowError. Confirm either dismisses or just hides the panel, depending on dismiss.
	 */
	public void showError(String content, boolean dismiss) {
		if (mShowError) {
			return;
		}
		mShowError = true;
		mllPrintPerpare.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_alert_hint)).setText(content);
		mTvStartPrint.setText("确认");
		mTvStartPrint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mShowError = false;
				if (dismiss) {
					dismiss();
					return;
				}
				mllPrintPerpare.setVisibility(View.GONE);
			}
		});
		findViewById(R.id.tv_cancel).setVisibility(View.GONE);
	}
}
