package com.bm001.arena.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.ItemReportCell;

/**
 * Binds ReportActivity's views by id; every lookup is required, so a missing id or wrong view type
 * throws at bind time.
 */
public class ReportActivity_ViewBinding implements Unbinder {
    private ReportActivity target;

    @UiThread
    public ReportActivity_ViewBinding(ReportActivity target) {
        // With no source view, the window's decor view is searched, so the activity's content must
        // be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportActivity_ViewBinding(ReportActivity target, View source) {
        this.target = target;

        target.go_back = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'go_back'", IconFontTextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.res_one = Utils.findRequiredViewAsType(source, R.id.res_one, "field 'res_one'", ItemReportCell.class);
        target.res_two = Utils.findRequiredViewAsType(source, R.id.res_two, "field 'res_two'", ItemReportCell.class);
        target.res_three = Utils.findRequiredViewAsType(source, R.id.res_three, "field 'res_three'", ItemReportCell.class);
        target.res_four = Utils.findRequiredViewAsType(source, R.id.res_four, "field 'res_four'", ItemReportCell.class);
        target.res_five = Utils.findRequiredViewAsType(source, R.id.res_five, "field 'res_five'", ItemReportCell.class);
        target.res_six = Utils.findRequiredViewAsType(source, R.id.res_six, "field 'res_six'", ItemReportCell.class);
        target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so the binding no longer holds the
        // activity.
        this.target = null;

        target.go_back = null;
        target.container = null;
        target.res_one = null;
        target.res_two = null;
        target.res_three = null;
        target.res_four = null;
        target.res_five = null;
        target.res_six = null;
        target.save = null;
    }
}
