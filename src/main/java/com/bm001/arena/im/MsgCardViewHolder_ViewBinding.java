package com.bm001.arena.im;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.bm001.arena.R;
import com.facebook.drawee.view.SimpleDraweeView;

/** View binding of MsgCardViewHolder (ButterKnife generated form). */
public class MsgCardViewHolder_ViewBinding implements Unbinder {
  private MsgCardViewHolder target;


  @UiThread
  public MsgCardViewHolder_ViewBinding(final MsgCardViewHolder target, View source) {
    this.target = target;

    target.messageContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.message_item_unsupport_container, "field 'messageContainer'", ConstraintLayout.class);
    target.imgHeader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", SimpleDraweeView.class);
    target.textName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textCompany = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_company, "field 'textCompany'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageContainer = null;
    target.imgHeader = null;
    target.textName = null;
    target.textCompany = null;
  }
}
