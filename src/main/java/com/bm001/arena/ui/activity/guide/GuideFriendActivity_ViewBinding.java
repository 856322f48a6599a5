package com.bm001.arena.ui.activity.guide;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;

public class GuideFriendActivity_ViewBinding implements Unbinder {
  private GuideFriendActivity target;

  @UiThread
  public GuideFriendActivity_ViewBinding(GuideFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideFriendActivity_ViewBinding(GuideFriendActivity target, View source) {
    this.target = target;

    // The view is required: a layout without guide_friend_btn fails here at bind time, not later
    // on click.
    target.guideFriendBtn = Utils.findRequiredViewAsType(source, R.id.guide_friend_btn, "field 'guideFriendBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFriendActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideFriendBtn = null;
  }
}
