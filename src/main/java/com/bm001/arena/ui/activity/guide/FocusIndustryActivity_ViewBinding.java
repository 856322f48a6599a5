package com.bm001.arena.ui.activity.guide;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;

/**
 * Binds the views of FocusIndustryActivity by id and clears them again on unbind; each lookup is
 * required, so a layout missing any of these ids fails at bind time.
 */
public class FocusIndustryActivity_ViewBinding implements Unbinder {
  private FocusIndustryActivity target;

  @UiThread
  public FocusIndustryActivity_ViewBinding(FocusIndustryActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FocusIndustryActivity_ViewBinding(FocusIndustryActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws if the id is absent or the view is not of the given type;
    // the quoted field name appears in that error.
    target.next = Utils.findRequiredViewAsType(source, R.id.focus_industry_next, "field 'next'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.focus_industry_container, "field 'container'", RelativeLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.focus_industry_center, "field 'layout'", RelativeLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.focus_industry_center2, "field 'layout2'", RelativeLayout.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.focus_industry_center3, "field 'layout3'", RelativeLayout.class);
    target.layout4 = Utils.findRequiredViewAsType(source, R.id.focus_industry_center4, "field 'layout4'", RelativeLayout.class);
    target.layout5 = Utils.findRequiredViewAsType(source, R.id.focus_industry_center5, "field 'layout5'", RelativeLayout.class);
    target.layout6 = Utils.findRequiredViewAsType(source, R.id.focus_industry_center6, "field 'layout6'", RelativeLayout.class);
    target.layout7 = Utils.findRequiredViewAsType(source, R.id.focus_industry_center7, "field 'layout7'", RelativeLayout.class);
    target.layout8 = Utils.findRequiredViewAsType(source, R.id.focus_industry_center8, "field 'layout8'", RelativeLayout.class);
    target.layout9 = Utils.findRequiredViewAsType(source, R.id.focus_industry_center9, "field 'layout9'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusIndustryActivity target = this.target;
    // A second unbind is an error, not a no-op, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so a later unbind sees null and throws.
    this.target = null;

    target.next = null;
    target.container = null;
    target.layout = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout4 = null;
    target.layout5 = null;
    target.layout6 = null;
    target.layout7 = null;
    target.layout8 = null;
    target.layout9 = null;
  }
}
