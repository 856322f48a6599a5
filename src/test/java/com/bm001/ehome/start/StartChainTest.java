package com.bm001.ehome.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bm001.arena.basis.application.ApplicationActivityLifecycle;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.GuideActivity;
import com.bm001.arena.na.app.jzj.page.LoginActivity;
import com.bm001.arena.na.app.jzj.page.MainActivity;
import com.bm001.arena.na.app.jzj.page.SplashActivity;
import com.bm001.arena.na.app.jzj.page.home.workspace.WorkspaceFragment;
import com.bm001.ehome.AppStartRunner;
import com.bm001.stub.backend.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start: launcher → privacy dialog → guide → login, or straight to the main tabs with a stored session. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    private StandInServer mServer;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mServer = StandInServer.start(0);
        mApp = RuntimeEnvironment.getApplication();
        StartSupport.freshInstall();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void firstRunShowsPrivacyThenGuideThenLogin() throws Exception {
        Activity splash = AppStartRunner.run("", "", mServer);
        assertTrue(splash instanceof SplashActivity);
        List<String> texts = AppStartRunner.visibleTexts(splash);
        assertTrue(texts.toString(), texts.contains("同意") && texts.contains("不同意"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("《服务协议》") && t.contains("《隐私政策》")));

        splash.findViewById(R.id.tv_ok).performClick();
        assertTrue(splash.isFinishing());
        Activity guide = next(3);
        assertTrue(guide instanceof GuideActivity);
        assertTrue(CacheApplication.getInstance().readSpCache("privacy_read_flag", boolean.class, false));

        guide.findViewById(com.bm001.arena.na.app.base.R.id.tv_guide_skip).performClick();
        Activity login = next(3);
        assertTrue(login instanceof LoginActivity);
        assertTrue(CacheApplication.getInstance().readSpCache("GUIDE_ONE", boolean.class, false));
        // Agreed and guided: the next start goes to login after the splash's 2 s.
        Activity again = AppStartRunner.run("", "", mServer);
        assertTrue(again.getClass().getName(), again instanceof LoginActivity);
    }

    @Test
    public void cancelOnPrivacyDialogClosesTheApp() throws Exception {
        Activity splash = AppStartRunner.run("", "", mServer);
        splash.findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(mApp).getNextStartedActivity());
        assertTrue(!CacheApplication.getInstance().readSpCache("privacy_read_flag", boolean.class, false));
    }

    @Test
    public void storedSessionOpensMainWithTabs() throws Exception {
        CacheApplication.getInstance().refreshSpCache("privacy_read_flag", boolean.class, true, false);
        CacheApplication.getInstance().refreshSpCache("GUIDE_ONE", boolean.class, true, true);
        AppStartRunner.signIn(mServer, "13900000002");

        Activity main = AppStartRunner.run("", "", mServer);
        assertTrue(main.getClass().getName(), main instanceof MainActivity);
        List<String> texts = AppStartRunner.visibleTexts(main);
        for (String tab : new String[]{"工作台", "家政员", "客户线索", "保洁", "我的"}) {
            assertTrue(tab + " in " + texts, texts.contains(tab));
        }
        Fragment first = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("f0");
        assertEquals(WorkspaceFragment.class, first.getClass());
        assertTrue(first.isResumed());
    }

    /** A closed main page leaves no app status listener behind; one opened before it closes keeps its own. */
    @Test
    public void closedMainPageStopsListeningToTheApp() throws Exception {
        AppStartRunner.signIn(mServer, "13900000002");
        AppStartRunner.run("/jzj/MainPage", "", mServer);
        Field field = ApplicationActivityLifecycle.class.getDeclaredField("mAppStatusListenerMap");
        field.setAccessible(true);
        Map<?, ?> listeners = (Map<?, ?>) field.get(ApplicationActivityLifecycle.getInstance());
        Set<Object> before = new HashSet<>(listeners.values());

        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        first.pause().stop().destroy();
        assertFalse(before.containsAll(listeners.values()));
        second.pause().stop().destroy();
        assertTrue(before.containsAll(listeners.values()));
    }

    private Activity next(int seconds) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        return AppStartRunner.follow(mApp, intent, seconds);
    }
}
