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

/** View binding of MsgLessonViewHolder (ButterKnife generated form). */
public class MsgLessonViewHolder_ViewBinding implements Unbinder {
  private MsgLessonViewHolder target;


  @UiThread
  public MsgLessonViewHolder_ViewBinding(final MsgLessonViewHolder target, View source) {
    this.target = target;

    target.messageContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.message_item_unsupport_container, "field 'messageContainer'", ConstraintLayout.class);
    target.imgHeader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", SimpleDraweeView.class);
    target.textTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textTeacher = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_teacher, "field 'textTeacher'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgLessonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageContainer = null;
    target.imgHeader = null;
    target.textTitle = null;
    target.textTeacher = null;
  }
}
