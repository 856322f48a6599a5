package com.bm001.arena.ui.activity.guide;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;

public class GuideFriendFailActivity_ViewBinding implements Unbinder {
  private GuideFriendFailActivity target;

  @UiThread
  public GuideFriendFailActivity_ViewBinding(GuideFriendFailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideFriendFailActivity_ViewBinding(GuideFriendFailActivity target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no guide_friend_fail_btn, since the view is required.
    target.guideFriendFailBtn = Utils.findRequiredViewAsType(source, R.id.guide_friend_fail_btn, "field 'guideFriendFailBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFriendFailActivity target = this.target;
    // Guards against a double unbind; target is nulled just below, so a repeat call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideFriendFailBtn = null;
  }
}
