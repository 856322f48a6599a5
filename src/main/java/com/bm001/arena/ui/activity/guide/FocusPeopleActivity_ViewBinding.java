package com.bm001.arena.ui.activity.guide;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;

/**
 * Binds FocusPeopleActivity's three views by id and clears them on unbind; each view is required
 * and must have the stated type.
 */
public class FocusPeopleActivity_ViewBinding implements Unbinder {
  private FocusPeopleActivity target;

  @UiThread
  public FocusPeopleActivity_ViewBinding(FocusPeopleActivity target) {
    // Uses the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FocusPeopleActivity_ViewBinding(FocusPeopleActivity target, View source) {
    this.target = target;

    target.next = Utils.findRequiredViewAsType(source, R.id.focus_people_next, "field 'next'", TextView.class);
    target.focusPeopleVp = Utils.findRequiredViewAsType(source, R.id.focus_people_vp, "field 'focusPeopleVp'", RecyclerView.class);
    target.focusLinker = Utils.findRequiredViewAsType(source, R.id.focus_linker, "field 'focusLinker'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusPeopleActivity target = this.target;
    // A repeated unbind throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.next = null;
    target.focusPeopleVp = null;
    target.focusLinker = null;
  }
}
