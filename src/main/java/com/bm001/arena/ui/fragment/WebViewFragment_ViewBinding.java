package com.bm001.arena.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.bm001.arena.R;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.h5.bridge.BridgeHandler;
import com.bm001.arena.h5.view.MyWebViewClient;
import com.bm001.arena.h5.view.TbsBridgeWebView;
import com.bm001.arena.network.bean.Router;
import com.bm001.arena.network.routercenter.Center;
import com.bm001.arena.network.routercenter.DownloadManager;
import com.bm001.arena.ui.controller.bridges.ConfigAllBridge;
import com.bm001.arena.ui.controller.bridges.DefaultBridge;
import com.bm001.arena.ui.controller.bridges.NativeParamsBridge;
import com.bm001.arena.ui.controller.bridges.Token4WebView;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.corelibs.base.BaseLazyFragment;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressbar = null;
  }
}
