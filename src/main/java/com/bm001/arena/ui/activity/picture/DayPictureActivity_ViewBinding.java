package com.bm001.arena.ui.activity.picture;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.bm001.arena.R;

/** View binding of DayPictureActivity (ButterKnife generated form). */
public class DayPictureActivity_ViewBinding implements Unbinder {
  private DayPictureActivity target;


  @UiThread
  public DayPictureActivity_ViewBinding(final DayPictureActivity target, View source) {
    this.target = target;

    target.head_image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.head_image, "field 'head_image'", ImageView.class);
    target.image_background = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image_background, "field 'image_background'", ImageView.class);
    target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.companyAndPosition = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.companyAndPosition, "field 'companyAndPosition'", TextView.class);
    target.scan_code = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.scan_code, "field 'scan_code'", ImageView.class);
    target.container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayPictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_image = null;
    target.image_background = null;
    target.name = null;
    target.companyAndPosition = null;
    target.scan_code = null;
    target.container = null;
  }
}
