// Stand-in for Android-PickerView (not served by Maven): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * The frame of a picker: contentContainer (a vertical LinearLayout) holds the picker's layout;
 * it is shown in a Dialog when isDialog(), otherwise at the bottom of an overlay on the activity.
 */
public class BasePickerView {
    protected final Context context;
    protected ViewGroup contentContainer;
    protected PickerOptions mPickerOptions;
    protected View clickView;
    private FrameLayout rootView;
    private Dialog mDialog;
    private boolean showing;

    public BasePickerView(Context context) {
        this.context = context;
    }

    protected void initViews() {
        rootView = new FrameLayout(context);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setClickable(true);
        contentContainer = container;
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        if (isDialog()) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(rootView);
            mDialog.setCancelable(mPickerOptions == null || mPickerOptions.cancelable);
            if (mDialog.getWindow() != null) mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setOnDismissListener(d -> showing = false);
        } else {
            rootView.setBackgroundColor(0x60000000);
        }
        setOutSideCancelable(mPickerOptions == null || mPickerOptions.cancelable);
    }

    /**
     * Left empty here, so show and dismiss add and remove the picker at once; the library's
     * BasePickerView loads its slide-in and slide-out animations in this method and plays them on
     * show and dismiss.
     */
    protected void initAnim() {
    }

    protected void setDialogOutSideCancelable() {
        if (mDialog != null) mDialog.setCancelable(mPickerOptions == null || mPickerOptions.cancelable);
    }

    protected BasePickerView setOutSideCancelable(boolean cancelable) {
        if (rootView != null) rootView.setOnClickListener(cancelable ? v -> dismiss() : null);
        if (mDialog != null) mDialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /** The built-in top bar: cancel, title, confirm. Confirm runs returnData(). */
    protected void addDefaultTopBar(Runnable confirm) {
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(mPickerOptions.bgColorTitle);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(mPickerOptions.textContentCancel, "取消", mPickerOptions.textColorCancel);
        cancel.setOnClickListener(v -> {
            if (mPickerOptions.cancelListener != null) mPickerOptions.cancelListener.onClick(v);
            dismiss();
        });
        TextView title = barText(mPickerOptions.textContentTitle, "", mPickerOptions.textColorTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(mPickerOptions.textContentConfirm, "确定", mPickerOptions.textColorConfirm);
        submit.setOnClickListener(v -> {
            confirm.run();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(submit);
        contentContainer.addView(bar);
    }

    private TextView barText(String text, String fallback, int color) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text == null ? fallback : text);
        view.setTextColor(color);
        view.setTextSize(mPickerOptions.textSizeSubmitCancel);
        return view;
    }

    /** The view with this id in the picker's layout, or null. */
    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    /** A LinearLayout named by the id resource "name" in the layout, or a new one at the end. */
    protected LinearLayout findOrAddWheelRow(String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        View found = id == 0 ? null : findViewById(id);
        if (found instanceof LinearLayout) return (LinearLayout) found;
        // A layout without this id still gets a wheel row, appended after the top bar or custom
        // layout; the library's pickers look the row up by the id alone, so their custom layouts
        // must contain it.
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(mPickerOptions.bgColorWheel);
        contentContainer.addView(row, new LinearLayout.LayoutParams(-1, -2));
        return row;
    }

    public void show() {
        if (showing) return;
        if (mDialog != null) {
            mDialog.show();
        } else {
            Activity activity = activity(context);
            if (activity == null) return;
            ((ViewGroup) activity.getWindow().getDecorView()).addView(rootView, new ViewGroup.LayoutParams(-1, -1));
        }
        showing = true;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isDialog() {
        return mPickerOptions != null && mPickerOptions.isDialog;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
