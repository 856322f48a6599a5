/*
 * Finds the eight views of BaskPacketsDialog in the source view by id and assigns them to the
 * dialog's fields; unbind sets the same fields back to null. Every lookup is required, so a
 * missing id or a view of another class makes the constructor throw with a message naming the
 * field. Layout ids and field types therefore have to change together.
 */
package com.bm001.arena.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.bm001.arena.R;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.IconFontTextView;

/** View binding of BaskPacketsDialog (ButterKnife generated form). */
public class BaskPacketsDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private BaskPacketsDialog target;


  @UiThread
  public BaskPacketsDialog_ViewBinding(final BaskPacketsDialog target, View source) {
    this.target = target;

    target.recommendBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recommend_btn, "field 'recommendBtn'", CustomTextView.class);
    target.bgImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bgImg'", ImageView.class);
    target.inviteCash = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.invite_cash, "field 'inviteCash'", TextView.class);
    target.cashTs = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cash_ts, "field 'cashTs'", TextView.class);
    target.shaiName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.shai_name, "field 'shaiName'", TextView.class);
    target.withdrawCashBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.withdrawCash_btn, "field 'withdrawCashBtn'", CustomTextView.class);
    target.closeDialog = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.close_dialog, "field 'closeDialog'", IconFontTextView.class);
    target.closeRelative = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.close_relative, "field 'closeRelative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaskPacketsDialog target = this.target;
    // unbind may run only once; a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected once the layout is gone, even if the
    // dialog object itself is still held.
    target.recommendBtn = null;
    target.bgImg = null;
    target.inviteCash = null;
    target.cashTs = null;
    target.shaiName = null;
    target.withdrawCashBtn = null;
    target.closeDialog = null;
    target.closeRelative = null;
  }
}
