/*
 * Builds a rounded dark panel in code, with a ProgressBar above the message, puts it in a dialog
 * and shows it at once unless the activity is finishing. The dialog is returned either way, so the
 * caller can always keep it and dismiss it when the work ends.
 */
package com.bm001.arena.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.util.ScreenUtils;

/** Loading dialog: a spinner over a short text; shown at once, the caller dismisses it. */
public class WeiboDialogUtils {

    public static Dialog createLoadingDialog(Context context, String msg) {
        int pad = ScreenUtils.dip2px(context, 20f);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(ScreenUtils.dip2px(context, 8f));
        layout.setBackground(bg);
        layout.addView(new ProgressBar(context));
        TextView tip = new TextView(context);
        tip.setTextColor(Color.WHITE);
        tip.setText(msg);
        // Half of the panel padding, 10dp, separates the text from the spinner.
        tip.setPadding(0, pad / 2, 0, 0);
        layout.addView(tip);

        Dialog loadingDialog = new Dialog(context, R.style.ActionSheetDialogTransparentStyle);
        // Back can close it but a touch outside cannot, so a stray tap does not remove the spinner
        // while work is running.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout);
        // For a finishing activity the dialog is built but not shown; any other context reaches
        // show.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            loadingDialog.show();
        }
        return loadingDialog;
    }
}
