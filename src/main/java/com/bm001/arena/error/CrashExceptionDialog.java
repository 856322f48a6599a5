package com.bm001.arena.error;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.R;
import com.bm001.arena.util.UIUtils;

/**
 * 崩溃异常提示弹框
 */
public class CrashExceptionDialog implements View.OnClickListener {

    private Activity mActivity;
    private Dialog mDialog;

    /**
     * The activity argument is only stored; the dialog attaches to the foreground activity. Any
     * failure, such as having no foreground activity, is swallowed and nothing is shown.
     */
    public void showCrashExceptionHint(Activity activity) {
        mActivity = activity;
        try {
            Activity foregroundActivity = ArenaBaseActivity.getForegroundActivity();
            mDialog = new Dialog(foregroundActivity, R.style.crashDialog);
            View inflate = UIUtils.inflate(R.layout.dialog_crash);
            View close = inflate.findViewById(R.id.tv_close);
            close.setOnClickListener(this);
            // Not cancelable, so back or outside taps do nothing; only the close button or an
            // explicit dismiss closes it.
            mDialog.setCancelable(false);
            mDialog.setContentView(inflate);
            // close() is also reached from here after a dismiss, so it must cope with being called
            // again on a dismissed or null dialog.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    close();
                }
            });

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            inflate.setLayoutParams(params);

            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_scale_anim);
                // The window fills the width and wraps its height. Its transparent background
                // leaves only the inflated layout visible.
                window.setGravity(Gravity.CENTER);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            mDialog.show();
        } catch (Throwable e) {
        }
    }

    private void close() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_close) {
            close();
        }
    }
}
