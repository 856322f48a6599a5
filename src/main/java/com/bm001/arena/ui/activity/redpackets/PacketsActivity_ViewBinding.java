package com.bm001.arena.ui.activity.redpackets;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.bm001.arena.R;
import com.bm001.arena.widget.IconFontTextView;

/** View binding of PacketsActivity (ButterKnife generated form). */
public class PacketsActivity_ViewBinding implements Unbinder {
  private PacketsActivity target;


  @UiThread
  public PacketsActivity_ViewBinding(final PacketsActivity target, View source) {
    this.target = target;

    target.companyName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.packtestCash = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.packtest_cash, "field 'packtestCash'", TextView.class);
    target.cashHz = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cash_hz, "field 'cashHz'", TextView.class);
    target.tips = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.titleImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_img, "field 'titleImg'", ImageView.class);
    target.go_back = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.go_back, "field 'go_back'", IconFontTextView.class);
    target.userPhoto = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_photo, "field 'userPhoto'", ImageView.class);
    target.contentBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.content_bg, "field 'contentBg'", ImageView.class);
    target.inviteImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.invite_img, "field 'inviteImg'", ImageView.class);
    target.imgQrCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'imgQrCode'", ImageView.class);
    target.share = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", TextView.class);
    target.container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PacketsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyName = null;
    target.name = null;
    target.packtestCash = null;
    target.cashHz = null;
    target.tips = null;
    target.titleImg = null;
    target.go_back = null;
    target.userPhoto = null;
    target.contentBg = null;
    target.inviteImg = null;
    target.imgQrCode = null;
    target.share = null;
    target.container = null;
  }
}
