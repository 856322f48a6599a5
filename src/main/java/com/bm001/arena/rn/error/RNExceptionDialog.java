package com.bm001.arena.rn.error;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.rn.R;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.util.UIUtils;

/**
 * rn异常提示
 */
public class RNExceptionDialog implements View.OnClickListener {
    private Dialog mDialog;
    private Runnable mCloseCallback;

    /**
     * Shows a non-cancelable hint over the foreground activity. Any Throwable while building or
     * showing it is swallowed, so the caller gets no signal when no dialog appears.
     */
    public void showRNExceptionHint(Runnable closeCallback) {
        mCloseCallback = closeCallback;
        try {
            Activity activity = ArenaBaseActivity.getForegroundActivity();
            mDialog = new Dialog(activity, R.style.showAppVersionLowerHintDialog);
            View contentView = UIUtils.inflate(R.layout.dialog_rn_exception);
            View tvBtn = contentView.findViewById(R.id.tv_close);
            tvBtn.setOnClickListener(this);
            // The back key and outside taps cannot close it; only the close button or an explicit
            // dismiss can.
            mDialog.setCancelable(false);
            mDialog.setContentView(contentView);
            // Every dismiss is routed through close() so mDialog is cleared however the dialog
            // goes away.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    close();
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
            );
            params.leftMargin = 0;
            params.rightMargin = 0;
            contentView.setLayoutParams(params);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_scale_anim);
                window.setGravity(Gravity.CENTER);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }
            // 显示
            mDialog.show();
        } catch (Throwable ignored) {
        }

    }

    /**
     * This can run twice, once from the button and once from the dismiss listener, so the null
     * check is needed.
     */
    private void close() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_close) {
            close();
            // The activity is read after the dialog is closed. finish() is used only when no
            // callback was given.
            Activity activity = ArenaBaseActivity.getForegroundActivity();

            // 获取运行的Rn页面
            RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
            // Unless an RN page is running, clicking only closes the dialog.
            if (rnService == null || !rnService.isRunRNPage()) {
                return;
            }
            if (mCloseCallback != null){
                mCloseCallback.run();
            } else {
                activity.finish();
            }
        }
    }

}
