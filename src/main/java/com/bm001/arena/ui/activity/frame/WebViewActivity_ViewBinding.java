package com.bm001.arena.ui.activity.frame;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.bm001.arena.R;

/** View binding of WebViewActivity (ButterKnife generated form). */
public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;


  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    target.backButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.button_backward, "field 'backButton'", TextView.class);
    target.buttonExit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.button_exit, "field 'buttonExit'", TextView.class);
    target.navigationTitleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_title, "field 'navigationTitleView'", TextView.class);
    target.container_web = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.container_web, "field 'container_web'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.buttonExit = null;
    target.navigationTitleView = null;
    target.container_web = null;
  }
}
