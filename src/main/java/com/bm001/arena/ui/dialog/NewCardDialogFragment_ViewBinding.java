package com.bm001.arena.ui.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.MobileTextView;
import com.bm001.arena.widget.SwipeLayout;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds NewCardDialogFragment's views and click handlers to the root view from onCreateView, and
 * clears them again in unbind.
 */
public class NewCardDialogFragment_ViewBinding implements Unbinder {
  private NewCardDialogFragment target;

  /**
   * The three click targets are kept so unbind can remove their listeners.
   */
  private View view2131755835;

  private View view2131755409;

  private View view2131755691;

  @UiThread
  public NewCardDialogFragment_ViewBinding(final NewCardDialogFragment target, View source) {
    this.target = target;

    View view;
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.drag_layout, "field 'swipeLayout'", SwipeLayout.class);
    target.containerCardLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'containerCardLayout'", ConstraintLayout.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", SimpleDraweeView.class);
    target.textShake = Utils.findRequiredViewAsType(source, R.id.text_shake, "field 'textShake'", TextView.class);
    // findRequiredView throws if the id is missing, and the message names both the field and the
    // handler that need it.
    view = Utils.findRequiredView(source, R.id.text_zan_count, "field 'textZanCount' and method 'onLikeClick'");
    target.textZanCount = Utils.castView(view, R.id.text_zan_count, "field 'textZanCount'", TextView.class);
    view2131755835 = view;
    // The debouncing listener drops repeated taps that arrive together, so one tap cannot send the
    // like request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClick();
      }
    });
    target.textPvCount = Utils.findRequiredViewAsType(source, R.id.text_pv_count, "field 'textPvCount'", TextView.class);
    target.textUsername = Utils.findRequiredViewAsType(source, R.id.text_username, "field 'textUsername'", TextView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", MobileTextView.class);
    target.textPosition = Utils.findRequiredViewAsType(source, R.id.text_position, "field 'textPosition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_container, "field 'cardContainer' and method 'onCardContainerClick'");
    target.cardContainer = Utils.castView(view, R.id.card_container, "field 'cardContainer'", CardView.class);
    view2131755409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardContainerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_dialog, "field 'closeDialog' and method 'onCloseClick'");
    target.closeDialog = Utils.castView(view, R.id.close_dialog, "field 'closeDialog'", IconFontTextView.class);
    view2131755691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    target.textPrestige = Utils.findRequiredViewAsType(source, R.id.text_hot_score, "field 'textPrestige'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCardDialogFragment target = this.target;
    // unbind may run only once; a second call throws instead of failing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.containerCardLayout = null;
    target.imgAvatar = null;
    target.textShake = null;
    target.textZanCount = null;
    target.textPvCount = null;
    target.textUsername = null;
    target.textPhone = null;
    target.textPosition = null;
    target.cardContainer = null;
    target.closeDialog = null;
    target.textPrestige = null;

    // Listeners are cleared so the views no longer hold the anonymous classes, which point back to
    // the fragment.
    view2131755835.setOnClickListener(null);
    view2131755835 = null;
    view2131755409.setOnClickListener(null);
    view2131755409 = null;
    view2131755691.setOnClickListener(null);
    view2131755691 = null;
  }
}
