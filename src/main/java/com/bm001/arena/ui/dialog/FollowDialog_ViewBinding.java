package com.bm001.arena.ui.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm001.arena.R;

/**
 * Connects FollowDialog's two buttons to its click handlers. unbind() later detaches both
 * listeners and drops the references.
 */
public class FollowDialog_ViewBinding implements Unbinder {
  private FollowDialog target;

  private View btnLeftView;
  private View btnRightView;

  @UiThread
  public FollowDialog_ViewBinding(FollowDialog target) {
    // Uses the dialog window's decor view as the search root, so btn_left and btn_right must be
    // inside the dialog's own content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowDialog_ViewBinding(final FollowDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and its message names the handler that needed
    // the view.
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onLeftBtnClick'");
    btnLeftView = view;
    // The debouncing listener ignores rapid repeat taps, so each handler runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onRightBtnClick'");
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
