package com.bm001.arena.ui.activity.commonhome;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the four fields of PersonDynamicActivity; smartRefreshLayout is package-private, so this
 * class must stay in the same package.
 */
public class PersonDynamicActivity_ViewBinding implements Unbinder {
  private PersonDynamicActivity target;

  @UiThread
  public PersonDynamicActivity_ViewBinding(PersonDynamicActivity target) {
    // Looks up views from the decor view, which only holds them after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonDynamicActivity_ViewBinding(PersonDynamicActivity target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", TextView.class);
    target.sendDynamic = Utils.findRequiredViewAsType(source, R.id.send_dynamic, "field 'sendDynamic'", TextView.class);
    target.personDynamicTitle = Utils.findRequiredViewAsType(source, R.id.person_dynamic_title, "field 'personDynamicTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonDynamicActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped before its fields are cleared, so the activity is not kept alive by this
    // binding.
    this.target = null;

    target.smartRefreshLayout = null;
    target.goBack = null;
    target.sendDynamic = null;
    target.personDynamicTitle = null;
  }
}
