package com.bm001.arena.ui.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm001.arena.R;

/**
 * Finds the bound views and wires the button clicks to AuthDialog. Any missing view id makes the
 * constructor throw.
 */
public class AuthDialog_ViewBinding implements Unbinder {
  private AuthDialog target;

  /**
   * The left and right button views are kept here so unbind can detach their click listeners.
   */
  private View view2131755702;

  private View view2131755704;

  @UiThread
  public AuthDialog_ViewBinding(AuthDialog target) {
    // Without an explicit root this searches the whole window, so it must run after the dialog's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthDialog_ViewBinding(final AuthDialog target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'container'", ConstraintLayout.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleText'", TextView.class);
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'mLeftBtn' and method 'onLeftBtnClick'");
    target.mLeftBtn = Utils.castView(view, R.id.btn_left, "field 'mLeftBtn'", Button.class);
    view2131755702 = view;
    // A debouncing listener, so rapid repeat taps do not call onLeftBtnClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mRightBtn' and method 'onRightBtnClick'");
    target.mRightBtn = Utils.castView(view, R.id.btn_right, "field 'mRightBtn'", Button.class);
    view2131755704 = view;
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
    AuthDialog target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.mTitleText = null;
    target.mContentText = null;
    target.mLeftBtn = null;
    target.mRightBtn = null;

    view2131755702.setOnClickListener(null);
    view2131755702 = null;
    view2131755704.setOnClickListener(null);
    view2131755704 = null;
  }
}
