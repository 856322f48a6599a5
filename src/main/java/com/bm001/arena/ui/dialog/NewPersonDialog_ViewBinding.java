package com.bm001.arena.ui.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;

/**
 * Finds the three views the NewPersonDialog needs, searching from the dialog window's decor view.
 */
public class NewPersonDialog_ViewBinding implements Unbinder {
  private NewPersonDialog target;

  @UiThread
  public NewPersonDialog_ViewBinding(NewPersonDialog target) {
    // The decor view exists only after setContentView, so binding before onCreate has run fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPersonDialog_ViewBinding(NewPersonDialog target, View source) {
    this.target = target;

    target.withdrawCashBtn = Utils.findRequiredViewAsType(source, R.id.withdrawCash_btn, "field 'withdrawCashBtn'", ImageView.class);
    target.cash = Utils.findRequiredViewAsType(source, R.id.packtest_cash, "field 'cash'", TextView.class);
    target.inviteText = Utils.findRequiredViewAsType(source, R.id.invite_text, "field 'inviteText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPersonDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.withdrawCashBtn = null;
    target.cash = null;
    target.inviteText = null;
  }
}
