package com.bm001.arena.ui.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm001.arena.R;

/**
 * Binds five TextView fields and three click targets on InviteVipDialog. The bound fields must not
 * be private, because they are assigned from here.
 */
public class InviteVipDialog_ViewBinding implements Unbinder {
  private InviteVipDialog target;

  private View btnCheckMyView;
  private View btnInviteAgainView;
  private View closeDialogView;

  @UiThread
  public InviteVipDialog_ViewBinding(InviteVipDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView. The message names the
    // field.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.invite_title1, "field 'titleText'", TextView.class);
    target.cashText = Utils.findRequiredViewAsType(source, R.id.invite_cash, "field 'cashText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.invite_content, "field 'contentText'", TextView.class);
    target.btnOne = Utils.findRequiredViewAsType(source, R.id.text_check_my, "field 'btnOne'", TextView.class);
    target.btnTwo = Utils.findRequiredViewAsType(source, R.id.invite_btn_txt, "field 'btnTwo'", TextView.class);

    View view;
    // The click targets use separate ids from the text fields: btn_check_my is a different view
    // from text_check_my.
    view = Utils.findRequiredView(source, R.id.btn_check_my, "method 'onGoRedBagClick'");
    btnCheckMyView = view;
    // Debouncing drops rapid repeat taps on each target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoRedBagClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invite_again, "method 'onInviteAgainClick'");
    btnInviteAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteAgainClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_dialog, "method 'onCloseClick'");
    closeDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Holds a local copy so the fragment's fields can still be cleared after this.target is
    // nulled.
    InviteVipDialog target = this.target;
    // A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.cashText = null;
    target.contentText = null;
    target.btnOne = null;
    target.btnTwo = null;

    // Removing the listeners stops taps from reaching the fragment after unbinding.
    btnCheckMyView.setOnClickListener(null);
    btnCheckMyView = null;
    btnInviteAgainView.setOnClickListener(null);
    btnInviteAgainView = null;
    closeDialogView.setOnClickListener(null);
    closeDialogView = null;
  }
}
