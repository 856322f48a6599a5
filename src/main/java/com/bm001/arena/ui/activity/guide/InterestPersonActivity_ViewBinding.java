package com.bm001.arena.ui.activity.guide;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.IconFontTextView;

/**
 * Copies views from the layout into the activity's fields by id. Every id is required, so a
 * missing view fails at bind time.
 */
public class InterestPersonActivity_ViewBinding implements Unbinder {
    private InterestPersonActivity target;

    @UiThread
    public InterestPersonActivity_ViewBinding(InterestPersonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InterestPersonActivity_ViewBinding(InterestPersonActivity target, View source) {
        this.target = target;

        target.title_back_new = Utils.findRequiredViewAsType(source, R.id.title_back_new, "field 'title_back_new'", IconFontTextView.class);
        target.hs_activity_tabbar = Utils.findRequiredViewAsType(source, R.id.hs_activity_tabbar, "field 'hs_activity_tabbar'", HorizontalScrollView.class);
        target.ll_activity_tabbar_content = Utils.findRequiredViewAsType(source, R.id.ll_activity_tabbar_content, "field 'll_activity_tabbar_content'", RelativeLayout.class);
        target.undow_line = Utils.findRequiredViewAsType(source, R.id.undow_line, "field 'undow_line'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InterestPersonActivity target = this.target;
        // unbind may run only once; the target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_back_new = null;
        target.hs_activity_tabbar = null;
        target.ll_activity_tabbar_content = null;
        target.undow_line = null;
        target.viewPager = null;
    }
}
