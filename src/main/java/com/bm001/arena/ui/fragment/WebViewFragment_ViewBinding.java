/*
 * Assigns WebViewFragment's TbsBridgeWebView and its page progress bar from the source view by id,
 * and clears them in unbind. A missing id or a view of another class makes the constructor throw,
 * naming the field.
 */
package com.bm001.arena.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.bm001.arena.R;
import com.bm001.arena.h5.view.TbsBridgeWebView;

/** View binding of WebViewFragment (ButterKnife generated form). */
public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;


  @UiThread
  public WebViewFragment_ViewBinding(final WebViewFragment target, View source) {
    this.target = target;

    target.mWebView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", TbsBridgeWebView.class);
    target.mProgressbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.webProgressBar, "field 'mProgressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment target = this.target;
    // unbind may run once; after it, the target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressbar = null;
  }
}
