package com.bm001.arena.ui.activity.guide;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.bm001.arena.R;
import com.bm001.arena.widget.CustomViewPager;

/** View binding of GuideActivity (ButterKnife generated form). */
public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;


  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    target.grayDots = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_gray_dots, "field 'grayDots'", LinearLayout.class);
    target.lightDots = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_light_dots, "field 'lightDots'", ImageView.class);
    target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.guide_vp, "field 'viewPager'", CustomViewPager.class);
    target.btnNext = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.guild_btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grayDots = null;
    target.lightDots = null;
    target.viewPager = null;
    target.btnNext = null;
  }
}
