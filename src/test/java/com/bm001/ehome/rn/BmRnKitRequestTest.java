package com.bm001.ehome.rn;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.na.app.jzj.page.home.aunt.AuntSharePopup;
import com.bm001.arena.na.app.jzj.page.search.JZJPubSearchActivity;
import com.bm001.arena.rn.pg.bm.newarchitecture.BmRnKitModule;
import com.bm001.ehome.AppStartRunner;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JS calls through the TurboModule BmRnKit: request(provider, action, json) answered on its promise. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RnNativeShadows.NoBridge.class, RnNativeShadows.NativeMapShadow.class,
        RnNativeShadows.WritableMapShadow.class, RnNativeShadows.NativeArrayShadow.class,
        RnNativeShadows.WritableArrayShadow.class}, instrumentedPackages = "com.facebook.react.bridge")
public class BmRnKitRequestTest {
    private Application app;
    private BmRnKitModule module;

    /** What one promise received: the resolved value, or the reject map {code, message}. */
    static class Answer {
        Object value;
        ReadableMap error;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        module = new BmRnKitModule(new ReactApplicationContext(app));
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArenaBaseActivity.setForegroundActivity(page);
    }

    private Answer request(String provider, String action, String json) {
        Answer answer = new Answer();
        module.request(provider, action, json, new PromiseImpl(a -> answer.value = a[0], a -> answer.error = (ReadableMap) a[0]));
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    private static String value(Answer answer) {
        return ((ReadableMap) answer.value).getString("value");
    }

    @Test
    public void userInfoIsTheLoggedInUser() {
        CacheApplication.getInstance().refreshSpCache("USER_INFO", String.class,
                "{\"id\":\"u1\",\"name\":\"Wang\",\"phone\":\"13800000000\",\"shopId\":\"s9\"}", true);
        ReadableMap user = (ReadableMap) request("BMRNKitUser", "getUserInfo", "{}").value;
        assertEquals("Wang", user.getString("name"));
        assertEquals("s9", user.getString("shopId"));
    }

    @Test
    public void appInfoAnswersVersionAndDevice() {
        assertEquals("2.2.0", value(request("BMRNKitApp", "getVersion", null)));
        ReadableMap device = (ReadableMap) request("BMRNKitApp", "getDeviceInfo", null).value;
        assertEquals(app.getPackageName(), device.getString("bundleId"));
        assertEquals(220, device.getInt("buildNumber"));
    }

    @Test
    public void sessionKeepsValuesAsStringsAndParsesJsonBack() {
        request("session", "set", "{\"key\":\"name\",\"value\":\"Li\"}");
        request("session", "set", "{\"key\":\"count\",\"value\":3}");
        request("session", "set", "{\"key\":\"shop\",\"value\":{\"id\":\"s1\"}}");
        assertEquals("Li", value(request("session", "get", "{\"key\":\"name\"}")));
        assertEquals("3.0", value(request("session", "get", "{\"key\":\"count\"}")));
        assertEquals("s1", ((ReadableMap) request("session", "get", "{\"key\":\"shop\"}").value).getString("id"));
        assertEquals("", value(request("session", "get", "{\"key\":\"unset\"}")));

        Answer noValue = request("session", "set", "{\"key\":\"name\"}");
        assertEquals("500", noValue.error.getString("code"));
        assertTrue(noValue.error.getString("message").contains("need set a key or value"));
    }

    @Test
    public void cacheWritesAndReadsKvAndDb() throws Exception {
        assertEquals("刷新成功", value(request("cache", "kvCache", "{\"key\":\"k\",\"type\":2,\"valueType\":\"int\",\"value\":7}")));
        assertEquals(7, ((ReadableMap) request("cache", "kvCache", "{\"key\":\"k\",\"type\":1,\"valueType\":\"int\"}").value).getInt("value"));
        assertEquals("数据库操作类型无效", request("cache", "dbCache", "{\"key\":\"d\"}").error.getString("message"));

        assertEquals("刷新成功", value(await("cache", "dbCache", "{\"key\":\"d\",\"type\":2,\"value\":\"v1\",\"cacheIndate\":1}")));
        assertEquals("v1", value(await("cache", "dbCache", "{\"key\":\"d\",\"type\":1,\"cacheIndate\":1}")));
    }

    /** dbCache works on a background pool and answers on the main thread. */
    private Answer await(String provider, String action, String json) throws InterruptedException {
        Answer answer = request(provider, action, json);
        for (int i = 0; i < 50 && answer.value == null && answer.error == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return answer;
    }

    @Test
    public void eventSentReachesTheRegisteredListener() {
        Answer registered = request("BMRNKitEvent", "register", "{\"key\":\"orderChanged\",\"stickyCount\":1}");
        assertNull(registered.value);
        assertEquals("发送事件完成", value(request("BMRNKitEvent", "send", "{\"key\":\"orderChanged\",\"data\":\"o42\"}")));
        assertEquals("o42", value(registered));
    }

    @Test
    public void nativeRouteOpensTheNtPage() {
        request("BMRNKitNativeRoute", "openUri", "{\"key\":\"NTAuntSearch\",\"value\":{\"keyword\":\"Zhang\"}}");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(JZJPubSearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Zhang", started.getStringExtra("keyword"));

        Answer unknown = request("BMRNKitNativeRoute", "openUri", "{\"key\":\"NTNoSuchPage\"}");
        assertTrue(unknown.error.getString("message").contains("没有对应的页面路由信息"));
    }

    @Test
    public void nativeRouteOpensTheAuntSharePopup() {
        Answer answer = request("BMRNKitNativeRoute", "openUri", "{\"key\":\"NTAuntSharePopup\",\"value\":{\"id\":\"a1\"}}");
        assertNull(answer.error);
        View decor = ArenaBaseActivity.getForegroundActivity().getWindow().getDecorView();
        assertTrue(AppStartRunner.find(decor, v -> v instanceof AuntSharePopup) != null);
    }

    @Test
    public void malformedJsonRejectsWithoutCallingTheProvider() {
        Answer answer = request("session", "get", "{\"key\":");
        assertEquals("500", answer.error.getString("code"));
        assertTrue(answer.error.getString("message").startsWith("解析JSON失败"));
    }

    @Test
    public void kvCacheReadsAnUnsetDoubleAsTheNumberZero() {
        ReadableMap answer = (ReadableMap) request("cache", "kvCache", "{\"key\":\"rate\",\"type\":1,\"valueType\":\"double\"}").value;
        assertEquals(ReadableType.Number, answer.getType("value"));
        assertEquals(0d, answer.getDouble("value"), 0d);
    }

    @Test
    public void unknownProviderRejects() {
        Answer answer = request("noSuchProvider", "get", "{}");
        assertEquals("500", answer.error.getString("code"));
    }

    @Test
    public void aHiddenTimedLoadingLeavesTheNextLoadingShown() {
        request("extra", "showLoading", "{\"type\":\"loading\",\"msg\":\"保存中\",\"timeOut\":3000}");
        request("extra", "showLoading", "{\"type\":\"hideLoading\"}");
        request("extra", "showLoading", "{\"type\":\"loading\",\"msg\":\"上传中\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        View overlay = ArenaBaseActivity.getForegroundActivity().getWindow().getDecorView()
                .findViewById(com.bm001.arena.basis.R.id.rl_system_msg_container);
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    @Test
    public void cascadePickerReturnsThePickedThirdLevelWhenAGroupHasNone() {
        Answer answer = request("extra", "showChoosePicker", "{\"type\":2,\"config\":{\"title\":\"服务\","
                + "\"selectedValue\":[\"月嫂\",\"初级\",\"5000\"],\"pickerData\":["
                + "{\"保洁\":[\"日常保洁\",\"深度保洁\"]},"
                + "{\"月嫂\":[{\"初级\":[\"3000\",\"5000\"]}]},"
                + "{\"育儿嫂\":[{\"住家\":[\"6000\",\"8000\"]}]}]}}");
        View finish = AppStartRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && "确定".equals(((TextView) v).getText().toString()));
        finish.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ReadableArray picked = ((ReadableMap) answer.value).getArray("value");
        assertEquals("月嫂", picked.getString(0));
        assertEquals("初级", picked.getString(1));
        assertEquals("5000", picked.getString(2));
    }
}
