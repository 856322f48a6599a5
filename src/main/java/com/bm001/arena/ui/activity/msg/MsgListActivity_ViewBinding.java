package com.bm001.arena.ui.activity.msg;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.bm001.arena.R;

/** View binding of MsgListActivity (ButterKnife generated form). */
public class MsgListActivity_ViewBinding implements Unbinder {
  private MsgListActivity target;


  @UiThread
  public MsgListActivity_ViewBinding(final MsgListActivity target, View source) {
    this.target = target;

    target.goBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", TextView.class);
    target.msgTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.msg_title, "field 'msgTitle'", TextView.class);
    target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.my_msg_vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.msgTitle = null;
    target.viewPager = null;
  }
}
