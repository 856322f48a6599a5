package com.bm001.arena.h5;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.service.layer.web.WebService;
import com.bm001.arena.service.layer.web.WebServiceProxy;
import com.bm001.arena.util.UIUtils;
import com.tencent.smtt.sdk.QbSdk;

import java.util.Map;

/**
 * Forwards every call to a WebServiceProxy found through ARouter. With no proxy, calls do nothing
 * and return false.
 */
public class WebServiceImpl implements WebService {

    private WebServiceProxy mWebServiceProxy;

    /**
     * While the lookup returns null it is retried on every call; the first non-null result is
     * cached.
     */
    public WebServiceProxy getWebServiceProxy() {
        if (mWebServiceProxy == null) {
            mWebServiceProxy = ARouter.getInstance().navigation(WebServiceProxy.class);
        }
        return mWebServiceProxy;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void initConfig() {
        WebServiceProxy proxy = getWebServiceProxy();
        if (proxy != null) {
            proxy.initConfig();
        }

        // 已同意隐私协议后延迟初始化X5内核
        UIUtils.postDelayed(() -> {
            if (CacheApplication.getInstance().readSpCache(
                    "privacy_read_flag",
                    boolean.class,
                    false)) {
                if (!QbSdk.getIsInitX5Environment()) {
                    QbSdk.initX5Environment(UIUtils.getContext(), null);
                }
            }
        }, 5000);
    }

    @Override
    public boolean requestOpenPage(String requestKey, String url, Map<String, Object> params, Activity activity) {
        WebServiceProxy proxy = getWebServiceProxy();
        if (proxy != null) {
            return proxy.requestOpenPage(requestKey, url, params, activity);
        }
        return false;
    }

    @Override
    public boolean pageAction(String requestKey) {
        WebServiceProxy proxy = getWebServiceProxy();
        if (proxy != null) {
            return proxy.pageAction(requestKey);
        }
        return false;
    }
}
