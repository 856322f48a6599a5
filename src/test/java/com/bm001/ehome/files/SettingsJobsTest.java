/*
 * Runs settings-side features under Robolectric against a StandInServer backend that is restarted
 * for every test: the update check, the debug environment switch, an H5 page's share through the
 * JS bridge, and a pushed link. setUp signs in and starts the app once per test; each test then
 * opens its page by route or through a service and triggers the feature. Several tests change the
 * gateway address or environment themselves, so they depend on the fresh setUp.
 */
package com.bm001.ehome.files;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.h5.activity.WebViewActivity;
import com.bm001.arena.h5.view.TbsBridgeWebView;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.na.route.AppRouteService;
import com.bm001.arena.service.layer.na.route.AppRouteOperationTypeEnum;
import com.bm001.ehome.AppStartRunner;
import com.bm001.stub.backend.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import static com.bm001.ehome.AppStartRunner.await;
import static com.bm001.ehome.AppStartRunner.find;
import static com.bm001.ehome.AppStartRunner.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings-side jobs: app update check, env switch, an H5 page's share, link push. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Account used for sign-in in every test of this class.
     */
    private static final String PHONE = "13900000031";
    private StandInServer mServer;
    private String mToken;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        // The application is kept because the environment switch, intent capture and the route
        // parameters all need it.
        mApp = RuntimeEnvironment.getApplication();
        mServer = StandInServer.start(0);
        mToken = AppStartRunner.signIn(mServer, PHONE);
        AppStartRunner.run("", "", mServer);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void updateCheckAsksTheEnvironmentsGatewayAndTellsAFailedCheck() throws Exception {
        // A version record is saved on the backend first, so the check has something to offer. The
        // dialog is expected to show 2.2.1 with this remark, so this record must count as newer
        // than the running app.
        JSONObject version = new JSONObject();
        version.put("pid", 27);
        version.put("platform", "a");
        version.put("versionCode", 221);
        version.put("versionName", "2.2.1");
        version.put("remark", "修复阿姨保存失败");
        // The apk address points at the same server; the test never downloads it.
        version.put("apkUrl", mServer.url() + "/file/ehome_2.2.1.apk");
        AppStartRunner.post(mServer, mToken, "/api/app/version/save", version);
        Activity settings = AppStartRunner.run("/jzj/SettingMore", "", mServer);
        // From here on only the environment setting (as the debug env page stores it) names the gateway.
        System.clearProperty("bm001.server.url");
        // Points the test environment at the running server, so the gateway comes only from this
        // setting.
        BasisConfigConstant.switchEnv(mApp, BasisConfigConstant.ENV_TEST, mServer.url(), null, null);

        settings.findViewById(R.id.ll_update_btn).performClick();
        // Waits until the dialog shows the version line, the remark and the upgrade button
        // together.
        assertTrue(AppStartRunner.visibleTexts(settings).toString(), await(10, () ->
                AppStartRunner.visibleTexts(settings).containsAll(java.util.Arrays.asList("发现新版本 2.2.1", "修复阿姨保存失败", "立即升级"))));

        // Starting and at once stopping a server yields an address nobody listens on, so the
        // second check fails to connect and must show the failure toast.
        StandInServer gone = StandInServer.start(0);
        gone.stop();
        BasisConfigConstant.switchEnv(mApp, BasisConfigConstant.ENV_TEST, gone.url(), null, null);
        settings.findViewById(R.id.ll_update_btn).performClick();
        assertTrue(String.valueOf(lastToast()), await(10, () -> "检查更新失败，请稍后重试".equals(lastToast())));
    }

    @Test
    public void envSwitchRefusesAnAddressThatIsNone() throws Exception {
        // Saved to prove the refused entry leaves the live gateway unchanged.
        String before = BasisConfigConstant.SERVER_URL;
        Activity page = AppStartRunner.run("/baseApp/debugEnvSwitch", "", mServer);
        ((RadioButton) find(page.getWindow().getDecorView(), v -> v instanceof RadioButton && "测试环境".equals(((RadioButton) v).getText().toString()))).setChecked(true);
        ((EditText) find(page.getWindow().getDecorView(), v -> v instanceof EditText)).setText("abc");
        find(page.getWindow().getDecorView(), v -> v instanceof Button && "切换并重启".equals(((Button) v).getText().toString())).performClick();

        // The refusal is reported by toast, and the page stays open instead of restarting.
        assertEquals("网关地址无效，请输入 http:// 或 https:// 开头的地址", lastToast());
        assertFalse(page.isFinishing());
        // Nothing is written to the environment preferences when the address is refused.
        assertNull(mApp.getSharedPreferences(BasisConfigConstant.ENV_SP_NAME, Context.MODE_PRIVATE).getString(BasisConfigConstant.SP_KEY_SERVER_URL, null));
        assertEquals(before, BasisConfigConstant.SERVER_URL);
    }

    @Test
    public void h5PageSharesItsLinkToWechat() throws Exception {
        // An H5 page opened from the main screen as the app opens a link; the page's JS asks the bridge to share it.
        Activity main = AppStartRunner.run("/jzj/MainPage", "", mServer);
        // The web service opens the link with the main page as the context, as the app does for a
        // link.
        ServiceLayerManager.getInstance().mWebService.requestOpenPage(mServer.url() + "/h5/activity.html", "开业活动", null, main);
        Intent next = shadowOf(mApp).getNextStartedActivity();
        assertNotNull(next);
        // Follows the recorded intent to build the real WebViewActivity.
        WebViewActivity page = (WebViewActivity) AppStartRunner.follow(mApp, next, 1);
        // TbsBridgeWebView wraps a platform WebView, which getView returns, so Robolectric's
        // WebView shadow can be used.
        WebView web = (WebView) ((TbsBridgeWebView) page.findViewById(com.bm001.arena.h5.R.id.webView)).getView();
        // Clears toasts recorded so far, so an earlier toast cannot satisfy the wait below.
        ShadowToast.reset();
        // Returns the object the page registered as its JS interface under this name.
        Object bridge = shadowOf(web).getJavascriptInterface("__bmNativeBridge");
        Method send = bridge.getClass().getMethod("send", String.class);
        // setAccessible lets invoke work even when the bridge's class is not public.
        send.setAccessible(true);
        JSONObject share = new JSONObject();
        share.put("url", mServer.url() + "/h5/activity.html");
        share.put("title", "开业活动");
        share.put("content", "");
        share.put("platform", "WEIXIN");
        // Bridge message: handlerName selects the native share handler, callbackId names the JS
        // callback, and data carries the share payload as a JSON string, not a nested object.
        JSONObject message = new JSONObject();
        message.put("handlerName", "arena.extra.share");
        message.put("callbackId", "cb_share");
        message.put("data", share.toJSONString());
        // Calls send exactly as the page's JavaScript would.
        send.invoke(bridge, message.toJSONString());
        // The share board offers WeChat; WeChat is not on this device.
        assertTrue(String.valueOf(lastToast()), await(5, () -> "分享失败没有安装应用".equals(lastToast())));
    }

    @Test
    public void linkPushOpensItsPageAndKeepsItOpen() throws Exception {
        String link = mServer.url() + "/notice/1";
        Map<String, Object> param = new HashMap<>();
        param.put("context", mApp);
        // Push payload: type 1 with the link to forward to; its param is itself a JSON string
        // holding the title, hence the double escaping.
        param.put("stickBannerValue", "{\"type\":\"1\",\"forward\":\"" + link + "\",\"param\":\"{\\\"title\\\":\\\"公告\\\"}\"}");
        AppRouteService routes = (AppRouteService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.APP_ROUTE);
        routes.routeSkip(AppRouteOperationTypeEnum.PUSH_MESSAGE, param);
        // Runs work posted to the main looper, so the page start is recorded before it is checked.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(mApp).getNextStartedActivity();
        assertNotNull(next);
        Activity page = AppStartRunner.follow(mApp, next, 1);
        assertTrue(page.getClass().getName(), page instanceof WebViewActivity);
        // The page must load exactly the pushed link.
        assertEquals(link, ((WebViewActivity) page).intentUri);
        assertFalse(page.isFinishing());
    }
}
