/*
 * Drives the main page's clue, cleaning and workspace tabs against a StandInServer. Each test
 * seeds data with AppStartRunner.post under a freshly signed-in account, starts at /jzj/MainPage,
 * taps through the screens and waits for texts, toasts or stored records. One server serves the
 * whole class, and every test signs in a new phone number, so earlier tests' records stay out of
 * its company. The helpers find views by their text, waiting up to 10 for them in the activity or
 * the latest dialog. They click either the nearest clickable parent or, for list rows, the
 * RecyclerView with a touch.
 */
package com.bm001.ehome.workspace;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.ehome.AppStartRunner;
import com.bm001.stub.backend.StandInServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import static com.bm001.ehome.AppStartRunner.await;
import static com.bm001.ehome.AppStartRunner.find;
import static com.bm001.ehome.AppStartRunner.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The clue tab, the cleaning tab and the workspace counters against the stand-in, through the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ClueCleaningJobsTest {
    /** One stand-in for the class: the app's singletons keep the services they made with its address. */
    private static StandInServer sServer;
    /**
     * Accounts used so far in the class. Each test adds 40 to it for the phone's last digits,
     * giving 13900000040, then 13900000041, and so on.
     */
    private static int sAccount;
    private StandInServer mServer;
    private String mToken;
    private String mPhone;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Before
    public void setUp() {
        mServer = sServer;
        // Privacy and guide are marked as passed, so the start goes straight to the main page.
        CacheApplication.getInstance().refreshSpCache("privacy_read_flag", boolean.class, true, false);
        CacheApplication.getInstance().refreshSpCache("GUIDE_ONE", boolean.class, true, true);
        AppStartRunner.pointAt(mServer);
        // A company of its own for each test.
        mPhone = "139000000" + (40 + sAccount++);
        // The token of this test's account; every seeding post and query below uses it.
        mToken = AppStartRunner.signIn(mServer, mPhone);
    }

    @Test
    // The start command's 320dp screen: each chip shows its name and count whole.
    @Config(qualifiers = "w320dp-h2400dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clueTabCountsTheStoredCluesByStateAndChip() throws Exception {
        // Four clues belong to this account: two in state 1 (one of them followed an hour ago),
        // one in state 3 and one in state 9. The fifth is posted by another account and must not
        // be counted.
        clue("{\"customerName\":\"张女士\",\"state\":1}");
        clue("{\"customerName\":\"王先生\",\"state\":1,\"followTime\":" + (System.currentTimeMillis() - 3600_000L) + "}");
        clue("{\"customerName\":\"赵女士\",\"state\":3}");
        clue("{\"customerName\":\"孙女士\",\"state\":9}");
        AppStartRunner.post(mServer, mServer.login("13900000039"), "/b/clue/add", "{\"customerName\":\"别家的\",\"state\":1}");

        Activity main = AppStartRunner.run("/jzj/MainPage", "", mServer);
        tap(main, "客户线索");
        // Each tab text is a count, a newline, then the name. Here state 1 gives 2 待跟进线索, state 3
        // gives 1 跟进中潜客 and state 9 gives 1 失效公共池.
        List<String> tabs = Arrays.asList("2\n待跟进线索", "1\n跟进中潜客", "0\n已签约客户", "1\n失效公共池");
        assertTrue(visibleTexts(main).toString(), await(10, () -> visibleTexts(main).containsAll(tabs)));
        // 全部线索 2, 超3天未跟进 1 (never followed), 近3天分配 none.
        assertTrue(visibleTexts(main).toString(), await(10, () -> "2".equals(chipCount(main, "全部线索"))));
        assertEquals("1", chipCount(main, "超3天未跟进"));
        // An empty string means the size view is hidden, which is how a count of 0 shows.
        assertEquals("", chipCount(main, "近3天分配"));
        // Lets 100 ms of main-looper time pass so the chips settle before they are measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (String chip : new String[]{"全部线索", "超3天未跟进"}) {
            TextView name = (TextView) find(main.getWindow().getDecorView(), v -> v instanceof TextView && chip.equals(((TextView) v).getText().toString()));
            // At 320dp, both the chip's name and its stv_size sibling must be shown uncut.
            assertTrue(chip, AppStartRunner.shownWhole(name) && AppStartRunner.shownWhole(((View) name.getParent()).findViewById(R.id.stv_size)));
        }
    }

    @Test
    public void followUpWrittenOnTheClueTabShowsOnItsClue() throws Exception {
        String id = clue("{\"customerName\":\"张女士\",\"state\":1}");
        Activity main = AppStartRunner.run("/jzj/MainPage", "", mServer);
        tap(main, "客户线索");
        tap(main, "写跟进");
        // The follow-up popup's content box, found in the activity or in the latest dialog.
        EditText content = (EditText) shown(main, v -> v instanceof EditText && v.getId() == R.id.et_content);
        content.setText("客户想要住家保姆");
        // 明天 must set the next contact to 10:00 tomorrow, which is compared with the stored record
        // below.
        tap(main, "明天");
        tap(main, "保存");
        assertTrue(String.valueOf(AppStartRunner.lastToast()), await(10, () -> "保存跟进记录成功".equals(AppStartRunner.lastToast())));
        // The list is read again: the clue shows its follow-up and its next contact.
        assertTrue(visibleTexts(main).toString(), await(10, () -> visibleTexts(main).contains("跟进：客户想要住家保姆")));
        assertTrue(visibleTexts(main).toString(), visibleTexts(main).stream().anyMatch(t -> t.startsWith("下次跟进：")));
        JSONObject stored = AppStartRunner.post(mServer, mToken, "/b/clue/queryById", "{\"id\":\"" + id + "\"}").getJSONObject("data");
        // Tomorrow at 10:00 in the default time zone, as epoch millis; this is the nextFollowTime
        // 明天 must store.
        long tomorrowTen = LocalDate.now().plusDays(1).atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(tomorrowTen, stored.getJSONObject("lastFollow").getLongValue("nextFollowTime"));
    }

    @Test
    public void followUpSavedWithoutTextKeepsThePopupOpen() throws Exception {
        clue("{\"customerName\":\"张女士\",\"state\":1}");
        Activity main = AppStartRunner.run("/jzj/MainPage", "", mServer);
        tap(main, "客户线索");
        tap(main, "写跟进");
        tap(main, "明天");
        tap(main, "保存");
        // Refused: the popup stays, so the text can still be written and saved.
        EditText content = (EditText) shown(main, v -> v instanceof EditText && v.getId() == R.id.et_content);
        content.setText("客户想要住家保姆");
        tap(main, "保存");
        assertTrue(String.valueOf(AppStartRunner.lastToast()), await(10, () -> "保存跟进记录成功".equals(AppStartRunner.lastToast())));
    }

    @Test
    public void secondWechatCopyButtonCopiesTheNumberItsRowShows() throws Exception {
        clue("{\"customerName\":\"张女士\",\"state\":1,\"weixinList\":[\"wx_zhang_1\",\"wx_zhang_2\",\"wx_zhang_3\"]}");
        Activity main = AppStartRunner.run("/jzj/MainPage", "", mServer);
        tap(main, "客户线索");
        tap(main, "复制微信");
        // The second row's text is read first, and its button stv_copy_btn_2 must put exactly that
        // text on the clipboard.
        String row = ((TextView) shown(main, v -> v.getId() == R.id.stv_copy_2)).getText().toString();
        shown(main, v -> v.getId() == R.id.stv_copy_btn_2).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(row, String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
    }

    @Test
    public void clueClaimedOrAssignedFromThePoolTabGetsItsOwner() throws Exception {
        // Adds employee 李四; the id is handed back as the staff chooser's answer.
        String staff = AppStartRunner.post(mServer, mToken, "/b/employee/add", "{\"name\":\"李四\",\"phone\":\"13900000038\"}")
                .getJSONObject("data").getString("id");
        clue("{\"customerName\":\"孙女士\",\"state\":9}");
        clue("{\"customerName\":\"钱女士\",\"state\":9}");
        Activity main = AppStartRunner.run("/jzj/MainPage", "", mServer);
        tap(main, "客户线索");
        // The pool chip reads 2 here because of the two state-9 clues.
        tap(main, "2\n失效公共池");
        // The company's config shares invalid clues: the newest one's button claims it for me.
        tap(main, "我来跟进");
        assertTrue(String.valueOf(AppStartRunner.lastToast()), await(10, () -> "恭喜你，捞客户成功".equals(AppStartRunner.lastToast())));
        // After the claim, one clue sits in 待跟进线索 and one stays in the pool. 钱女士, the one claimed,
        // is no longer listed.
        assertTrue(visibleTexts(main).toString(), await(10, () -> visibleTexts(main).containsAll(Arrays.asList("1\n待跟进线索", "1\n失效公共池"))
                && visibleTexts(main).stream().noneMatch(t -> t.contains("钱女士"))));
        tap(main, "分配");
        // The staff chooser is an RN page (its JS engine does not run here): it answers 101 with the employee picked.
        shadowOf(main).callOnActivityResult(101, Activity.RESULT_OK,
                new Intent().putExtra("rnReturnParam", "{\"id\":\"" + staff + "\",\"userName\":\"李四\"}"));
        assertTrue(String.valueOf(AppStartRunner.lastToast()), await(10, () -> "操作成功".equals(AppStartRunner.lastToast())));
        // Out of the pool, back among the clues to follow, with the change of owner as its follow-up.
        assertTrue(visibleTexts(main).toString(), await(10, () -> visibleTexts(main).containsAll(Arrays.asList("2\n待跟进线索", "0\n失效公共池"))));
        // The to-follow chip must list both clues, each with an owner-change follow-up: one naming
        // 李四 and one naming this account's phone.
        tap(main, "2\n待跟进线索");
        assertTrue(visibleTexts(main).toString(), await(10, () -> visibleTexts(main).containsAll(Arrays.asList("跟进：线索归属变更为李四",
                "跟进：线索归属变更为" + mPhone))));
    }

    @Test
    @Config(qualifiers = "w320dp-h2400dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cleaningTabCountsWorkOrdersAndSchedulesTheAunt() throws Exception {
        // Adds aunt 刘阿姨, then two orders for today: one at 10:00-12:00 in state 1 assigned to her,
        // and one at 10:00 in state 0 with no aunt.
        String aunt = AppStartRunner.post(mServer, mToken, "/b/aunt/saveAuntByFirstStep", "{\"identity\":{\"name\":\"刘阿姨\"},\"phone\":\"13700000031\"}")
                .getJSONObject("data").getString("id");
        long ten = LocalDate.now().atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        AppStartRunner.post(mServer, mToken, "/b/cleanserviceorder/add", "{\"productName\":\"日常保洁\",\"customerName\":\"周女士\",\"state\":1,\"auntId\":\""
                + aunt + "\",\"serviceTime\":" + ten + ",\"serviceEndTime\":" + (ten + 2 * 3600_000L) + ",\"address\":\"\"}");
        AppStartRunner.post(mServer, mToken, "/b/cleanserviceorder/add", "{\"productName\":\"擦玻璃\",\"customerName\":\"吴先生\",\"state\":0,\"serviceTime\":" + ten + "}");

        Activity main = AppStartRunner.run("/jzj/MainPage", "", mServer);
        tap(main, "保洁");
        // Two orders in all, with state 0 counted as 待派单 and state 1 as 未完成.
        List<String> counts = Arrays.asList("2\n全部", "1\n待派单", "1\n未完成", "0\n已完成");
        assertTrue(visibleTexts(main).toString(), await(10, () -> visibleTexts(main).containsAll(counts)));
        // 已取消 is checked on its own for being shown whole at 320dp.
        assertTrue(AppStartRunner.shownWhole((TextView) shown(main, v -> v instanceof TextView && "0\n已取消".contentEquals(((TextView) v).getText()))));
        // 添加, on screen, opens the 代客下单 menu.
        shown(main, v -> v.getId() == R.id.ll_add && AppStartRunner.onScreen(v)).performClick();
        // The menu opens in a popup window, so its texts are read from the popup's content view
        // rather than the activity.
        assertTrue(AppStartRunner.laidOutTexts(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView())
                .containsAll(Arrays.asList("代客下单", "添加服务项目", "查看服务项目")));
        tap(main, "排班表");
        assertTrue(visibleTexts(main).toString(), await(10, () -> visibleTexts(main).contains("刘阿姨")));
        // Her time line draws nothing below its row.
        View line = shown(main, v -> v.getId() == R.id.stv_time_line);
        int w = line.getWidth(), h = line.getHeight();
        // The bitmap is twice the view's height. Drawing starts at the top, so any set pixel in
        // the lower half is drawing below the row.
        Bitmap drawn = Bitmap.createBitmap(w, 2 * h, Bitmap.Config.ARGB_8888);
        line.draw(new Canvas(drawn));
        int[] below = new int[w * h];
        // Reads rows h to 2h-1, w pixels wide. Every pixel must stay 0, which is fully
        // transparent.
        drawn.getPixels(below, 0, w, 0, h, w, h);
        assertTrue(Arrays.stream(below).allMatch(p -> p == 0));
        // Her row is tapped with touch events, and her details must then show 10:00-12:00, the
        // product and the customer.
        tapRow(main, "刘阿姨");
        assertTrue(visibleTexts(main).toString(), await(10, () -> visibleTexts(main).containsAll(Arrays.asList("10:00-12:00", "日常保洁", "周女士"))));
        // Her plan leaves out the unassigned order.
        String plan = visibleTexts(main).toString();
        // Only the text after 工作安排： is checked, since 擦玻璃 can appear elsewhere in the page's
        // texts.
        assertTrue(plan, !plan.substring(plan.indexOf("工作安排：")).contains("擦玻璃"));
    }

    @Test
    public void workspaceShowsThePlatformBalanceOfPaidOrders() throws Exception {
        // The paid order's 12345 shows as 123.45元, so the value is divided by 100. The 5000 of the
        // order in combineState 0 is not added.
        AppStartRunner.post(mServer, mToken, "/b/order/add", "{\"title\":\"日常保洁\",\"combineState\":1,\"payCash\":12345}");
        AppStartRunner.post(mServer, mToken, "/b/order/add", "{\"title\":\"擦玻璃\",\"combineState\":0,\"payCash\":5000}");
        Activity main = AppStartRunner.run("/jzj/MainPage", "", mServer);
        assertTrue(visibleTexts(main).toString(), await(10, () -> visibleTexts(main).contains("123.45元")));
    }

    /**
     * Adds a clue under this test's token and returns the id the server gave it.
     */
    private String clue(String body) {
        return AppStartRunner.post(mServer, mToken, "/b/clue/add", body).getJSONObject("data").getString("id");
    }

    /** The count shown on a chip of the clue tab ("" when hidden, as a 0 is). */
    private static String chipCount(Activity main, String chip) {
        // The count is the stv_size view under the same parent as the chip's name.
        View name = find(main.getWindow().getDecorView(), v -> v instanceof TextView && chip.equals(((TextView) v).getText().toString()));
        View size = ((View) name.getParent()).findViewById(R.id.stv_size);
        return size.getVisibility() == View.VISIBLE ? ((TextView) size).getText().toString() : "";
    }

    /**
     * Waits up to 10 for a shown match in the activity or the latest showing dialog, then looks
     * again to return it, activity first. If neither has it, it fails with the visible texts so
     * the message shows what was on screen.
     */
    private static View shown(Activity activity, Predicate<View> test) {
        await(10, () -> find(activity.getWindow().getDecorView(), v -> v.isShown() && test.test(v)) != null
                || shownInDialog(test) != null);
        View view = find(activity.getWindow().getDecorView(), v -> v.isShown() && test.test(v));
        if (view == null) {
            view = shownInDialog(test);
        }
        if (view == null) {
            throw new AssertionError("not shown in " + visibleTexts(activity));
        }
        return view;
    }

    private static View shownInDialog(Predicate<View> test) {
        // Only the most recent dialog is searched, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), v -> v.isShown() && test.test(v)) : null;
    }

    /** Taps a list row (its list takes the touch, not the row) the way a finger does: down and up on it. */
    private static void tapRow(Activity activity, String text) {
        View row = shown(activity, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        // Climbs to the RecyclerView's direct child, which is the row. Its left and top are
        // relative to the list, so the centre computed below is in the list's coordinates.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down event and then an up event 50 ms later at the same point, which the list reads as
        // a tap on that row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown text the way a user does: its view, or the nearest clickable one holding it. */
    private static void tap(Activity activity, String text) {
        View view = shown(activity, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        // Climbs while the view is not clickable and its parent is a View. The loop stops at the
        // top even if nothing clickable was found.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs the work the click posted before the next step looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
