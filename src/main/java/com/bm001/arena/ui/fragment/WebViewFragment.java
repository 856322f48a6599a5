/*
 * Hosts an X5 (Tencent TBS) bridge WebView page whose address comes from the fragment arguments:
 * either a remote URL loaded directly, or a routed page that is first resolved to a local file.
 * fetchData picks the branch. The local branch asks Center for the file, stores its path in
 * remoteUrl on success and posts DOWNLOAD_DONE_WBFMT to MyHandler, which then calls initWebView.
 * initWebView configures the view, exposes JavaScript objects, registers every configured bridge
 * handler and loads the page, appending the argument values to local file URLs through
 * getWithValueUrl.
 */
package com.bm001.arena.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.network.bean.Router;
import com.bm001.arena.network.routercenter.Center;
import com.bm001.arena.network.routercenter.DownloadManager;
import com.bm001.arena.h5.view.MyWebViewClient;
import com.bm001.arena.ui.controller.bridges.ConfigAllBridge;
import com.bm001.arena.ui.controller.bridges.DefaultBridge;
import com.bm001.arena.ui.controller.bridges.NativeParamsBridge;
import com.bm001.arena.ui.controller.bridges.Token4WebView;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.h5.bridge.BridgeHandler;
import com.bm001.arena.h5.view.TbsBridgeWebView;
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

public class WebViewFragment extends BaseLazyFragment {
    public static final String INTENT_URL = "intent_url";

    public static final String INTENT_MAPS = "intentMaps";
    public static final String IS_REMOTE_URL = "isRemoteUrl";
    public static final String REMOTE_URL = "remoteUrl";
    /**
     * Message code posted when the local file is resolved; MyHandler answers it by building and
     * loading the WebView.
     */
    public static final int DOWNLOAD_DONE_WBFMT = 11;
    @BindView(R.id.webView)
    TbsBridgeWebView mWebView;
    @BindView(R.id.webProgressBar)
    ProgressBar mProgressbar;
    private boolean isRemoteUrl = false;
    private String remoteUrl = "https://www.portal.example";
    private String intentUri;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * initWebView runs there rather than on the download callback's thread.
     */
    private Handler handler = new MyHandler(this);
    private BaseActivity baseActivity;

    /**
     * Only INTENT_URL is set, so IS_REMOTE_URL reads as false in fetchData and fragments made here
     * always take the local-file route.
     */
    public static WebViewFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_URL, url);
        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * 获取webview 加载网页的信息
     */
    @Override
    public void fetchData() {
        // remoteUrl first takes INTENT_URL and is then replaced: by REMOTE_URL in the remote
        // branch, or later by the resolved local path in the local branch. Without arguments
        // nothing is loaded.
        Bundle arguments = getArguments();
        if (arguments != null) {
            remoteUrl = arguments.getString(INTENT_URL);

            isRemoteUrl = arguments.getBoolean(IS_REMOTE_URL, false);

            if (isRemoteUrl) {
                remoteUrl = arguments.getString(REMOTE_URL);
                initWebView();
            } else {
                intentUri = arguments.getString(INTENT_URL);
                loadLocalFile();
            }
        }
    }

    private void loadLocalFile() {

        // Uses baseActivity, which is only set in onAttach, so this needs the fragment to be
        // attached first.
        baseActivity.showLoadingDialog();

        Center.getInstance().getRouterLocalFile(intentUri, new DownloadManager.DownloadRouterCallBack() {
            @Override
            public void onSuccess(Router router) {

                baseActivity.dismissLoadingDialog();
                // The resolved local path becomes the address that initWebView turns into a file
                // URL; the WebView is built through the handler instead of here.
                remoteUrl = router.getLocal_remote_file();

                Message message = new Message();
                message.what = DOWNLOAD_DONE_WBFMT;
                handler.sendMessage(message);

            }

            @Override
            public void onFailure(String msg) {
                baseActivity.dismissLoadingDialog();
                // On failure the WebView is never initialised, so the page stays blank apart from
                // this toast.
                Toast.makeText(AppContext.getInstance(), msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        mWebView.setWebViewClient(new MyWebViewClient(mWebView));
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and later, HTTP resources inside an HTTPS page are blocked.
            mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setDrawingCacheEnabled(true);
        mWebView.setDefaultHandler(new DefaultBridge(mWebView));
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress 100 hides the bar; any lower value shows it again if hidden and updates
                // it, so each new load brings the bar back.
                if (newProgress == 100) {
                    mProgressbar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == mProgressbar.getVisibility()) {
                        mProgressbar.setVisibility(View.VISIBLE);
                    }
                    mProgressbar.setProgress(newProgress);
                }
            }
        });
        if (!isRemoteUrl || TbsBridgeWebView.isTrustedPage(remoteUrl)) { // 令牌只给本地页面和自家H5页面
            mWebView.addJavascriptInterface(new NativeParamsBridge(mWebView), "nativeParams");
            mWebView.addJavascriptInterface(new Token4WebView(mWebView), "token");
        }
        registerHandler();
        if (isRemoteUrl && remoteUrl.contains("http")) {
            mWebView.loadUrl(remoteUrl);

        } else {
            String getWithValueUrl = getWithValueUrl(remoteUrl);
            mWebView.loadUrl("file://" + getWithValueUrl);
        }
    }

    /**
     * 注入bridge
     */
    private void registerHandler() {
        //读取Bridge配置
        ConfigAllBridge configAllBridge = new ConfigAllBridge();
        // Each JS API name maps to a handler class that must have a public (TbsBridgeWebView,
        // String) constructor; the name is passed to it and used as the registration key.
        HashMap<String, Class<? extends BridgeHandler>> jsApiMapping = configAllBridge.getJsApiMapping();
        Iterator<String> iterator = jsApiMapping.keySet().iterator();
        while (iterator.hasNext()) {
            String jsApiName = iterator.next();
            Class<? extends BridgeHandler> bridgeHandlerClass = jsApiMapping.get(jsApiName);
            try {
                Constructor<? extends BridgeHandler> constructor = bridgeHandlerClass.getConstructor(TbsBridgeWebView.class, String.class);
                BridgeHandler bridgeHandler = constructor.newInstance(mWebView, jsApiName);
                mWebView.registerHandler(jsApiName, bridgeHandler);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取intentMaps 给url 赋值
     *
     * @param url
     * @return url
     */
    public String getWithValueUrl(@NonNull String url) {
        try {
            // A missing or non-HashMap INTENT_MAPS, or absent arguments, throws into the catch
            // below, which logs and returns url unchanged.
            HashMap<String, Object> map = (HashMap<String, Object>) getArguments().getSerializable(INTENT_MAPS);
            if (map == null) {
                map = new HashMap<>();
            }
            Bundle values = getArguments().getBundle("bundle");
            if (values != null) {
                Set<String> keySet = values.keySet();
                for (String s : keySet) {
                    Object o = values.get(s);
                    if (o != null) {
                        // Values from the nested "bundle" are stored as their toString() and
                        // replace INTENT_MAPS entries with the same key.
                        map.put(s, o.toString());
                    }
                }
            }
            if (!map.isEmpty()) {
                StringBuilder sb = new StringBuilder(url);
                /*读取子路由*/
                if (map.get(Constant.CHILD_ROUTE) != null) {
                    // The child route goes after the path as a hash route and is removed so it is
                    // not also sent as a query parameter. Example: "/a/index.html" with
                    // {CHILD_ROUTE: "detail", id: "5"} gives "/a/index.html#/detail?id=5".
                    String childRoute = (String) map.get(Constant.CHILD_ROUTE);
                    sb.append("#/").append(childRoute);
                    map.remove(Constant.CHILD_ROUTE);
                }
                /*读取参数*/
                if (url.contains("?")) {
                    sb.append("&");
                } else {
                    sb.append("?");
                }
                int i = 0;
                // Pairs follow HashMap iteration order and are appended as given, without URL
                // encoding.
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    if (i > 0) {
                        sb.append("&");
                    }
                    sb.append(entry.getKey()).append("=").append(entry.getValue());
                    i++;
                }
                url = sb.toString();
            }
        } catch (Exception e) {
            LogUtils.d("类型转换出错！");
        }
        return url;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a BaseActivity; it is kept for the loading dialog shown
        // in loadLocalFile.
        baseActivity = ((BaseActivity) context);
    }

    private static class MyHandler extends Handler {
        /**
         * A weak reference lets a pending message arrive after the fragment is collected; the
         * message is then dropped instead of keeping the fragment alive.
         */
        private WeakReference<WebViewFragment> weakOuter;

        public MyHandler(WebViewFragment activity) {
            this.weakOuter = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WebViewFragment outer = weakOuter.get();
            if (outer != null) {
                switch (msg.what) {
                    case DOWNLOAD_DONE_WBFMT:
                        outer.initWebView();

                        break;
                    default:
                        break;
                }
            }
        }
    }
}
