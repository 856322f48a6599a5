/*
 * Hosts a full-screen bridged web view and decides what it loads from the holder's WebViewData: a
 * remote URL, a local file path, or a scan-debug address taken from the params. refreshView picks
 * the address and calls initWebView, which configures settings, the progress UI, the JS interfaces
 * and bridge handlers, then loads the page. Handler classes live in the static BRIDGE_CONFIG map,
 * shared by every holder and filled only on first use. Intent extras are appended to the address
 * as a query string and optional hash route before loading.
 */
package com.bm001.arena.h5.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.h5.R;
import com.bm001.arena.h5.bridge.BridgeHandler;
import com.bm001.arena.h5.bridge.items.DefaultBridge;
import com.bm001.arena.h5.bridge.items.ExtraBridge;
import com.bm001.arena.h5.bridge.items.GeolocationBridge;
import com.bm001.arena.h5.bridge.items.NavigationBarBridge;
import com.bm001.arena.h5.bridge.items.PayBridge;
import com.bm001.arena.h5.bridge.items.SessionBridge;
import com.bm001.arena.h5.bridge.items.UtilBridge;
import com.bm001.arena.h5.jsInterface.NativeParamsBridge;
import com.bm001.arena.h5.jsInterface.Token4WebView;
import com.bm001.arena.h5.view.MyWebViewClient;
import com.bm001.arena.h5.view.TbsBridgeWebView;
import com.bm001.arena.util.BundleUtil;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.widget.message.MessageManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * @description: 全屏展示H5的类
 */
public class WebViewHolder extends BaseHolder<WebViewData> {
    /**
     * Key in data.param whose value becomes the page address when scan debugging is on.
     */
    public static final String QRCODE_RESULT = "qrCodeResult";
    public static final String QRCODE_DEBUG = "qrCodeDebug";
    /**
     * Shared across all instances: maps a bridge handler name to a class that must have a public
     * (TbsBridgeWebView, String) constructor, which registerHandler uses.
     */
    public static final Map<String, Class<? extends BridgeHandler>> BRIDGE_CONFIG = new HashMap(30);
    /**
     * Param key whose value is moved out of the query string and appended as a "#/" route.
     */
    public static String CHILD_ROUTE = "Child_Route";
    public TbsBridgeWebView mWebView;
    private ProgressBar progressBar;
    private static final String umengEventJs = "window.loadURL=function(a){var b;b=document.createElement('iframe'),b.setAttribute('src',a),b.setAttribute('style','display:none;'),b.setAttribute('height','0px'),b.setAttribute('width','0px'),b.setAttribute('frameborder','0'),document.body.appendChild(b),b.parentNode.removeChild(b),b=null},window.exec=function(a,b){var c={functionName:a,arguments:b},d=JSON.stringify(c),e='umeng:'+d;window.loadURL(e)},window.onEventWithParameters=function(a,b){window.exec('onEventWithParameters',[a,b])},window.umengEvent=function(){document.addEventListener&&document.addEventListener('DOMContentLoaded',function(){document.removeEventListener('DOMContentLoaded',arguments.callee,!1),'onhashchange'in window&&window.addEventListener('hashchange',function(){var b={0} + ':' + window.location.pathname;window.onEventWithParameters('pageShow',{screenName:b})}),document.body.onclick=function(a){var d,b=a.target,c=b.dataset;c&&(d=c.eventId,d&&(delete c.eventId,window.onEventWithParameters(d,c)))}},!1)},window.umengEvent();";

    public WebViewHolder(Activity activity) {
        super(activity);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_webview;
    }

    @Override
    protected void initViewConfig() {
        this.mWebView = (TbsBridgeWebView) findViewById(R.id.webView);
        this.progressBar = (ProgressBar) findViewById(R.id.webProgressBar);
    }

    /**
     * Picks one of three sources. A remote URL copies intentUri into loadFileUrl. A non-empty
     * loadFileUrl is used as is. Otherwise the view loads only if the qrCodeDebug flag is set in
     * the params, in which case it loads the scanned address as a remote page; if the flag is not
     * set, nothing is loaded.
     */
    @Override
    public void refreshView() {
        if (data == null) {
            return;
        }
        if (data.isRemoteUrl) { //远程url直接加载h5
            data.loadFileUrl = data.intentUri;
            initWebView();
        } else if (!TextUtils.isEmpty(data.loadFileUrl)) {// h5地址不为空时候直接初始化
            initWebView();
        }
        else { // 地址为空，则需要判断是否为扫码调试
            Bundle bundle = BundleUtil.getBundleByMap((HashMap) data.param);
            boolean qrCodeDebug = bundle.getBoolean(QRCODE_DEBUG);
            if (qrCodeDebug) {
                data.isRemoteUrl = true;
                data.loadFileUrl = bundle.getString(QRCODE_RESULT);
                data.intentName = "调试";
                initWebView();
            }
        }
    }

    /**
     * Settings, clients, interfaces and handlers are all attached before loadUrl, so the first
     * page already sees the bridge. An empty address finishes the activity only after this setup.
     */
    private void initWebView() {
        if (mWebView == null) {
            return;
        }
        mWebView.setWebViewClient(new MyWebViewClient(mWebView));
        mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        WebSettings webSettings = mWebView.getSettings();
        if (!TextUtils.isEmpty(data.loadFileUrl) && data.loadFileUrl.startsWith("file://")) { // 本地文件
            // 加载本地文件时需要开启文件访问
            webSettings.setAllowFileAccess(true);
        }
        webSettings.setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setDrawingCacheEnabled(true);
        mWebView.setDefaultHandler(new DefaultBridge(mWebView));
        // Every progress change goes to dealProgressWithTitle, which hides the loading UI at 100.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                if (progress == 100) {
                    dealProgressWithTitle(progress, webView);
                    boolean isRemoteUrl = data.isRemoteUrl;
                } else {
                    dealProgressWithTitle(progress, webView);
                }
            }
        });

        // The nativeParams and token objects are exposed to local pages and to remote pages for
        // which isTrustedPage returns true; other remote pages get neither.
        if (!data.isRemoteUrl || TbsBridgeWebView.isTrustedPage(data.loadFileUrl)) { // 令牌只给本地页面和自家H5页面
            mWebView.addJavascriptInterface(new NativeParamsBridge(mWebView), "nativeParams");
            mWebView.addJavascriptInterface(new Token4WebView(mWebView),"token");
        }

        registerHandler();

        if (TextUtils.isEmpty(data.loadFileUrl)) {
            data.activity.finish();
        } else {
            String withValueUrl = getWithValueUrl(data.loadFileUrl);
            if (data.isRemoteUrl && data.loadFileUrl.contains("http")) { // h5标识对应的为url，且当前地址本身为url
                loadUrl(withValueUrl);
            } else { // h5标识所对应的不为url或者当前地址不为url，则均为本地文件
                if (!withValueUrl.startsWith("file://")) {
                    withValueUrl = "file://" + withValueUrl;
                }
                mWebView.loadUrl(withValueUrl);
            }
        }
    }


    /**
     * Sends data.headerParam with the request only when it has entries; a null or empty map uses
     * the plain load.
     */
    private void loadUrl(String url) {
        if (data.headerParam == null || data.headerParam.size() == 0) {
            mWebView.loadUrl(url);
            return;
        }
        mWebView.loadUrl(url, data.headerParam);
    }

    /**
     * Each bridge's static config() runs only while the shared map is empty, so later holders
     * reuse whatever those calls left in it. Each holder still builds fresh handler instances
     * bound to its own web view.
     */
    private void registerHandler() {
        if (BRIDGE_CONFIG.size() == 0) { // 采用静态注册方式来做js-native注册
            ExtraBridge.config();
            GeolocationBridge.config();
            NavigationBarBridge.config();
            PayBridge.config();
            SessionBridge.config();
            UtilBridge.config();
        }
        Set<String> keySet = BRIDGE_CONFIG.keySet();
        for (String keyName : keySet) {
            Class<? extends BridgeHandler> aClass = BRIDGE_CONFIG.get(keyName);
            try {
                // getConstructor finds only a public constructor; a class without one, or one
                // whose constructor throws, is logged and skipped, so its name is never
                // registered.
                Constructor<? extends BridgeHandler> constructor = aClass.getConstructor(TbsBridgeWebView.class, String.class);
                BridgeHandler handler = constructor.newInstance(mWebView, keyName);
                mWebView.registerHandler(keyName, handler);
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

    /**
     * Full-screen views use the global progress dialog; others use the inline bar, shown again
     * whenever it was hidden. Below 100 the dialog is requested on each progress event, and at 100
     * it is closed or the bar hidden.
     */
    private void dealProgressWithTitle(int progress, WebView webView) {
        if (progress == 100) {
            if (data.isWholeWebView) { // 是否为webview全屏显示，用于处理loading显示
                MessageManager.closeProgressDialog();
            } else {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            if (data.isWholeWebView) { // 是否为webview全屏显示，用于处理loading显示
                MessageManager.showProgressDialog("加载中...");
            } else {
                if (View.GONE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(progress);
            }
        }
    }


    /**
     * 获取拼接字段的url
     * @param url
     * @return
     */
    public  String getWithValueUrl(String url){
        try {
            // The serializable extra is used directly, so removing Child_Route below also changes
            // the map held by the intent.
            HashMap< String ,String> paramMap = (HashMap< String , String>) data.intent.getSerializableExtra("intentMaps");
            if(paramMap==null){
                paramMap=new HashMap<String , String>();
            }
            Bundle bundle=data.intent.getBundleExtra("bundle");
            if(bundle!= null) {
                for (String key : bundle.keySet()) {
                    Object obj = bundle.get(key);
                    if (obj != null) {
                        // Values are stored with toString() and appended without URL encoding.
                        paramMap.put(key, obj.toString());
                    }
                }
            }
            if(!paramMap.isEmpty()){
                StringBuilder builder=new StringBuilder(url);
                if(paramMap.get(CHILD_ROUTE)!=null){
                    String childRoute = paramMap.get(CHILD_ROUTE);
                    builder.append("#/");
                    builder.append(childRoute);
                    paramMap.remove(CHILD_ROUTE);
                }
                if(url.contains("?")){
                    builder.append("&");
                }else{
                    builder.append("?");
                }
                int count=0;
                Iterator< Map.Entry<String , String>> it= paramMap.entrySet().iterator();
                while (it.hasNext()){
                    Map.Entry<String , String> entry=it.next();
                    if(count>0){
                        builder.append("&");
                    }
                    builder.append(entry.getKey()).append("=").append((Object) entry.getValue());
                    count++;
                }
                return builder.toString();
            }
        }catch (Exception e){
            // Any failure, such as an extra of another type, is logged and the unmodified url is
            // returned.
            LogUtils.d("类型转换出错！");
        }
        return url;
    }
    public void reload(String url) {
        loadUrl(url);
    }
}
