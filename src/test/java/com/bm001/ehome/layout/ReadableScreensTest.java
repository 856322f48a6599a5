/*
 * Opens the tab host, the settings page and two debug pages against a local StandInServer. It
 * checks that rows a user reads are visible by their label and that tapping them starts the
 * expected page. tapRow finds a shown TextView with the exact label, climbs to its nearest
 * clickable ancestor, requires a tappable height and clicks it. nextStarted then polls the
 * application's started-activity queue and reports the started class with its intent_url extra as
 * one string. setUp points the app at the server and empties the token, and tearDown settles
 * loading screens before clearing the server URL property and stopping the server.
 */
package com.bm001.ehome.layout;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bm001.arena.base.AppConfig;
import com.bm001.arena.ui.activity.commonhome.PersonAuthActivity;
import com.bm001.arena.network.routercenter.CacheManager;
import com.bm001.arena.ui.activity.debug.ClearFileCachesActivity;
import com.bm001.arena.ui.activity.debug.RefreshActivity;
import com.bm001.arena.ui.activity.frame.WebViewActivity;
import com.bm001.arena.ui.activity.tabmain.TabContactActivity;
import com.bm001.arena.ui.activity.topic.TopicMainActivity;
import com.bm001.ehome.AppStartRunner;
import com.bm001.stub.backend.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens whose placeholder layouts hid what they hold: a user reads the row and taps it. */
@RunWith(RobolectricTestRunner.class)
public class ReadableScreensTest {
    private StandInServer mServer;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mServer = StandInServer.start(0);
        AppStartRunner.pointAt(mServer);
        // The token is emptied so each test starts signed out. The tests sign in themselves, and
        // the debug pages run without a sign-in.
        AppConfig.setToken("");
    }

    @After
    public void tearDown() throws Exception {
        // The main screens opened here may still be loading.
        AppStartRunner.settle();
        // The property is cleared so it does not outlive the server this test started.
        System.clearProperty("bm001.server.url");
        mServer.stop();
    }

    /** Taps the row a user finds by its shown label: the nearest clickable view holding it, which must have a tappable height. */
    private static void tapRow(Activity activity, String label) {
        // The label must equal the whole text and the view must be shown. A hidden row with the
        // same label, or a text with extra characters, is not taken.
        View view = AppStartRunner.find(activity.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()
                && label.equals(((TextView) v).getText().toString()));
        assertNotNull("no row " + label + " in " + AppStartRunner.visibleTexts(activity), view);
        // Climbs parent by parent until a clickable view. If none is clickable it stops at the
        // topmost View, and that view's height is what gets checked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        float density = activity.getResources().getDisplayMetrics().density;
        // The row must be at least 30 dp high, so at density 3.0 it needs 90 px or more. A row
        // inflated with no height fails here instead of being clicked.
        assertTrue(label + " is " + view.getHeight() + "px high", view.getHeight() >= 30 * density);
        view.performClick();
    }

    private String nextStarted(int seconds) {
        // A one-element array lets the lambda hand out the intent it polled.
        // getNextStartedActivity removes what it returns, so each call consumes one started page.
        Intent[] next = new Intent[1];
        assertTrue("no page opened", AppStartRunner.await(seconds, () -> (next[0] = shadowOf(mApp).getNextStartedActivity()) != null));
        // An intent without an intent_url extra yields the text null, which is why the expected
        // strings end in " null".
        return next[0].getComponent().getClassName() + " " + next[0].getStringExtra("intent_url");
    }

    private void signInOld(String phone) {
        AppStartRunner.oldSignIn(mServer, phone);
        // The contact guide flag is set after the old-style sign-in and before any
        // TabContactActivity is built.
        AppConfig.setContactNewGuideEnd(true);
    }

    @Test
    public void myTabRowsAreLabelledAndOpenTheirPages() throws Exception {
        signInOld("13900002301");

        TabContactActivity tabs = Robolectric.buildActivity(TabContactActivity.class).setup().get();
        tapRow(tabs, "我的");
        // the 实名认证 row listens once the verification state has come back
        assertTrue(AppStartRunner.await(10, () -> AppStartRunner.visibleTexts(tabs).contains("去认证")));
        List<String> texts = AppStartRunner.visibleTexts(tabs);
        for (String row : new String[]{"设置", "我的红包", "我的名片", "我的店铺", "企业认证", "晒福利"}) {
            assertTrue(row + " in " + texts, texts.contains(row));
        }
        // Drops pages started while the tabs loaded, so nextStarted sees only the page the next
        // tap opens.
        shadowOf(mApp).clearNextStartedActivities();

        tapRow(tabs, "实名认证");
        // '实名认证' must start PersonAuthActivity with no intent_url. '晒福利' must start
        // WebViewActivity with intent_url red-packet-tasks and is given a longer wait.
        assertEquals(PersonAuthActivity.class.getName() + " null", nextStarted(5));
        tapRow(tabs, "晒福利");
        assertEquals(WebViewActivity.class.getName() + " red-packet-tasks", nextStarted(10));
    }

    @Test
    public void topicTabListsTheTopicsAndANameOpensItsPage() throws Exception {
        signInOld("13900002303");
        // The theme is added on the server before the tabs are built, so the '观点' list has this
        // entry to load and show.
        AppStartRunner.post(mServer, AppConfig.getToken(), "/fw/dynamic/addTheme", "{\"themeName\":\"家政人的一天\",\"desc\":\"聊聊工作日常\"}");

        TabContactActivity tabs = Robolectric.buildActivity(TabContactActivity.class).setup().get();
        tapRow(tabs, "观点");
        assertTrue(AppStartRunner.visibleTexts(tabs).toString(), AppStartRunner.await(10, () -> AppStartRunner.visibleTexts(tabs).contains("家政人的一天")));
        shadowOf(mApp).clearNextStartedActivities();
        // The topic row is found by its name alone, and tapping it must start TopicMainActivity
        // with no intent_url.
        tapRow(tabs, "家政人的一天");
        assertEquals(TopicMainActivity.class.getName() + " null", nextStarted(5));
    }

    @Test
    public void settingsPageShowsOnlyItsOwnControls() throws Exception {
        AppStartRunner.signIn(mServer, "13900002302");
        AppStartRunner.run("", "", mServer);
        Activity settings = AppStartRunner.run("/jzj/Setting", "", mServer);
        List<String> texts = AppStartRunner.visibleTexts(settings);
        assertTrue(texts.toString(), texts.contains("退出登录"));
        // The settings page must show '退出登录' but not '切换环境'.
        assertFalse(texts.toString(), texts.contains("切换环境"));
    }

    @Test
    public void debugPagesNameTheirButtonsAndDoTheirJob() throws Exception {
        Activity refresh = Robolectric.buildActivity(RefreshActivity.class).setup().get();
        assertTrue(AppStartRunner.visibleTexts(refresh).contains("刷新"));

        // An h5 folder holding one file is made under the cache base path, so clearing has
        // something to delete. The test then checks the toast and that the whole folder is gone.
        File h5 = new File(CacheManager.getInstance().getBasePath() + "h5");
        h5.mkdirs();
        new File(h5, "index.html").createNewFile();
        Activity caches = Robolectric.buildActivity(ClearFileCachesActivity.class).setup().get();
        tapRow(caches, "清除缓存");
        assertEquals("清除成功", AppStartRunner.lastToast());
        assertFalse(h5.exists());
    }
}
