/*
 * Assigns ShareDialog's tips text and closeRelative layout from the source view by id, and clears
 * both in unbind. A missing id or a view of another class makes the constructor throw, naming the
 * field.
 */
package com.bm001.arena.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.bm001.arena.R;

/** View binding of ShareDialog (ButterKnife generated form). */
public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;


  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    target.tips = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.closeRelative = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.close_relative, "field 'closeRelative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // The target is nulled on the first unbind, so a second call throws rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tips = null;
    target.closeRelative = null;
  }
}
