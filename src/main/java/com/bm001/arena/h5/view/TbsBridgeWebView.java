package com.bm001.arena.h5.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.h5.bridge.BridgeConfig;
import com.bm001.arena.h5.bridge.BridgeHandler;
import com.bm001.arena.h5.bridge.WebViewJavascriptBridge;
import com.bm001.arena.widget.tbs.CallBackFunction;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * X5 WebView carrying the JS bridge: the page calls
 * WebViewJavascriptBridge.callHandler(name, data, cb) and the native handler registered under that name
 * answers through its CallBackFunction; native calls page handlers through callHandler.
 * Messages travel as JSON {handlerName, data, callbackId} / {responseId, responseData}; only the app's own
 * pages (isBridgePage) are answered.
 */
public class TbsBridgeWebView extends WebView implements WebViewJavascriptBridge {

    private static final String JS_INTERFACE = "__bmNativeBridge";
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private BridgeHandler defaultHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long uniqueId;
    private volatile String pageUrl;

    public TbsBridgeWebView(Context context) {
        super(context);
        init();
    }

    public TbsBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TbsBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeReceiver(), JS_INTERFACE);
        setWebViewClient(new MyWebViewClient(this));
    }

    /**
     * Whether a page opened as a remote address may have the user token and the native params:
     * one its caller loads as a local file (no "http" in it), or the app's own H5 hosts over https.
     */
    public static boolean isTrustedPage(String url) {
        Uri uri = Uri.parse(String.valueOf(url));
        return url == null || !url.contains("http") || "https".equals(uri.getScheme())
                && ("oss.vendor.example".equals(uri.getHost()) || "h5.arena.example".equals(uri.getHost()));
    }

    /** Remembers the page now starting (MyWebViewClient, main thread) for isPageTrusted. */
    void setPageUrl(String url) {
        pageUrl = url;
    }

    /**
     * Whether the page now shown may have the user token and the native params: a local page or one trusted by
     * isTrustedPage. Read from the JS interfaces' background thread, where getUrl() must not be called.
     */
    public boolean isPageTrusted() {
        String url = pageUrl;
        return isTrustedPage(url) || url.startsWith("file:");
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    private void doSend(String handlerName, String data, CallBackFunction responseCallback) {
        try {
            JSONObject message = new JSONObject();
            if (data != null) {
                message.put("data", data);
            }
            if (responseCallback != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
            if (!TextUtils.isEmpty(handlerName)) {
                message.put("handlerName", handlerName);
            }
            dispatchToJs(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dispatchToJs(JSONObject message) {
        final String js = "javascript:" + BridgeConfig.customJs + "._handleMessageFromNative("
                + JSONObject.quote(message.toString()) + ");";
        runOnMain(() -> loadUrl(js));
    }

    /** Injects the JS side of the bridge; called when a page has finished loading. */
    public void injectBridgeJs() {
        loadUrl("javascript:" + BRIDGE_JS.replace("WVJB", BridgeConfig.customJs));
    }

    /**
     * Whether the page now shown may send to the native handlers: a local page, one trusted by isTrustedPage,
     * or one of the app's own server; a foreign page reached by a link is not.
     */
    private boolean isBridgePage() {
        String url = getUrl();
        return isTrustedPage(url) || url.startsWith("file:") || url.startsWith(BasisConfigConstant.SERVER_URL + "/");
    }

    /** Handles one JSON message sent by the page (runs on the main thread); one from a foreign page is dropped. */
    void handleMessageFromJs(String json) {
        if (!isBridgePage()) {
            return;
        }
        try {
            JSONObject message = new JSONObject(json);
            String responseId = message.optString("responseId", null);
            if (!TextUtils.isEmpty(responseId)) {
                CallBackFunction function = responseCallbacks.remove(responseId);
                if (function != null) {
                    function.onCallBack(message.optString("responseData", null));
                }
                return;
            }
            final String callbackId = message.optString("callbackId", null);
            CallBackFunction responseFunction = new CallBackFunction() {
                @Override
                public void onCallBack(String responseData) {
                    if (TextUtils.isEmpty(callbackId)) {
                        return;
                    }
                    try {
                        JSONObject response = new JSONObject();
                        response.put("responseId", callbackId);
                        response.put("responseData", responseData);
                        dispatchToJs(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            String handlerName = message.optString("handlerName", null);
            BridgeHandler handler = TextUtils.isEmpty(handlerName) ? defaultHandler : messageHandlers.get(handlerName);
            if (handler == null) {
                handler = defaultHandler;
            }
            if (handler != null) {
                handler.handler(message.optString("data", null), responseFunction);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    private class NativeReceiver {
        @JavascriptInterface
        public void send(final String json) {
            runOnMain(() -> handleMessageFromJs(json));
        }
    }

    private static final String BRIDGE_JS = "(function(){if(window.WVJB){return;}"
            + "var handlers={},callbacks={},uid=1,defaultHandler=null,queue=[];"
            + "function post(m){window." + JS_INTERFACE + ".send(JSON.stringify(m));}"
            + "function send(data,cb){doSend({data:data},cb);}"
            + "function doSend(m,cb){if(m.data!==undefined&&typeof m.data!=='string'){m.data=JSON.stringify(m.data);}"
            + "if(cb){var id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}post(m);}"
            + "function dispatch(m){if(m.responseId){var f=callbacks[m.responseId];if(f){f(m.responseData);delete callbacks[m.responseId];}return;}"
            + "var rcb=m.callbackId?function(d){post({responseId:m.callbackId,responseData:d});}:function(){};"
            + "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;if(!h){h=defaultHandler;}if(h){h(m.data,rcb);}}"
            + "window.WVJB={init:function(h){defaultHandler=h;var q=queue;queue=null;for(var i=0;i<q.length;i++){dispatch(q[i]);}},"
            + "send:send,registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){doSend({handlerName:n,data:d},cb);},"
            + "_handleMessageFromNative:function(s){var m=JSON.parse(s);if(queue&&!m.responseId&&!m.handlerName){queue.push(m);}else{dispatch(m);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WVJBReady');e.bridge=window.WVJB;document.dispatchEvent(e);})();";
}
