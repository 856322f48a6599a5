package com.bm001.ehome.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.LoginActivity;
import com.bm001.arena.na.app.jzj.page.account.SwitchLoginAccountActivity;
import com.bm001.ehome.AppStartRunner;
import com.bm001.stub.backend.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: keep or switch between several logged-in accounts (/jzj/SwitchLoginAccount). */
@RunWith(RobolectricTestRunner.class)
public class AccountSwitchTest {
    private static final String PHONE = "13900000061";
    private StandInServer mServer;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mServer = StandInServer.start(0);
        mServer.addAccount(PHONE, "secret-123");
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** 登录新账号 with the phone already signed in: the login page refuses it before any request. */
    @Test
    public void addingTheSignedInPhoneIsRefused() throws Exception {
        AppStartRunner.signIn(mServer, PHONE);
        Activity page = AppStartRunner.run("/jzj/SwitchLoginAccount", "", mServer);
        assertTrue(page instanceof SwitchLoginAccountActivity);
        AppStartRunner.find(page.getWindow().getDecorView(),
                v -> v instanceof android.widget.TextView && "登录新账号".contentEquals(((android.widget.TextView) v).getText())).performClick();
        Intent next = shadowOf(mApp).getNextStartedActivity();
        LoginActivity login = (LoginActivity) Robolectric.buildActivity(LoginActivity.class, next).setup().get();

        ((EditText) login.findViewById(R.id.login_phone_et)).setText(PHONE);
        ((EditText) login.findViewById(R.id.login_password)).setText("secret-123");
        login.findViewById(R.id.ll_agree_btn).performClick();
        login.findViewById(R.id.login_bind_btn).performClick();
        AppStartRunner.await(2, () -> false);

        assertEquals("新账号已经处于登录状态！", AppStartRunner.lastToast());
        assertNull(shadowOf(mApp).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
