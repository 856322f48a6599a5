package com.bm001.ehome.h5;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.android.action.selectData.IndexModeSelectDataActivity;
import com.bm001.arena.android.print.PrintDeviceManageActivity;
import com.bm001.arena.h5.activity.WebViewActivity;
import com.bm001.arena.h5.view.TbsBridgeWebView;
import com.bm001.ehome.AppStartRunner;
import com.bm001.stub.backend.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The H5 page (/h5/webView) and its JS bridge, driven as a page would: JSON messages into the bridge. */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        app = RuntimeEnvironment.getApplication();
        AppStartRunner.pointAt(server);
        // ARouter inits once per JVM; context-less navigation() must use this test's Application
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens /h5/webView as the app's openLink does (remote) or as a local page (pay receiver registered). */
    private WebViewActivity openPage(boolean remote, String url) throws Exception {
        ARouter.getInstance().build("/h5/webView").withBoolean("isRemoteUrl", remote)
                .withString(remote ? "intentUri" : "loadFileUrl", url).withString("intentName", "测试页").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return (WebViewActivity) AppStartRunner.follow(app, intent, 1);
    }

    private static WebView inner(TbsBridgeWebView view) {
        return (WebView) view.getView();
    }

    /** Sends one page → native message through the bridge's JS interface; returns the native answer, or null. */
    private JSONObject call(TbsBridgeWebView view, String api, String data) throws Exception {
        Object receiver = shadowOf(inner(view)).getJavascriptInterface("__bmNativeBridge");
        Method send = receiver.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        String before = shadowOf(inner(view)).getLastLoadedUrl();
        JSONObject m = new JSONObject().put("data", data).put("callbackId", "cb_" + api);
        if (api != null) {
            m.put("handlerName", api);
        }
        send.invoke(receiver, m.toString());
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String url = shadowOf(inner(view)).getLastLoadedUrl();
            if (url != null && !url.equals(before) && url.contains("_handleMessageFromNative(")) {
                String quoted = url.substring(url.indexOf('(') + 1, url.lastIndexOf(')'));
                JSONObject r = new JSONObject(new JSONArray("[" + quoted + "]").getString(0));
                assertEquals("cb_" + api, r.getString("responseId"));
                return r;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void webViewAndNativePagesOpenByRoute() throws Exception {
        String url = server.url() + "/h5/index.html";
        WebViewActivity page = openPage(true, url);
        TbsBridgeWebView view = page.findViewById(com.bm001.arena.h5.R.id.webView);
        assertEquals(url, shadowOf(inner(view)).getLastLoadedUrl());
        assertTrue(AppStartRunner.visibleTexts(page).contains("测试页"));

        ARouter.getInstance().build("/print/PrintDeviceManage").navigation(app);
        Intent print = shadowOf(app).getNextStartedActivity();
        assertEquals(PrintDeviceManageActivity.class.getName(), print.getComponent().getClassName());
        assertTrue(AppStartRunner.visibleTexts(AppStartRunner.follow(app, print, 1)).contains("打印机管理"));

        ARouter.getInstance().build("/nativeAction/IndexModeSelectData").withInt("dataType", 1)
                .withString("pageTitle", "国家选择").navigation(app);
        Intent select = shadowOf(app).getNextStartedActivity();
        assertEquals(IndexModeSelectDataActivity.class.getName(), select.getComponent().getClassName());
        assertTrue(AppStartRunner.visibleTexts(AppStartRunner.follow(app, select, 1)).contains("国家选择"));
    }

    @Test
    public void countryChoiceWithoutItsListClosesTheLoadingAndSaysSo() throws Exception {
        // The country list comes from the CDN host, which this run cannot reach, as when offline.
        ARouter.getInstance().build("/nativeAction/IndexModeSelectData").withInt("dataType", 1)
                .withString("pageTitle", "国家选择").navigation(app);
        Activity select = AppStartRunner.follow(app, shadowOf(app).getNextStartedActivity(), 1);
        assertTrue(AppStartRunner.await(20, () -> "加载失败".equals(AppStartRunner.lastToast())));
        assertTrue(AppStartRunner.visibleTexts(select).toString(), !AppStartRunner.visibleTexts(select).contains("加载中..."));
    }

    @Test
    public void bridgeCallsReachTheirHandlers() throws Exception {
        WebViewActivity page = openPage(true, server.url() + "/h5/index.html");
        TbsBridgeWebView view = page.findViewById(com.bm001.arena.h5.R.id.webView);

        // ExtraBridge: version answers success with the app's version name
        JSONObject version = new JSONObject(call(view, "arena.extra.version", "{}").getString("responseData"));
        assertEquals(1, version.getInt("status"));

        // SessionBridge: set stores silently, get answers the stored value
        call(view, "arena.storage.session.set", "{\"key\":\"k1\",\"value\":\"v1\"}");
        JSONObject got = new JSONObject(call(view, "arena.storage.session.get", "{\"key\":\"k1\"}").getString("responseData"));
        assertEquals("v1", got.getString("data"));

        // GeolocationBridge: stop answers success
        JSONObject stop = new JSONObject(call(view, "arena.device.geolocation.stop", "{}").getString("responseData"));
        assertEquals(1, stop.getInt("status"));

        // NavigationBarBridge: setTitle changes the page title (no answer)
        call(view, "arena.biz.navigation.setTitle", "{\"title\":\"新标题\"}");
        assertTrue(AppStartRunner.visibleTexts(page).contains("新标题"));

        // UtilBridge: openLink opens another /h5/webView with the remote url
        call(view, "arena.biz.util.openLink", "{\"remoteUrl\":\"" + server.url() + "/other\",\"remoteName\":\"x\"}");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.url() + "/other", next.getStringExtra("intentUri"));

        // an unknown API name goes to the default handler, which echoes the data
        assertEquals("{\"echo\":1}", call(view, "arena.no.such.api", "{\"echo\":1}").getString("responseData"));
    }

    @Test
    public void onlyLocalPagesAndTheAppsOwnH5HostGetTheToken() throws Exception {
        assertNull(token(openPage(true, "https://ads.other.example/a.html")));
        assertNotNull(token(openPage(true, "https://oss.vendor.example/static/ka/microsite/index.html?")));
        assertNotNull(token(openPage(false, "file:///android_asset/pay.html")));
    }

    @Test
    public void aForeignPageReachedByALinkGetsNoHandler() throws Exception {
        TbsBridgeWebView view = openPage(true, server.url() + "/h5/index.html").findViewById(com.bm001.arena.h5.R.id.webView);
        assertNotNull(call(view, "arena.extra.version", "{}"));
        view.loadUrl("https://ads.other.example/a.html"); // the user follows a link on the page
        assertNull(call(view, "arena.extra.version", "{}"));
    }

    private static Object token(Activity page) {
        return shadowOf(inner(page.findViewById(com.bm001.arena.h5.R.id.webView))).getJavascriptInterface("token");
    }

    @Test
    public void actionBarBackWorksOnFirstTap() throws Exception {
        WebViewActivity page = openPage(true, server.url() + "/h5/index.html");
        TbsBridgeWebView view = page.findViewById(com.bm001.arena.h5.R.id.webView);

        // the page shows its own bar with a back button and no callback; one tap leaves the page
        call(view, "arena.biz.navigation.setActionBar", "{\"show\":true,\"back\":true}");
        page.findViewById(com.bm001.arena.h5.R.id.button_backward).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void mapViewWithoutDataIsAnswered() throws Exception {
        WebViewActivity page = openPage(true, server.url() + "/h5/index.html");
        TbsBridgeWebView view = page.findViewById(com.bm001.arena.h5.R.id.webView);

        JSONObject r = call(view, "arena.biz.map.view", "");
        assertNotNull("map view call must be answered", r);
        assertEquals(-1, new JSONObject(r.getString("responseData")).getInt("status"));
    }

    @Test
    public void wechatPayThroughBridgeReportsUnpaid() throws Exception {
        WebViewActivity page = openPage(false, "file:///android_asset/pay.html");
        TbsBridgeWebView view = page.findViewById(com.bm001.arena.h5.R.id.webView);

        JSONObject noInfo = new JSONObject(call(view, "arena.biz.pay.wxpay", "{}").getString("responseData"));
        assertEquals(-1, noInfo.getInt("status"));
        assertTrue(noInfo.toString().contains("-9998"));

        JSONObject r = call(view, "arena.biz.pay.wxpay", "{\"payInfo\":{\"appid\":\"wx1\",\"partnerid\":\"p\","
                + "\"prepayid\":\"pp\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}}");
        assertNotNull("pay call must be answered", r);
        JSONObject answer = new JSONObject(r.getString("responseData"));
        assertEquals(-1, answer.getInt("status"));
        assertTrue(answer.toString().contains("fail"));
    }
}
