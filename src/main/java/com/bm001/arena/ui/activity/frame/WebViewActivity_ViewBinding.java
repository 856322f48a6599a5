package com.bm001.arena.ui.activity.frame;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.bm001.arena.R;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.h5.bean.ClickType;
import com.bm001.arena.h5.bridge.BridgeHandler;
import com.bm001.arena.h5.view.MyWebViewClient;
import com.bm001.arena.h5.view.TbsBridgeWebView;
import com.bm001.arena.map.bean.ResponseBeanGetLocation;
import com.bm001.arena.network.bean.Router;
import com.bm001.arena.network.routercenter.Center;
import com.bm001.arena.network.routercenter.DownloadManager;
import com.bm001.arena.pay.wxpay.receiver.WxResultReceiver;
import com.bm001.arena.ui.controller.bean.CallBackResponseGenerator;
import com.bm001.arena.ui.controller.bean.MenuItem;
import com.bm001.arena.ui.controller.bridges.ConfigAllBridge;
import com.bm001.arena.ui.controller.bridges.DefaultBridge;
import com.bm001.arena.ui.controller.bridges.ExtraBridge;
import com.bm001.arena.ui.controller.bridges.NativeParamsBridge;
import com.bm001.arena.ui.controller.bridges.Token4WebView;
import com.bm001.arena.ui.controller.callback.ChooseAddressCallback;
import com.bm001.arena.ui.controller.callback.OpenUriCallback;
import com.bm001.arena.ui.controller.callback.PhotoResultLister;
import com.bm001.arena.ui.controller.callback.ScanCodeListener;
import com.bm001.arena.ui.dialog.WeiboDialogUtils;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.BundleUtil;
import com.bm001.arena.util.NativeCallH5RnUtil;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.widget.IconFontButton;
import com.bm001.arena.widget.tbs.CallBackFunction;
import com.bm001.corelibs.photo.util.PhotoUtil;
import com.githang.statusbar.StatusBarCompat;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import org.json.JSONObject;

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
