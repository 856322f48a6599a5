/*
 * Robolectric tests that start a local StandInServer on a free port, sign one phone number in,
 * seed records through AppStartRunner.post, then launch the app's main page and check what it
 * shows or what the server stores afterwards. Each test gets its own server from setUp, which
 * tearDown stops. setUp also writes two cache flags before any page is run. The helpers scanned,
 * tap and collect drain the main looper after each simulated action, so queued UI work is done
 * before a test asserts.
 */
package com.bm001.ehome.workspace;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.na.app.jzj.page.home.workspace.invite.InviteActivePopup;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.ehome.AppStartRunner;
import com.bm001.stub.backend.StandInServer;
import com.huawei.hms.ml.scan.HmsScan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.bm001.ehome.AppStartRunner.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Workspace jobs against the stand-in: grid and counts, invite popup, order cancel, account cancel, runtime notification, scan login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class WorkspaceJobsTest {
    /**
     * The account every test signs in as; the grid test posts one order under a second phone's
     * login to show that another account's records stay out of this one's counts.
     */
    private static final String PHONE = "13900000021";
    private StandInServer mServer;
    private String mToken;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the server has to exist before pointAt and
        // signIn below can use it.
        mServer = StandInServer.start(0);
        CacheApplication.getInstance().refreshSpCache("privacy_read_flag", boolean.class, true, false);
        CacheApplication.getInstance().refreshSpCache("GUIDE_ONE", boolean.class, true, true);
        // Aims the app's requests at this test's server; it must come before signIn and before any
        // page is run.
        AppStartRunner.pointAt(mServer);
        // The token that the later posts carry, so seeded records belong to PHONE's account.
        mToken = AppStartRunner.signIn(mServer, PHONE);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void workspaceShowsStoredGridAndCounts() throws Exception {
        // Two orders for this account (combineState 0 and 1) and one for another login: the
        // expected "0/0/2" has 2 in its last place, not 3.
        AppStartRunner.post(mServer, mToken, "/b/order/add", "{\"title\":\"日常保洁\",\"combineState\":0}");
        AppStartRunner.post(mServer, mToken, "/b/order/add", "{\"title\":\"\",\"combineState\":1}");
        AppStartRunner.post(mServer, mServer.login("13900000022"), "/b/order/add", "{\"title\":\"别家的单\"}");

        Activity main = AppStartRunner.run("/jzj/MainPage", "", mServer);
        // Polls, with 10 as its limit, until the counts line is on screen, since it is filled in
        // by a server reply.
        AppStartRunner.await(10, () -> AppStartRunner.visibleTexts(main).contains("0/0/2"));
        List<String> texts = AppStartRunner.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("0/0/2"));
        // The grid's groups are taller than the screen: scroll the workspace list through them.
        View list = find(main.getWindow().getDecorView(), v -> v instanceof TextView && "快捷功能".equals(((TextView) v).getText().toString()));
        // Climbs from the "快捷功能" title up to the RecyclerView that holds it, which is the view
        // that can scroll.
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        // Eight scrolls of half the list's height each; idling the looper lets the RecyclerView
        // lay out the new rows. texts only grows, so a tile seen at any scroll position counts.
        for (int i = 0; i < 8; i++) {
            list.scrollBy(0, list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
            texts.addAll(AppStartRunner.visibleTexts(main));
        }
        for (String tile : new String[]{"快捷功能", "合同管理", "管理阿姨", "找客户", "其他功能", "设置"}) {
            assertTrue(tile + " in " + texts, texts.contains(tile));
        }
    }

    @Test
    public void secondStartShowsRunningInviteActivity() throws Exception {
        // newInstall is set false before the run; the test then expects the invite popup in the
        // view tree.
        CacheApplication.getInstance().refreshFastKVCache("newInstall", boolean.class, false);
        Activity main = AppStartRunner.run("/jzj/MainPage", "", mServer);
        assertTrue(AppStartRunner.await(10, () -> find(main.getWindow().getDecorView(), v -> v instanceof InviteActivePopup) != null));
    }

    @Test
    public void unpaidOrderCancelIsStored() throws Exception {
        AppStartRunner.post(mServer, mToken, "/b/order/add", "{\"title\":\"日常保洁\",\"combineState\":0,\"buyerUserPhone\":\"\"}");
        // 保洁 tab → 订单 → 关闭订单 → 确定, as a user does.
        Activity main = AppStartRunner.run("/jzj/MainPage", "", mServer);
        View root = main.getWindow().getDecorView();
        tap(root, "保洁");
        tap(root, "订单");
        tap(root, "关闭订单");
        tap(root, "确定");
        // The failure message carries the last toast, so a wrong message shows up in the report.
        assertTrue(String.valueOf(AppStartRunner.lastToast()), AppStartRunner.await(10, () -> "关闭订单成功".equals(AppStartRunner.lastToast())));
        // Reads the counts back from the server: one cancelled and none unpaid proves the close
        // reached the server, not just the screen.
        JSONObject counts = AppStartRunner.post(mServer, mToken, "/b/order/countStatistics", "{}").getJSONObject("data");
        assertEquals(1, counts.getIntValue("cancelledNum"));
        assertEquals(0, counts.getIntValue("unpaidNum"));
    }

    @Test
    public void runtimeNotificationShowsStoredCounts() throws Exception {
        // 3 × 24 × 3600 = 259200, times 1000L gives 259,200,000 ms as a long; both contract times
        // fall on that instant.
        long inThreeDays = System.currentTimeMillis() + 3 * 24 * 3600 * 1000L;
        AppStartRunner.post(mServer, mToken, "/b/contract/add", "{\"customerName\":\"王女士\",\"auntName\":\"\",\"effectTime\":" + inThreeDays + ",\"expireTime\":" + inThreeDays + "}");
        AppStartRunner.post(mServer, mToken, "/b/clue/add", "{\"name\":\"李先生\"}");
        AppStartRunner.run("/jzj/MainPage", "", mServer);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until the manager holds a notification under id 2, which appears after the main
        // page starts.
        assertTrue(AppStartRunner.await(10, () -> shadowOf(manager).getNotification(2) != null));
        Notification notification = shadowOf(manager).getNotification(2);
        // Inflates the notification's RemoteViews into real views so that collect can read their
        // texts.
        View view = notification.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        assertTrue(texts.toString(), texts.contains("今日留单：1") && texts.contains("到期合同：1"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("王女士")));
    }

    @Test
    public void scannedConsoleCodeLogsTheConsoleInOnce() throws Exception {
        // The secret a web console shows in its login QR code, as the server issued it.
        AppStartRunner.post(mServer, mToken, "/b/scanlogin/add", "{\"secret\":\"console-7\"}");
        // Granted before the main page starts, so the scan flow finds storage and camera already
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity main = AppStartRunner.run("/jzj/MainPage", "", mServer);
        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);

        // The RN scan page asks for rn://scanQrcode; the camera scanner answers the code it read.
        rnService.requestOpenPage("rn://scanQrcode");
        // Feeds the secret back as if the camera had read it.
        scanned(main, "console-7");
        boolean loggedIn = AppStartRunner.await(10, () -> "扫码登录成功".equals(AppStartRunner.lastToast()));
        assertTrue(String.valueOf(AppStartRunner.lastToast()), loggedIn);
        // The same code again: the server refuses a used secret.
        rnService.requestOpenPage("rn://scanQrcode");
        scanned(main, "console-7");
        boolean refused = AppStartRunner.await(10, () -> "登录失败，请重新扫码".equals(AppStartRunner.lastToast()));
        assertTrue(String.valueOf(AppStartRunner.lastToast()), refused);
    }

    /** The camera scan screen's answer (request code 1) to the page that started it. */
    private static void scanned(Activity page, String code) {
        // Idles first so the page opening queued by requestOpenPage runs before the result
        // arrives.
        shadowOf(Looper.getMainLooper()).idle();
        // Delivers an OK result with request code 1, carrying an HmsScan of type QR code under
        // "SCAN_RESULT".
        shadowOf(page).callOnActivityResult(1, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", new HmsScan(code, HmsScan.QRCODE_SCAN_TYPE)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown text's tab or button (a tab's click listener sits two levels above its title). */
    private static void tap(View root, String text) {
        // Waits until the text is shown, then looks the view up again because await only reports
        // whether the condition held.
        AppStartRunner.await(10, () -> find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) != null);
        View view = find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown());
        // Climbs to the first clickable ancestor, since the title itself does not take the click.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Drains the looper so the click's effects, such as a page change or request, are queued
        // and run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the tree depth first and adds every TextView's text whether shown or not; ViewGroups
     * are entered, and other views are skipped.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
