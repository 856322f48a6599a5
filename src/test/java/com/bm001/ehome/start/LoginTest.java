/*
 * Drives the login page against a StandInServer holding one account. Before each test the server's
 * public key and key id are set as system properties, cleared again after, and the app is reset
 * with StartSupport.freshInstall. The password test fills the form, accepts the agreement and taps
 * login. It then follows the started intents to the main page and checks the stored token and
 * login account. The refusal test expects the agreement toast first and the wrong-password toast
 * second, with no navigation. The code test calls sendCode and the private phoneAndCodeLogin
 * directly.
 */
package com.bm001.ehome.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.LoginActivity;
import com.bm001.arena.na.app.jzj.page.MainActivity;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.ehome.AppStartRunner;
import com.bm001.stub.backend.StandInServer;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    private StandInServer mServer;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mServer = StandInServer.start(0);
        mServer.addAccount(PHONE, PASSWORD);
        // These are set before any page starts, so anything that reads them during login sees this
        // server's values.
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
        // The one-element array lets the lambda hand the started intent out. The condition both
        // reads and stores it, so the intent consumed by the check is the one that gets followed.
        assertTrue(AppStartRunner.await(10, () -> (next[0] = shadowOf(mApp).getNextStartedActivity()) != null));
        // The started intent may pass through further pages before MainActivity; the assertion
        // message names the class actually reached.
        Activity main = AppStartRunner.follow(mApp, next[0], 3);
        assertTrue(main.getClass().getName(), main instanceof MainActivity);
        assertTrue(login.isFinishing());
        UserInfoService users = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        // A non-empty token shows that the login response was stored in the user service.
        assertFalse(users.getToken().isEmpty());
        assertEquals(PHONE, users.getUserInfo().getLoginAccout());
    }

    @Test
    public void loginIsRefusedWithoutAgreementOrWithWrongPassword() throws Exception {
        Activity login = AppStartRunner.run("/jzj/Login", "", mServer);
        fill(login, "wrong");
        // The agreement is not yet accepted, so this tap is refused with the agreement toast; only
        // the second attempt gets as far as the wrong-password toast.
        login.findViewById(R.id.login_bind_btn).performClick();
        assertTrue(AppStartRunner.await(10, () -> "请阅读并同意用户协议和隐私政策".equals(AppStartRunner.lastToast())));

        login.findViewById(R.id.ll_agree_btn).performClick();
        login.findViewById(R.id.login_bind_btn).performClick();
        assertTrue(AppStartRunner.await(10, () -> "账号或密码错误".equals(AppStartRunner.lastToast())));
        assertNull(shadowOf(mApp).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /**
     * Code login through the page's own sendCode/phoneAndCodeLogin: this build's page hides the
     * code row (isBm001JZJApp()) and nothing in it reaches the debug account chooser, so no tap leads
     * here.
     */
    @Test
    public void smsCodeLoginReachesMain() throws Exception {
        LoginActivity login = (LoginActivity) AppStartRunner.run("/jzj/Login", "", mServer);
        login.findViewById(R.id.ll_agree_btn).performClick();
        login.sendCode(PHONE);
        String[] code = new String[1];
        // Waits for both the code the server recorded for this phone and the sent toast, so the
        // real code is known before login is tried.
        assertTrue(AppStartRunner.await(10, () -> (code[0] = mServer.lastSmsCode(PHONE)) != null && "验证码已发送".equals(AppStartRunner.lastToast())));
        Method codeLogin = LoginActivity.class.getDeclaredMethod("phoneAndCodeLogin", String.class, String.class);
        // phoneAndCodeLogin is private; setAccessible is needed for the reflective invoke to
        // succeed.
        codeLogin.setAccessible(true);

        // Chooses a code that always differs from the real one: "111111" if the real code is
        // "000000", otherwise "000000".
        codeLogin.invoke(login, PHONE, code[0].equals("000000") ? "111111" : "000000");
        assertTrue(AppStartRunner.await(10, () -> "验证码错误或已失效".equals(AppStartRunner.lastToast())));
        // A rejected code must not start any page.
        assertNull(shadowOf(mApp).getNextStartedActivity());

        codeLogin.invoke(login, PHONE, code[0]);
        Intent[] next = new Intent[1];
        assertTrue(AppStartRunner.await(10, () -> (next[0] = shadowOf(mApp).getNextStartedActivity()) != null));
        assertTrue(AppStartRunner.follow(mApp, next[0], 3) instanceof MainActivity);
    }

    /**
     * Always enters PHONE; only the password changes between tests.
     */
    private static void fill(Activity login, String password) {
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(PHONE);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
    }
}
