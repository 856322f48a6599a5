/*
 * Binds fifteen views of MyCardActivity and wires five click handlers. Each clickable view is kept
 * in view1 to view5 so unbind can remove its listener. card_container and text_menu are both bound
 * as fields and given click handlers, so each is one view serving two roles.
 */
package com.bm001.arena.ui.activity.commonhome;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.bm001.arena.R;
import com.bm001.arena.util.Utils;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.MobileTextView;
import com.facebook.drawee.view.SimpleDraweeView;

/** View binding of MyCardActivity (ButterKnife generated form). */
public class MyCardActivity_ViewBinding implements Unbinder {
  private MyCardActivity target;
  private View view1;
  private View view2;
  private View view3;
  private View view4;
  private View view5;

  @UiThread
  public MyCardActivity_ViewBinding(final MyCardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // lacking any of these ids fails at bind time.
    target.cardContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.card_container, "field 'cardContainer'", CardView.class);
    target.imgAvatar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", SimpleDraweeView.class);
    target.textPhone = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", MobileTextView.class);
    target.textShake = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_shake, "field 'textShake'", TextView.class);
    target.textUsername = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_username, "field 'textUsername'", TextView.class);
    target.textPosition = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_position, "field 'textPosition'", TextView.class);
    // The field textPrestige is bound to the id text_hot_score.
    target.textPrestige = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_hot_score, "field 'textPrestige'", CustomTextView.class);
    target.textPvCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_pv_count, "field 'textPvCount'", TextView.class);
    target.imgQrCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'imgQrCode'", ImageView.class);
    target.textZanCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_zan_count, "field 'textZanCount'", TextView.class);
    target.textMenu = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_menu, "field 'textMenu'", TextView.class);
    target.textTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.layoutShakeAction = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_shake_action, "field 'layoutShakeAction'", LinearLayout.class);
    target.rvShare = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_share, "field 'rvShare'", RecyclerView.class);
    target.shareTi = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.share_ti, "field 'shareTi'", TextView.class);
    // img_back has no field; it is looked up only for its click.
    view1 = butterknife.internal.Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // The same view as the textMenu field above; only the click is added here.
    view2 = butterknife.internal.Utils.findRequiredView(source, R.id.text_menu, "method 'onMenuClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
    // Clicks on the whole layout_zan_container reach onLikeClick, not only clicks on the
    // textZanCount text.
    view3 = butterknife.internal.Utils.findRequiredView(source, R.id.layout_zan_container, "method 'onLikeClick'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClick();
      }
    });
    // The same view as the cardContainer field, now also clickable.
    view4 = butterknife.internal.Utils.findRequiredView(source, R.id.card_container, "method 'onCardContainerClick'");
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardContainerClick();
      }
    });
    // layout_prestige_container is clickable only and has no field.
    view5 = butterknife.internal.Utils.findRequiredView(source, R.id.layout_prestige_container, "method 'onPrestigeClick'");
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrestigeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCardActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer refers to these views after unbind.
    target.cardContainer = null;
    target.imgAvatar = null;
    target.textPhone = null;
    target.textShake = null;
    target.textUsername = null;
    target.textPosition = null;
    target.textPrestige = null;
    target.textPvCount = null;
    target.imgQrCode = null;
    target.textZanCount = null;
    target.textMenu = null;
    target.textTitle = null;
    target.layoutShakeAction = null;
    target.rvShare = null;
    target.shareTi = null;
    // Each listener captures target, so removing it stops the views from holding the activity.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
  }
}
