package com.bm001.arena.ui.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.IconFontTextView;

/**
 * Binds the red packet dialog's views; the click listeners are set in the dialog itself, not here.
 */
public class RedPacketsDialog_ViewBinding implements Unbinder {
  private RedPacketsDialog target;

  @UiThread
  public RedPacketsDialog_ViewBinding(RedPacketsDialog target) {
    // The decor view is used as the search root, so binding must happen after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketsDialog_ViewBinding(RedPacketsDialog target, View source) {
    this.target = target;

    target.bgImg = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bgImg'", ImageView.class);
    target.inviteCash = Utils.findRequiredViewAsType(source, R.id.invite_cash, "field 'inviteCash'", TextView.class);
    target.shaiName = Utils.findRequiredViewAsType(source, R.id.shai_name, "field 'shaiName'", TextView.class);
    target.closeRelative = Utils.findRequiredViewAsType(source, R.id.close_relative, "field 'closeRelative'", RelativeLayout.class);
    target.withdrawCashBtn = Utils.findRequiredViewAsType(source, R.id.withdrawCash_btn, "field 'withdrawCashBtn'", CustomTextView.class);
    target.recommendBtn = Utils.findRequiredViewAsType(source, R.id.recommend_btn, "field 'recommendBtn'", CustomTextView.class);
    target.closeDialog = Utils.findRequiredViewAsType(source, R.id.close_dialog, "field 'closeDialog'", IconFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketsDialog target = this.target;
    // Calling unbind a second time throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgImg = null;
    target.inviteCash = null;
    target.shaiName = null;
    target.closeRelative = null;
    target.withdrawCashBtn = null;
    target.recommendBtn = null;
    target.closeDialog = null;
  }
}
