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
 * Binds the dialog's views and routes clicks on the left and right buttons to its handlers.
 */
public class NormalDialog_ViewBinding implements Unbinder {
  private NormalDialog target;

  private View leftBtnView;
  private View rightBtnView;

  @UiThread
  public NormalDialog_ViewBinding(NormalDialog target) {
    // Looks views up from the window's decor view, which needs the content to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NormalDialog_ViewBinding(final NormalDialog target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'container'", ConstraintLayout.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleText'", TextView.class);
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentText'", TextView.class);
    // The left button is looked up as a plain View first because it is used both as a field and as
    // a click source.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'mLeftBtn' and method 'onLeftBtnClick'");
    target.mLeftBtn = Utils.castView(view, R.id.btn_left, "field 'mLeftBtn'", Button.class);
    leftBtnView = view;
    // The debouncing listener drops rapid repeat clicks, so dismiss and the callback are not run
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mRightBtn' and method 'onRightBtnClick'");
    target.mRightBtn = Utils.castView(view, R.id.btn_right, "field 'mRightBtn'", Button.class);
    rightBtnView = view;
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
    NormalDialog target = this.target;
    // Calling unbind a second time throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.mTitleText = null;
    target.mContentText = null;
    target.mLeftBtn = null;
    target.mRightBtn = null;

    // Click listeners are removed so the button views no longer hold a reference to the dialog.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
