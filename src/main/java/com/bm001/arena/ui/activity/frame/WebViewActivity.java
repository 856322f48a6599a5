/*
 * Hosts a bridge-enabled web view that shows either a remote URL or a locally downloaded route
 * page, under a native title bar that the page can restyle. onCreate picks the source from intent
 * extras. A remote URL goes straight to initWebView, and a debug QR-code result is treated as
 * remote. Otherwise the route is fetched through Center, and a MyHandler message runs initWebView
 * once the local file path is known. initWebView configures the view, registers every JS API
 * handler listed by ConfigAllBridge, appends intent parameters through getWithValueUrl and loads
 * the page. The public setters store callbacks that onActivityResult, onRequestPermissionsResult
 * and onKeyDown consult later.
 */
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
import androidx.annotation.NonNull;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.basis.ArenaBaseConstant;
import com.bm001.arena.map.bean.ResponseBeanGetLocation;
import com.bm001.arena.network.bean.Router;
import com.bm001.arena.network.routercenter.Center;
import com.bm001.arena.network.routercenter.DownloadManager;
import com.bm001.arena.pay.wxpay.receiver.WxResultReceiver;
import com.bm001.arena.ui.controller.bean.CallBackResponseGenerator;
import com.bm001.arena.h5.bean.ClickType;
import com.bm001.arena.h5.view.MyWebViewClient;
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
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.NativeCallH5RnUtil;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.widget.IconFontButton;
import com.bm001.arena.h5.bridge.BridgeHandler;
import com.bm001.arena.widget.tbs.CallBackFunction;
import com.bm001.arena.h5.view.TbsBridgeWebView;
import com.bm001.corelibs.photo.util.PhotoUtil;
import com.githang.statusbar.StatusBarCompat;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

public class WebViewActivity extends BaseActivity {
    /**
     * Intent extra keys read in onCreate and getWithValueUrl; actionStartUrl and
     * actionStartUrlNoNativeTitle fill the remote ones.
     */
    public static final String REMOTE_URL = "remoteUrl";
    public static final String IS_REMOTE_URL = "isRemoteUrl"; //是否远程的
    public static final String REMOTE_NAME = "remoteName";
    public static final String IS_WHOLE_WEBVIEW = "iswholewebview";
    public static final String INTENT_NAME="intentName";
    public static final String INTENT_URL = "intent_url";
    /**
     * One-slot callbacks filled by the public setters; each new setter call replaces the previous
     * listener.
     */
    private ScanCodeListener scanCodeListener;
    private PhotoResultLister photoResultLister;
    private ChooseAddressCallback chooseAddressCallback;
    private boolean isRemoteUrl = false;        // 是否远程
    /**
     * When true, the title bar is hidden and load progress is shown with a dialog instead of
     * progressBar.
     */
    private boolean isWholeWebView = false;        // 整个是webview
    private TbsBridgeWebView mWebView;
    public final static String INTENT_MAPS = "intentMaps";

    @BindView(R.id.button_backward)
    TextView backButton;

    @BindView(R.id.button_exit)
    TextView buttonExit;

    private ProgressBar progressBar;
    private LinearLayout rightContainer;
    private RelativeLayout relativeLayout;
    /**
     * Placeholder only: every branch of onCreate overwrites it before initWebView reads it.
     */
    private String loadFileUrl = "https://www.demo.example";//demo的地址
    /**
     * Both receivers are created only for non-remote pages, so onDestroy null-checks them before
     * unregistering.
     */
    private NativeCallH5Receiver nativeCallH5Receiver;
    private WxResultReceiver wxResultReceiver;
    public static final String BROADCAST_NATIVE_CALL_H5 = "com.bm001.arena.broadcast.NATIVE_CALL_H5";
    @BindView(R.id.text_title)
    TextView navigationTitleView;
    private Dialog weiboDialogUtils;
    /**
     * Set through setInterceptBack and consumed by the next back key press in onKeyDown.
     */
    private ExtraBridge.InterceptBack interceptBack;
    @BindView(R.id.container_web)
    public RelativeLayout container_web;
    /**
     * Public so that the pending permission request's data and callback can be handed to
     * ExtraBridge in onRequestPermissionsResult.
     */
    public CallBackFunction currentCallback;
    public String currentData;
    /**
     * JS injected after a local page finishes loading: it routes calls through a hidden iframe
     * whose src is an "umeng:" URL carrying a JSON call, reports a pageShow event on each hash
     * change, and reports clicks on elements with a data-eventId attribute; {0} is replaced with
     * the quoted route URL.
     */
    private final static String umengEventJs = "window.loadURL=function(a){var b;b=document.createElement('iframe'),b.setAttribute('src',a),b.setAttribute('style','display:none;'),b.setAttribute('height','0px'),b.setAttribute('width','0px'),b.setAttribute('frameborder','0'),document.body.appendChild(b),b.parentNode.removeChild(b),b=null},window.exec=function(a,b){var c={functionName:a,arguments:b},d=JSON.stringify(c),e='umeng:'+d;window.loadURL(e)},window.onEventWithParameters=function(a,b){window.exec('onEventWithParameters',[a,b])},window.umengEvent=function(){document.addEventListener&&document.addEventListener('DOMContentLoaded',function(){document.removeEventListener('DOMContentLoaded',arguments.callee,!1),'onhashchange'in window&&window.addEventListener('hashchange',function(){var b={0} + ':' + window.location.pathname;window.onEventWithParameters('pageShow',{screenName:b})}),document.body.onclick=function(a){var d,b=a.target,c=b.dataset;c&&(d=c.eventId,d&&(delete c.eventId,window.onEventWithParameters(d,c)))}},!1)},window.umengEvent();";
    public void setOpenUriCallback(OpenUriCallback openUriCallback) {
        this.openUriCallback = openUriCallback;
    }

    public void setChooseAddressCallback(ChooseAddressCallback chooseAddressCallback) {
        this.chooseAddressCallback = chooseAddressCallback;
    }

    public void setPhotoResultLister(PhotoResultLister photoResultLister) {
        this.photoResultLister = photoResultLister;
    }

    private OpenUriCallback openUriCallback;

    @Override
    protected void onCreate(Bundle onSavedInstanceState) {
        super.onCreate(onSavedInstanceState);
        // Tints the status bar before the layout is set so the page chrome matches the title bar
        // colour.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule),true);
        setContentView(R.layout.activity_webview);
        // Binding must follow setContentView, otherwise the @BindView fields stay null and
        // initNavigationViewObject fails.
        ButterKnife.bind(this);
        mWebView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.webProgressBar);
        isRemoteUrl = getIntent().getBooleanExtra(IS_REMOTE_URL, false);
        isWholeWebView = getIntent().getBooleanExtra(IS_WHOLE_WEBVIEW, false);

        // Remote pages skip both the route download and the broadcast receivers; the title comes
        // from REMOTE_NAME.
        if (isRemoteUrl) {
            loadFileUrl = getIntent().getStringExtra(REMOTE_URL);
            intentName = getIntent().getStringExtra(REMOTE_NAME);
            initWebView();
        } else {
            // Non-remote starts carry their parameters as a serialized HashMap under INTENT_MAPS,
            // which getWithValueUrl later appends to the URL as well.
            Bundle bundle = BundleUtil.getBundleByMap((HashMap) getIntent().getSerializableExtra(INTENT_MAPS));
            boolean flag = bundle.getBoolean("qrCodeDebug");
            // A debug scan loads the scanned result as a remote page with a fixed title, so the
            // trusted-page check in initWebView applies to that URL.
            if (flag) {
                isRemoteUrl = true;
                loadFileUrl = bundle.getString("qrCodeResult");
                intentName="调试";
                initWebView();
            } else {
                intentUri = getIntent().getStringExtra(INTENT_URL);
                intentName=getIntent().getStringExtra(INTENT_NAME);
                // The dialog covers the asynchronous route download and is dismissed in both
                // callbacks.
                showLoadingDialog();
                Center.getInstance().getRouterLocalFile(intentUri, new DownloadManager.DownloadRouterCallBack() {
                    @Override
                    public void onSuccess(Router router) {
                        dismissLoadingDialog();
                        loadFileUrl = router.getLocal_remote_file();
                        Message message = new Message();
                        message.what = DOWNLOAD_DONE;
                        // initWebView is not called directly; it is queued to the handler, which
                        // runs it on the thread whose looper the handler was bound to.
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissLoadingDialog();
                        Toast.makeText(AppContext.getInstance(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            initBroadcastReceiver();
        }
        // Runs synchronously in every branch, so the title shows intentName before the local page
        // has finished downloading.
        initNavigationViewObject();
    }

    public static final int DOWNLOAD_DONE = 1;
    /**
     * Created during field initialisation, so the handler binds to the looper of the thread that
     * builds the activity.
     */
    private Handler handler = new MyHandler(WebViewActivity.this);

    private static class MyHandler
            extends Handler {

        /**
         * A weak reference lets a destroyed activity be collected while a DOWNLOAD_DONE message is
         * still queued; handleMessage then does nothing.
         */
        private WeakReference<WebViewActivity> weakOuter;

        public MyHandler(WebViewActivity outer) {
            weakOuter = new WeakReference<>(outer);
        }


        @Override
        public void handleMessage(Message msg) {
            WebViewActivity outer = weakOuter.get();
            if (outer != null) {
                switch (msg.what) {
                    case DOWNLOAD_DONE:
                        outer.initWebView();
                        break;
                    default:
                        break;
                }

            }
        }

    }

    private void initBroadcastReceiver() {
        // Null guards keep each receiver from being registered twice if this is called again.
        if (nativeCallH5Receiver == null) {
            nativeCallH5Receiver = new NativeCallH5Receiver();
            registerReceiver(nativeCallH5Receiver, new IntentFilter(BROADCAST_NATIVE_CALL_H5));

        }
        if (wxResultReceiver == null) {
            wxResultReceiver = new WxResultReceiver();
            registerReceiver(wxResultReceiver, new IntentFilter("com.bm001.arena.wxpayResult"));
        }
    }

    /**
     * Does nothing when the layout lacks the web view; an empty loadFileUrl (for example a null
     * REMOTE_URL extra) closes the activity instead of loading.
     */
    private void initWebView() {
        if (mWebView != null) {
            mWebView.setWebViewClient(new MyWebViewClient(mWebView));
            if (Build.VERSION.SDK_INT >= 21) {
                // Blocks http sub-resources on https pages; setMixedContentMode exists only from
                // API 21, hence the version guard.
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.setDrawingCacheEnabled(true);
            // The default handler receives bridge messages whose API name has no handler
            // registered by registerHandler.
            mWebView.setDefaultHandler(new DefaultBridge(mWebView));
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Both branches update the progress UI; the injection work only happens on
                    // completion.
                    if (newProgress == 100) {
                        dealProgressWithTitle(newProgress, view);

                        //umeng，目前是不是本地，是否有umeng事件回调
                        if (!isRemoteUrl) {
                            String intentURL = getIntent().getStringExtra(INTENT_URL);
                            if (mWebView != null) {
                                // 以转义后的JS字符串字面量注入路由名
                                String jsLiteral = Matcher.quoteReplacement(JSONObject.quote(String.valueOf(intentURL)));
                                mWebView.evaluateJavascript(umengEventJs.replaceAll("\\{0\\}", jsLiteral), new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {

                                    }
                                });
                            }
                        }
                    } else {
                        dealProgressWithTitle(newProgress, view);
                    }
                }
            });
            // The nativeParams and token interfaces are exposed to every local page, but to a
            // remote page only when isTrustedPage accepts loadFileUrl.
            if (!isRemoteUrl || TbsBridgeWebView.isTrustedPage(loadFileUrl)) {// 令牌只给本地页面和自家H5页面
                mWebView.addJavascriptInterface(new NativeParamsBridge(mWebView), "nativeParams");//添加js异步调用本地方法
                mWebView.addJavascriptInterface(new Token4WebView(mWebView), "token");//添加js异步调用本地方法
            }

            // Handlers must be registered before loadUrl so that the page's first bridge calls
            // find them.
            registerHandler();//注册js异步调用本地方法
            if (TextUtils.isEmpty(loadFileUrl)) {
                finish();
            } else {
                String dealUrl = getWithValueUrl(loadFileUrl);
                // A remote URL without "http" in it is still loaded as a file path.
                if (isRemoteUrl && loadFileUrl.contains("http")) {
                    mWebView.loadUrl(dealUrl);
                } else {
                    mWebView.loadUrl("file://" + dealUrl);
                }
            }
        }
    }

    /**
     * Progress below 100 shows or advances the indicator, and 100 hides it; in whole-webview mode
     * the dialog field is kept after dismissal, so it is created at most once per activity.
     */
    private void dealProgressWithTitle(int newProgress, WebView view) {
        if (newProgress == 100) {
            if (isWholeWebView) {
                if (weiboDialogUtils != null) {
                        weiboDialogUtils.dismiss();
                }
            } else {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            if (isWholeWebView) {
                if (weiboDialogUtils == null) {
                    weiboDialogUtils = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
                }
            } else {
                // The bar is made visible again when a later navigation starts after a previous
                // load hid it.
                if (View.GONE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
        }
    }

    /**
     * Merges INTENT_MAPS with the string forms of the "bundle" extra, where bundle values override
     * map entries with the same key. CHILD_ROUTE becomes a hash route and the rest a query string,
     * so "/a/index.html" with {CHILD_ROUTE: "detail", id: 5} gives "/a/index.html#/detail?id=5".
     * Any exception, such as a non-String CHILD_ROUTE, returns the URL unchanged.
     */
    public String getWithValueUrl(@NonNull String url) {
        try {
            HashMap<String, Object> map = (HashMap) getIntent().getSerializableExtra(INTENT_MAPS);
            if (map == null) {
                map = new HashMap<>();
            }
            Bundle b = getIntent().getBundleExtra("bundle");
            if (b != null) {
                Set<String> keySet = b.keySet();
                for (String s : keySet) {
                    Object o = b.get(s);
                    if (o != null) {
                        map.put(s, o.toString());
                    }
                }

            }
            // With no parameters at all, the URL is returned untouched and no "?" is added.
            if (!map.isEmpty()) {
                StringBuilder stringBuilder = new StringBuilder(url);
                if (null != map.get(Constant.CHILD_ROUTE)) {
                    String childRoute = (String) map.get(Constant.CHILD_ROUTE);
                    stringBuilder.append("#/" + childRoute);
                    map.remove(Constant.CHILD_ROUTE);
                }

                // The "?" test looks at the original url only, before any child route was
                // appended.
                if (url.contains("?")) {
                    stringBuilder.append("&");
                } else {
                    stringBuilder.append("?");
                }
                int i = 0;
                // HashMap iteration order is unspecified, so parameter order in the query can
                // vary; keys and values are appended as they are.
                for (Map.Entry<String, Object> obj : map.entrySet()) {
                    if (i > 0) {
                        stringBuilder.append("&");
                    }
                    stringBuilder.append(obj.getKey()).append("=").append(obj.getValue());
                    i++;
                }
                return stringBuilder.toString();
            }
        } catch (Exception e) {
            LogUtils.d("类型转换出错！");
        }
        return url;
    }

    /**
     * intentUri is the route key passed to Center; intentName is the title, whose default applies
     * only if no extra supplies one.
     */
    private String intentUri;
    private String intentName="示例应用";

    private class NativeCallH5Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            String name = intent.getStringExtra("name");
            ToastUtil.showShort(context, name);
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(BROADCAST_NATIVE_CALL_H5)) {
                    Map data = new HashMap<>();
                    data.put("eventName", "refresh");
                    data.put("eventData", "data");
                    NativeCallH5RnUtil.nativeCallH5(mWebView, "nativeCallH5", data, new CallBackFunction() {

                        @Override
                        public void onCallBack(String data) {
                            Toast.makeText(mWebView.getContext(), data, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    }

    /**
     * Each class in the mapping must have a public (TbsBridgeWebView, String) constructor; a class
     * that cannot be built is logged and skipped, so its JS API stays on the default handler.
     */
    private void registerHandler() {

        ConfigAllBridge configAllBridge = new ConfigAllBridge();
        HashMap<String, Class<BridgeHandler>> jsApiMapping = configAllBridge.getJsApiMapping();
        Iterator<String> iterator = jsApiMapping.keySet().iterator();
        while (iterator.hasNext()) {
            String jsApi = iterator.next();
            Class<BridgeHandler> bridge = jsApiMapping.get(jsApi);
            try {
                Constructor<BridgeHandler> constructor = bridge.getConstructor(TbsBridgeWebView.class, String.class);
                BridgeHandler bridgeHandler = constructor.newInstance(mWebView, jsApi);
                mWebView.registerHandler(jsApi, bridgeHandler);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        // A scan result is parsed only for confirmed results while a scan listener is set, and
        // empty contents are not forwarded.
        if (resultCode == RESULT_OK) {//是否点了确认
            if (scanCodeListener != null) {//是否不为空
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
                if (result != null) {
                    final String contents = result.getContents();//二维码扫码结果
                    if (!TextUtils.isEmpty(contents)) {
                        scanCodeListener.scan(contents);
                    }
                }
            }
        }
        // The photo listener sees every result, whatever the request or result code, and filters
        // for itself.
        if (photoResultLister != null) {
            photoResultLister.result(requestCode, resultCode, intent, this);
        }
        switch (requestCode) {
            // A child page started for result returns its JS payload as "localJSdata", which is
            // handed to the stored open-URI callback.
            case ArenaBaseConstant.FINISH_FOR_RESULT:
                if (resultCode == RESULT_OK) {
                    String jsData = intent.getStringExtra("localJSdata");
                    openUriCallback.executeCallback(jsData);
                }
                break;
            // Request 1006 returns the map search result as a serialized ResponseBeanGetLocation
            // for the stored address callback.
            case 1006:
                if (intent != null) {
                    ResponseBeanGetLocation responseBeanGetLocation = (ResponseBeanGetLocation) intent.getSerializableExtra("mapViewSearchResult");
                    chooseAddressCallback.choose(responseBeanGetLocation);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The intercept is one-shot: the page is told "ok" and the field cleared. If it
            // consumes the event, nothing else happens; otherwise handling falls through to web
            // history.
            if (interceptBack != null) {
                if (interceptBack.getBackFunction()!=null){
                    interceptBack.getBackFunction().onCallBack(CallBackResponseGenerator.getInstance().getSuccess("ok"));
                }
                if (interceptBack.isConsumeNativeEvent()) {
                    interceptBack = null;
                    return true;
                }else {
                    interceptBack=null;
                }
            }
            // With history, back navigates inside the page and the key is consumed; without it,
            // the activity finishes and the event still reaches the superclass.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Stopping, blanking the content and detaching from the parent happen before destroy
            // so the view no longer renders or holds the layout; destroy errors are only logged.
            mWebView.stopLoading();
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            try {
                mWebView.destroy();
            } catch (Exception e) {
                Log.e("error", e.getMessage());
            }
            mWebView = null;
        }
        super.onDestroy();
        if (nativeCallH5Receiver != null) {
            unregisterReceiver(nativeCallH5Receiver);
        }
        if (wxResultReceiver != null) {
            // The static WeChat-pay result callback is cleared before unregistering so it no
            // longer holds the page's callback.
            WxResultReceiver.setWxResultCallback(null);
            unregisterReceiver(wxResultReceiver);

        }
    }

    /**
     * 扫码返回的结果
     *
     * @param scanCodeListener
     */
    public void setScanCodeListener(ScanCodeListener scanCodeListener) {
        this.scanCodeListener = scanCodeListener;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // ExtraBridge's requests are told apart by request code, with the saved data and callback
        // passed along; every other code is assumed to come from PhotoUtil.
        if (requestCode == ExtraBridge.EXTRA_REQ_CODE) {
            ExtraBridge.onRequestPermissionsResult(requestCode, permissions, grantResults, currentData, currentCallback);
        } else {
            PhotoUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, WebViewActivity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 初始化标题
     */
    protected void initNavigationViewObject() {
        // Depends on intentName already being set by onCreate; the title bar stays laid out but
        // hidden in whole-webview mode.
        navigationTitleView.setText(intentName);
        backButton.setVisibility(View.VISIBLE);
        rightContainer = findViewById(R.id.right_container);
        relativeLayout = findViewById(R.id.layout_titlebar);
        if (isWholeWebView) {
            relativeLayout.setVisibility(View.GONE);
        }
        //导航返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Default back behaviour; setNavigationBarProperties may later replace this
                // listener.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        buttonExit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置导航栏标题
     *
     * @param title 标题内容
     */
    public void setTitle(String title, String titleColor) {
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse,
        // for example "red1".
        navigationTitleView.setText(title);
        if (StrUtils.isNotNull(titleColor)) {
            navigationTitleView.setTextColor(Color.parseColor(titleColor));
        }
    }

    /**
     * 设置菜单
     *
     * @param backgroundColor
     * @param textColor
     * @param menuList
     */
    public void setNavigationBarRightMenu(String backgroundColor, String textColor, List<MenuItem> menuList, final CallBackFunction callBackFunction) {
        // A non-empty list replaces every existing button, and each click reports its MenuItem to
        // the page's callback; an empty list just clears the container.
        if (menuList != null && !menuList.isEmpty()) {
            rightContainer.removeAllViews();
            for (final MenuItem menuItem : menuList) {
                IconFontButton menuButton = createMenuButton(backgroundColor, textColor, menuItem);
                menuButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBackFunction != null) {
                            callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(menuItem));
                        }
                    }
                });
                rightContainer.addView(menuButton);
            }
        } else if (menuList.isEmpty()) {
            rightContainer.removeAllViews();
        }
    }

    /**
     * 设置navigationbar的属性
     *
     * @param backgroundColor
     * @param navigationBarVisible 隐藏或显示
     * @param backButtonVisible    返回按钮隐藏或显示
     * @param closeButtonVisible   关闭按钮隐藏或显示
     * @param callbackAble         是否callback
     * @param callback
     */
    public void setNavigationBarProperties(String backgroundColor, boolean navigationBarVisible, boolean backButtonVisible, boolean closeButtonVisible, final boolean callbackAble, final CallBackFunction callback) {
        if (StrUtils.isNotNull(backgroundColor)) {
            relativeLayout.setBackgroundColor(Color.parseColor(backgroundColor));
        }
        //设置导航栏显示或隐藏
        relativeLayout.setVisibility(navigationBarVisible ? View.VISIBLE : View.INVISIBLE);
        backButton.setVisibility(backButtonVisible ? View.VISIBLE : View.GONE);
        //设置backButton点击事件
        if (backButtonVisible && callbackAble && callback != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickType clickType = new ClickType();
                    clickType.setType("close");
                    if (mWebView.canGoBack()) {
                        clickType.setLastPage(false);
                    } else {
                        clickType.setLastPage(true);
                    }
                    callback.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(clickType));
                }
            });
        } else {
            // Without callback mode the default history-or-finish listener is restored, undoing
            // any earlier callback listener.
            backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }
        buttonExit.setVisibility(closeButtonVisible ? View.VISIBLE : View.INVISIBLE); //关闭按钮
    }

    /**
     * 根据menu 生成IconfontButton
     *
     * @param backgroundColor
     * @param menuItem
     * @return
     */
    public IconFontButton createMenuButton(String backgroundColor, String textColor, MenuItem menuItem) {
        // Prefers the icon font file at AppConfig.getARENAICON() and falls back to the bundled
        // asset font when loading that file throws.
        Typeface typeface;
        try {
            typeface = Typeface.createFromFile(AppConfig.getARENAICON());
        } catch (Exception e) {
            //设置字体
            typeface = Typeface.createFromAsset(getAssets(), AppConfig.getAssetsFontIconfont());
        }
        //创建菜单按钮
        IconFontButton menuButton = new IconFontButton(this, null, typeface, menuItem.getIconId(), menuItem.getText());
        // Empty colours leave IconFontButton's defaults; textColor is applied to both the label
        // and the icon glyph.
        if (StrUtils.isNotNull(backgroundColor)) {
            menuButton.setBackgroundColor(backgroundColor);
        }
        if (StrUtils.isNotNull(textColor)) {
            menuButton.setTextColor(textColor);
            menuButton.setIconColor(textColor);
        }
        return menuButton;
    }


    /**
     * Starts a remote page with the native title bar; the NoNativeTitle variant differs only by
     * also setting IS_WHOLE_WEBVIEW.
     */
    public static void actionStartUrl(Activity activity,String url, String intent_name) {
        Intent intent = new Intent(activity,WebViewActivity.class);
        intent.putExtra(WebViewActivity.IS_REMOTE_URL, true);
        intent.putExtra(WebViewActivity.REMOTE_URL, url);
        intent.putExtra(WebViewActivity.REMOTE_NAME, intent_name);
        activity.startActivity(intent);
    }

    public static void actionStartUrlNoNativeTitle(Activity activity, String url, String intent_name) {
        Intent intent = new Intent(activity,WebViewActivity.class);
        intent.putExtra(WebViewActivity.IS_REMOTE_URL, true);
        intent.putExtra(WebViewActivity.REMOTE_URL, url);
        intent.putExtra(WebViewActivity.REMOTE_NAME, intent_name);
        intent.putExtra(WebViewActivity.IS_WHOLE_WEBVIEW, true);
        activity.startActivity(intent);
    }
    /**
     * 拦截back设置
     *
     * @param interceptBack
     */
    public void setInterceptBack(ExtraBridge.InterceptBack interceptBack) {
        this.interceptBack = interceptBack;
    }

    /**
     * 横竖屏切换时调整布局：竖屏清除内边距，横屏隐藏与网页标题同级的其他控件及“缓存”控件
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientation is read from the activity's resources, which the superclass call has already
        // updated to the new configuration.
        super.onConfigurationChanged(newConfig);
        // The listener waits for the next layout pass of the decor view, when the views to be
        // hidden exist, and removes itself only once removeChild finds the page title.
        final View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v,
                                       int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                final View decorView = getWindow().getDecorView();
                if (decorView instanceof ViewGroup) {
                    removeChild((ViewGroup) decorView, this);
                }
            }

        };
        int mCurrentOrientation = this.getResources().getConfiguration().orientation;
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            if (container_web.getPaddingRight() > 0 || container_web.getPaddingLeft() > 0) {
                // Portrait simply clears any side padding; nothing hidden in landscape is made
                // visible again.
                container_web.setPadding(0, 0, 0, 0);
            }
        } else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            getWindow().getDecorView().addOnLayoutChangeListener(onLayoutChangeListener);
        }
    }

    /**
     * Walks the whole view tree depth-first. Under the parent of a TextView showing the page
     * title, every child except the first is hidden and the layout listener removed; any TextView
     * reading "缓存" is hidden too. Children are hidden, not removed, so childCount stays valid
     * during the loop.
     */
    private void removeChild(ViewGroup viewGroup, View.OnLayoutChangeListener onLayoutChangeListener) {
        // A null title never equals a text, so nothing is hidden under a title's parent and the
        // listener stays attached.
        String title = mWebView.getTitle();
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                removeChild((ViewGroup) childAt, onLayoutChangeListener);
            }
            if (childAt instanceof TextView) {
                CharSequence mText = ((TextView) childAt).getText();
                if (mText != null) {
                    String mTextTemp = mText.toString();
                    if (mTextTemp.equals(title)) {
                        ViewGroup viewGroup1 = (ViewGroup) childAt.getParent();
                        int count = viewGroup1.getChildCount();
                        for (int j = 0; j < count; j++) {
                            if (j != 0) {
                                View child = viewGroup1.getChildAt(j);
                                child.setVisibility(View.INVISIBLE);
                            }
                        }
                        getWindow().getDecorView().removeOnLayoutChangeListener(onLayoutChangeListener);
                    }
                    if (mTextTemp.equals("缓存")) {
                        childAt.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }
}
