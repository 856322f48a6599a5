/*
 * Tests the multi-account page against a StandInServer that is started before each test and
 * stopped after it. One test checks that adding an account whose phone is already signed in is
 * refused on the login page, with a toast and no navigation. The other signs in two phones and
 * waits until the account cache holds both. It then checks which row is marked current and that
 * tapping the other row restores that account's user and token and opens the main page. Tapping
 * the current row must only close the page.
 */
package com.bm001.ehome.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.CacheLoginAccount;
import com.bm001.arena.na.app.jzj.manage.MuiltLoginAccountManager;
import com.bm001.arena.na.app.jzj.page.LoginActivity;
import com.bm001.arena.na.app.jzj.page.MainActivity;
import com.bm001.arena.na.app.jzj.page.account.SwitchLoginAccountActivity;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.ehome.AppStartRunner;
import com.bm001.ehome.rn.RnNativeShadows;
import com.bm001.stub.backend.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Keep or switch between several logged-in accounts (/jzj/SwitchLoginAccount). */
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
        page.findViewById(R.id.ll_login_new_account).performClick();
        Intent next = shadowOf(mApp).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();

        ((EditText) login.findViewById(R.id.login_phone_et)).setText(PHONE);
        ((EditText) login.findViewById(R.id.login_password)).setText("secret-123");
        login.findViewById(R.id.ll_agree_btn).performClick();
        login.findViewById(R.id.login_bind_btn).performClick();
        // The refusal shows only as a toast; the next two asserts confirm that no page was started
        // and the login page stays open.
        assertTrue(AppStartRunner.await(2, () -> "新账号已经处于登录状态！".equals(AppStartRunner.lastToast())));
        assertNull(shadowOf(mApp).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /**
     * Two phones signed in one after the other are both cached; the page marks the one signed in
     * last as current. Tapping the other signs it in with its stored session and opens the main
     * page; on the page again that one is marked, and tapping it only closes the page.
     */
    @Test
    // The switch clears RN's AsyncStorage entry; React Native's JNI layer does not load on the JVM.
    @Config(shadows = {RnNativeShadows.NoBridge.class, RnNativeShadows.NativeMapShadow.class,
            RnNativeShadows.WritableMapShadow.class, RnNativeShadows.NativeArrayShadow.class,
            RnNativeShadows.WritableArrayShadow.class}, instrumentedPackages = "com.facebook.react.bridge")
    public void switchingToAnotherCachedAccountSignsItIn() throws Exception {
        String other = "13900000062";
        String firstToken = AppStartRunner.signIn(mServer, PHONE);
        // The returned token is kept to prove later that switching back reuses this session. The
        // count must reach 1 before the second sign-in, so a count of 2 below means both phones
        // are cached.
        assertTrue(AppStartRunner.await(5, () -> cachedAccounts() == 1));
        AppStartRunner.signIn(mServer, other);
        assertTrue(AppStartRunner.await(5, () -> cachedAccounts() == 2));

        Activity page = AppStartRunner.run("/jzj/SwitchLoginAccount", "", mServer);
        assertTrue(page instanceof SwitchLoginAccountActivity);
        // The phone signed in last (other) is the current one, and PHONE is not.
        assertFalse(isMarkedCurrent(row(page, PHONE)));
        assertTrue(isMarkedCurrent(row(page, other)));

        row(page, PHONE).performClick();
        UserInfoService users = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        // The switch finishes asynchronously, so the test waits until the user service reports
        // PHONE. The token must equal the one from the first sign-in, showing the stored session
        // was reused.
        assertTrue(AppStartRunner.await(3, () -> users.getUserInfo() != null && PHONE.equals(users.getUserInfo().getPhone())));
        assertEquals(firstToken, users.getToken());
        assertEquals(MainActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());

        // A new page instance is built directly so its rows show the state after the switch.
        Activity again = Robolectric.buildActivity(SwitchLoginAccountActivity.class).setup().get();
        assertTrue(isMarkedCurrent(row(again, PHONE)));
        assertFalse(isMarkedCurrent(row(again, other)));
        row(again, PHONE).performClick();
        // Tapping the current account only finishes the page; the unchanged token shows that no
        // new sign-in happened.
        assertTrue(again.isFinishing());
        assertEquals(firstToken, users.getToken());
    }

    private static int cachedAccounts() {
        List<CacheLoginAccount> accounts = MuiltLoginAccountManager.getInstance().loadAllAccountInfo();
        // A null list from loadAllAccountInfo counts as zero accounts.
        return accounts == null ? 0 : accounts.size();
    }

    /** The list row (the tappable holder view) that shows this phone. */
    private static View row(Activity page, String phone) {
        // Idling first lets the list's pending layout and adapter work run, so its rows exist
        // before the search.
        shadowOf(Looper.getMainLooper()).idle();
        View text = AppStartRunner.find(page.findViewById(R.id.rv_list),
                v -> v instanceof TextView && phone.contentEquals(((TextView) v).getText()));
        // Climbs from the phone's TextView to the first ancestor that has a click listener, which
        // is the row holder. The phone text must sit inside a clickable row; otherwise the walk
        // ends in an exception.
        while (!text.hasOnClickListeners()) {
            text = (View) text.getParent();
        }
        return text;
    }

    private static boolean isMarkedCurrent(View row) {
        // A row counts as current only when its tv_state view is shown and it also contains a
        // TextView reading exactly "（当前）".
        return row.findViewById(R.id.tv_state).isShown() && AppStartRunner.find(row,
                v -> v instanceof TextView && "（当前）".contentEquals(((TextView) v).getText())) != null;
    }
}
