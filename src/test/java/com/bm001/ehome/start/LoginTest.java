package com.bm001.ehome.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.LoginActivity;
import com.bm001.arena.na.app.jzj.page.MainActivity;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.ehome.AppStartRunner;
import com.bm001.ehome.rn.RnNativeShadows;
import com.bm001.stub.backend.StandInServer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login on the JZJ app's login page (/jzj/Login). This build (ehome_jzj, G00000) logs in by phone +
 * password: initLoginView hides the code row, clickLogin always calls passwordLogin, and
 * needWXLoginMod() is false, so WeChat login is off.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13900000003";
    private static final String PASSWORD = "secret-123";
    private static final String OTHER_PHONE = "13900000004";
    private StandInServer mServer;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mServer = StandInServer.start(0);
        mServer.addAccount(PHONE, PASSWORD);
        System.setProperty("bm001.server.publicKey", StandInServer.publicKey());
        System.setProperty("bm001.server.keyId", StandInServer.KEY_ID);
        mApp = RuntimeEnvironment.getApplication();
        StartSupport.freshInstall();
    }

    @After
    public void tearDown() {
        System.clearProperty("bm001.server.publicKey");
        System.clearProperty("bm001.server.keyId");
        mServer.stop();
    }

    @Test
    public void passwordLoginReachesMain() throws Exception {
        Activity login = AppStartRunner.run("/jzj/Login", "", mServer);
        assertTrue(login instanceof LoginActivity);
        assertEquals(View.GONE, login.findViewById(R.id.rl_code_container).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.rl_password_container).getVisibility());

        fill(login, PASSWORD);
        login.findViewById(R.id.ll_agree_btn).performClick();
        login.findViewById(R.id.login_bind_btn).performClick();
        Intent[] next = new Intent[1];
        assertTrue(StartSupport.await(10, () -> (next[0] = shadowOf(mApp).getNextStartedActivity()) != null));
        Activity main = AppStartRunner.follow(mApp, next[0], 3);
        assertTrue(main.getClass().getName(), main instanceof MainActivity);
        assertTrue(login.isFinishing());
        UserInfoService users = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        assertFalse(users.getToken().isEmpty());
        assertEquals(PHONE, users.getUserInfo().getLoginAccout());
    }

    @Test
    public void loginIsRefusedWithoutAgreementOrWithWrongPassword() throws Exception {
        Activity login = AppStartRunner.run("/jzj/Login", "", mServer);
        fill(login, "wrong");
        login.findViewById(R.id.login_bind_btn).performClick();
        StartSupport.await(1, () -> false);
        assertEquals("请阅读并同意用户协议和隐私政策", StartSupport.lastToast());

        login.findViewById(R.id.ll_agree_btn).performClick();
        login.findViewById(R.id.login_bind_btn).performClick();
        assertTrue(StartSupport.await(10, () -> "账号或密码错误".equals(StartSupport.lastToast())));
        assertNull(shadowOf(mApp).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /**
     * Code login (job 3) through the page's own sendCode/phoneAndCodeLogin: this build's page hides the
     * code row (isBm001JZJApp()) and nothing in it reaches the debug account chooser, so no tap leads
     * here. A wrong code is refused, the sent one logs in.
     */
    @Test
    public void smsCodeLoginReachesMain() throws Exception {
        LoginActivity login = (LoginActivity) AppStartRunner.run("/jzj/Login", "", mServer);
        login.findViewById(R.id.ll_agree_btn).performClick();
        login.sendCode(PHONE);
        String[] code = new String[1];
        assertTrue(StartSupport.await(10, () -> (code[0] = mServer.lastSmsCode(PHONE)) != null));
        Method codeLogin = LoginActivity.class.getDeclaredMethod("phoneAndCodeLogin", String.class, String.class);
        codeLogin.setAccessible(true);

        codeLogin.invoke(login, PHONE, code[0].equals("000000") ? "111111" : "000000");
        StartSupport.await(2, () -> false);
        assertNull(shadowOf(mApp).getNextStartedActivity());

        codeLogin.invoke(login, PHONE, code[0]);
        Intent[] next = new Intent[1];
        assertTrue(StartSupport.await(10, () -> (next[0] = shadowOf(mApp).getNextStartedActivity()) != null));
        assertTrue(AppStartRunner.follow(mApp, next[0], 3) instanceof MainActivity);
    }

    /** Job 6: the workspace's account switcher adds a second account through the login page, then switches back. */
    @Test
    @Config(shadows = {RnNativeShadows.NoBridge.class, RnNativeShadows.NativeMapShadow.class,
            RnNativeShadows.WritableMapShadow.class, RnNativeShadows.NativeArrayShadow.class,
            RnNativeShadows.WritableArrayShadow.class}, instrumentedPackages = "com.facebook.react.bridge")
    public void switcherAddsASecondAccountAndSwitchesBack() throws Exception {
        mServer.addAccount(OTHER_PHONE, PASSWORD);
        Activity login = AppStartRunner.run("/jzj/Login", "", mServer);
        fill(login, PASSWORD);
        login.findViewById(R.id.ll_agree_btn).performClick();
        login.findViewById(R.id.login_bind_btn).performClick();
        Intent[] next = new Intent[1];
        assertTrue(StartSupport.await(10, () -> (next[0] = shadowOf(mApp).getNextStartedActivity()) != null));
        Activity main = AppStartRunner.follow(mApp, next[0], 3);

        // 切换账号 in the workspace header → 登录新账号 → the login page, which closes after the login.
        ListView accounts = switcher(main);
        assertEquals(Arrays.asList(PHONE), rows(accounts));
        View add = AppStartRunner.find(accounts.getRootView(), v -> v instanceof Button && "登录新账号".contentEquals(((Button) v).getText()));
        add.performClick();
        assertTrue(StartSupport.await(10, () -> (next[0] = shadowOf(mApp).getNextStartedActivity()) != null));
        Activity second = AppStartRunner.follow(mApp, next[0], 1);
        ((EditText) second.findViewById(R.id.login_phone_et)).setText(OTHER_PHONE);
        ((EditText) second.findViewById(R.id.login_password)).setText(PASSWORD);
        second.findViewById(R.id.ll_agree_btn).performClick();
        second.findViewById(R.id.login_bind_btn).performClick();
        assertTrue(StartSupport.await(10, second::isFinishing));
        UserInfoService users = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        assertEquals(OTHER_PHONE, users.getUserInfo().getPhone());

        // Both are kept; a tap on the first switches back to it and reopens the main page.
        ListView both = switcher(main);
        assertTrue(StartSupport.await(5, () -> rows(both).equals(Arrays.asList(PHONE, OTHER_PHONE))));
        both.performItemClick(null, rows(both).indexOf(PHONE), 0);
        assertTrue(StartSupport.await(10, () -> (next[0] = shadowOf(mApp).getNextStartedActivity()) != null));
        assertTrue(AppStartRunner.follow(mApp, next[0], 1) instanceof MainActivity);
        assertEquals(PHONE, users.getUserInfo().getPhone());
    }

    /** Taps 切换账号 in the main page's workspace header; the switcher's account list. */
    private ListView switcher(Activity main) throws Exception {
        StartSupport.await(5, () -> main.findViewById(R.id.ll_switch_login_account) != null);
        main.findViewById(R.id.ll_switch_login_account).performClick();
        Intent[] next = new Intent[1];
        assertTrue(StartSupport.await(10, () -> (next[0] = shadowOf(mApp).getNextStartedActivity()) != null));
        Activity page = AppStartRunner.follow(mApp, next[0], 1);
        return (ListView) AppStartRunner.find(page.getWindow().getDecorView(), v -> v instanceof ListView);
    }

    /** The phones of the switcher's rows (each "shop  phone", the signed-in one may carry （当前）). */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String row = String.valueOf(list.getAdapter().getItem(i)).replace("（当前）", "");
            rows.add(row.substring(row.lastIndexOf(' ') + 1));
        }
        return rows;
    }

    private static void fill(Activity login, String password) {
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(PHONE);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
    }
}
