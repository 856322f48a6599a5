package com.bm001.ehome.start;

import android.app.Activity;

import com.bm001.arena.na.app.base.page.debug.DebugEnvSwitchActivity;
import com.bm001.arena.na.app.base.page.debug.DebugTokenLoginActivity;
import com.bm001.arena.na.app.base.page.setting.NotificationSettingActivity;
import com.bm001.arena.na.app.base.page.web.NormalWebViewActivity;
import com.bm001.ehome.AppStartRunner;
import com.bm001.stub.backend.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The base pages the app opens by route (agreement web page, debug env and token pages, notification settings). */
@RunWith(RobolectricTestRunner.class)
public class BaseAppRoutesTest {
    private StandInServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void baseRoutesOpenTheirPages() throws Exception {
        Activity web = AppStartRunner.run("/baseApp/normalWebView", "title=协议;url=" + mServer.url() + "/agreement", mServer);
        assertTrue(web instanceof NormalWebViewActivity);
        assertTrue(AppStartRunner.visibleTexts(web).contains("协议"));
        Activity env = AppStartRunner.run("/baseApp/debugEnvSwitch", "", mServer);
        assertTrue(env instanceof DebugEnvSwitchActivity);
        Activity token = AppStartRunner.run("/baseApp/debugTokenLogin", "", mServer);
        assertTrue(token instanceof DebugTokenLoginActivity);
        Activity notification = AppStartRunner.run("/baseApp/NotificationSetting", "", mServer);
        assertTrue(notification instanceof NotificationSettingActivity);
        assertFalse(web.isFinishing() || env.isFinishing() || token.isFinishing() || notification.isFinishing());
    }
}
