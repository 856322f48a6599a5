/*
 * Robolectric tests that drive single pages the way the app reaches them: from the main page, the
 * aunt form, the settings page or an RN route call. They run against one StandInServer shared by
 * the whole class, with a fresh account per test. Each test then checks the screen, the Intent it
 * started, the RN pages it asked for, or the records on the server. RN bridge classes are shadowed
 * so React Native maps and arrays work without a JS engine. Helpers find views by text or hint,
 * tap them, take the Intent a tap started and build that Activity by hand, since Robolectric does
 * not launch the started pages on its own. PhoneBook answers the system's contacts and call-log
 * queries.
 */
package com.bm001.ehome.workspace;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.action.selectPhone.SelectPhoneActivity;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.h5.activity.WebViewActivity;
import com.bm001.arena.na.app.jzj.page.MainActivity;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTrainExperiencesEditActivity;
import com.bm001.arena.na.app.jzj.page.permission.AppPermissionManageActivity;
import com.bm001.arena.na.app.jzj.page.search.JZJPubSearchActivity;
import com.bm001.arena.permissionx.InvisibleFragment;
import com.bm001.arena.rn.pg.bm.module.BMNativeRouteModule;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.util.time.DateUtil;
import com.bm001.ehome.AppStartRunner;
import com.bm001.ehome.rn.RnNativeShadows;
import com.bm001.stub.backend.StandInServer;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.bm001.ehome.AppStartRunner.await;
import static com.bm001.ehome.AppStartRunner.find;
import static com.bm001.ehome.AppStartRunner.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pages each driven from where the app starts it against the stand-in: search, work experience
 * text, permission management, service popup, phone pick and the workspace "+" menu's RN pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp", shadows = {RnNativeShadows.NoBridge.class, RnNativeShadows.NativeMapShadow.class,
        RnNativeShadows.WritableMapShadow.class, RnNativeShadows.NativeArrayShadow.class,
        RnNativeShadows.WritableArrayShadow.class}, instrumentedPackages = "com.facebook.react.bridge")
public class WorkspacePagesTest {
    /** One stand-in for the class: the app's singletons keep the services they made with its address. */
    private static StandInServer sServer;
    // Counts sign-ins across the class: the first test signs in as 139000001 + "10", i.e.
    // 13900000110, the next as 13900000111, so each test gets a new company.
    private static int sAccount;
    // This test instance's Robolectric Application, the one the reflection in setUp hands to
    // ARouter.
    private final Application mApp = RuntimeEnvironment.getApplication();
    private String mToken;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class and stopped in stopServer after the last test.
        sServer = StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        // ARouter inits once per JVM; its context-less navigation() must use this test's Application.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, mApp);
        CacheApplication.getInstance().refreshSpCache("privacy_read_flag", boolean.class, true, false);
        CacheApplication.getInstance().refreshSpCache("GUIDE_ONE", boolean.class, true, true);
        // Points the app at the shared server again for each test before signing in.
        AppStartRunner.pointAt(sServer);
        // A company of its own for each test.
        mToken = AppStartRunner.signIn(sServer, "139000001" + (10 + sAccount++));
    }

    @After
    public void settle() throws Exception {
        // A RecyclerListHolder list laid out by a late reply threw once in a full run; see AppStartRunner.settle.
        AppStartRunner.settle();
    }

    @Test
    public void searchFindsAuntsAndCluesAndKeepsTheKeyword() throws Exception {
        // Two aunts and two clues; each search below must find exactly one of each pair.
        post("/b/aunt/saveAuntByFirstStep", "{\"identity\":{\"name\":\"王秀兰\"},\"phone\":\"13700000102\"}");
        post("/b/aunt/saveAuntByFirstStep", "{\"identity\":{\"name\":\"李桂芳\"},\"phone\":\"13700000103\"}");
        post("/b/clue/add", "{\"customerName\":\"张女士\",\"customerPhone\":\"13600000001\",\"state\":1}");
        post("/b/clue/add", "{\"customerName\":\"赵先生\",\"customerPhone\":\"13600000002\",\"state\":1}");

        MainActivity main = (MainActivity) AppStartRunner.run("/jzj/MainPage", "", sServer);
        // Switches the main page to the aunt tab, where the search field with this hint lives.
        main.gotoAuntPage();
        tap(main, "搜索姓名/手机号");
        // Takes the Intent the tap started and builds JZJPubSearchActivity from it.
        JZJPubSearchActivity search = open(JZJPubSearchActivity.class);
        EditText input = search.findViewById(com.bm001.arena.na.app.jzj.R.id.et_input_key);
        // Only text is typed and no search button is tapped; the assertion then waits for the
        // matching aunt to appear.
        input.setText("秀兰");
        assertTrue(visibleTexts(search).toString(), await(10, () -> shows(search, t -> t.startsWith("王秀兰"))));
        // Checked once results are shown: the other aunt must be absent.
        assertFalse(shows(search, t -> t.startsWith("李桂芳")));
        search.finish();

        // The clue tab's search is the same page on the clues, and it keeps its own history.
        tap(main, "客户线索");
        tap(main, "搜索客户姓名/手机号");
        JZJPubSearchActivity clues = open(JZJPubSearchActivity.class);
        // A new clue search page shows "暂无历史搜索" even after the aunt search, so the histories are
        // kept apart.
        assertTrue(visibleTexts(clues).toString(), await(10, () -> shows(clues, "暂无历史搜索"::equals)));
        ((EditText) clues.findViewById(com.bm001.arena.na.app.jzj.R.id.et_input_key)).setText("13600000001");
        assertTrue(visibleTexts(clues).toString(), await(10, () -> shows(clues, "张女士"::equals)));
        assertFalse(shows(clues, "赵先生"::equals));
        clues.finish();

        // Back on the aunt tab the search page offers the keyword typed before; a tap searches it again.
        main.gotoAuntPage();
        tap(main, "搜索姓名/手机号");
        JZJPubSearchActivity again = open(JZJPubSearchActivity.class);
        // The aunt page's history shows the earlier keyword and not the phone searched on the clue
        // tab.
        assertTrue(visibleTexts(again).toString(), await(10, () -> shows(again, "历史搜索"::equals) && shows(again, "秀兰"::equals)));
        assertFalse(shows(again, "13600000001"::equals));
        // Tapping the history entry searches it again, with the same one-of-two result as a typed
        // search.
        tap(again, "秀兰");
        assertTrue(visibleTexts(again).toString(), await(10, () -> shows(again, t -> t.startsWith("王秀兰"))));
        assertFalse(shows(again, t -> t.startsWith("李桂芳")));
    }

    @Test
    public void servicePopupShowsTheCompanysServiceAndOpensItsEntries() throws Exception {
        // Recorded before the main page runs, so every RN page request from the popup lands in
        // this list.
        List<Object[]> rnPages = recordRnPages();
        MainActivity main = (MainActivity) AppStartRunner.run("/jzj/MainPage", "", sServer);
        // 联系我们 dials the service's phone as the server holds it.
        openServicePopup(main);
        shownView(main, com.bm001.arena.na.app.jzj.R.id.iv_server_icon).performClick();
        // The call entry starts a dial Intent; started() waits for it to appear.
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008200027", dial.getDataString());

        // 帮助中心 opens the help centre's H5 page.
        openServicePopup(main);
        shownView(main, com.bm001.arena.na.app.jzj.R.id.iv_action_icon).performClick();
        Intent help = started();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("帮助中心", help.getStringExtra("intentName"));
        // Only checks that the help URI contains "helperCenter"; the rest of the URI is not
        // tested.
        assertTrue(help.getStringExtra("intentUri"), help.getStringExtra("intentUri").contains("helperCenter"));

        // 评价 opens the RN evaluation page for this service person.
        openServicePopup(main);
        tap(main, "评价");
        // Exactly one RN page was requested, with its route, title and params in that order.
        assertEquals(1, rnPages.size());
        assertEquals("rn://publishEvaluation", rnPages.get(0)[0]);
        assertEquals("发表评价", rnPages.get(0)[1]);
        Map<?, ?> evaluated = (Map<?, ?>) rnPages.get(0)[2];
        assertEquals("客服小林", evaluated.get("afterSaleName"));
        // The afterSaleId passed to the page must equal the id the server reports for the service
        // person.
        assertEquals(post("/b/crmsystemservice/query", "{}").getJSONObject("data").getString("id"), evaluated.get("afterSaleId"));
    }

    /** Taps 客服 on the workspace's header (ll_server): the popup shows the service person the server holds. */
    private void openServicePopup(Activity main) {
        // Clears earlier starts so that started() returns only what this tap opens.
        shadowOf(mApp).clearNextStartedActivities();
        shownView(main, com.bm001.arena.na.app.jzj.R.id.ll_server).performClick();
        // Waits for the service person's name, since the popup is filled from a server reply.
        assertTrue(visibleTexts(main).toString(), await(10, () -> shows(main, "客服小林"::equals)));
    }

    @Test
    public void experienceTypedInTheAuntFormIsSavedWithTheAunt() throws Exception {
        // Stores a full first step of an aunt through the API and keeps the id the server returns.
        String id = post("/b/aunt/saveAuntByFirstStep", "{\"identity\":{\"name\":\"周玉梅\",\"idcard\":\"110101198203041527\",\"birthday\":\"1982-03-04\",\"sex\":\"女\"},"
                + "\"phone\":\"13700000104\",\"jobIntensionsList\":[\"保姆\"],\"workTime\":\"住家\",\"skills\":{\"workingLife\":\"5\"},\"detail\":{\"education\":\"高中\",\"married\":\"已婚\"},"
                + "\"address\":{\"province\":\"浙江省\",\"city\":\"杭州市\",\"district\":\"西湖区\",\"address\":\"文三路90号\"},\"jobStatus\":\"待岗\"}")
                .getJSONObject("data").getString("id");
        // Opens the edit form on that aunt through the app's router with auntId as the parameter.
        Activity edit = AppStartRunner.run("/jzj/AuntEdit", "auntId=" + id, sServer);
        // 身份, 求职信息 and 个人资料 hold what was stored: 保存/下一步 leads to 人力 (4/5).
        View next = edit.findViewById(com.bm001.arena.na.app.jzj.R.id.stv_save);
        // Step 1 must show first; each click of stv_save then has to reach the next step title,
        // "(2/5)" to "(4/5)". A failing step reports the last toast too.
        assertTrue(visibleTexts(edit).toString(), await(10, () -> shows(edit, t -> t.contains("(1/5)"))));
        for (int step = 2; step <= 4; step++) {
            String title = "(" + step + "/5)";
            next.performClick();
            assertTrue(visibleTexts(edit) + " " + AppStartRunner.lastToast(), await(10, () -> shows(edit, t -> t.contains(title))));
        }
        // 添加 on step 4 starts the experience page for a result, which the shadow records instead
        // of launching.
        tap(edit, "添加");
        ShadowActivity.IntentForResult opened = shadowOf(edit).getNextStartedActivityForResult();
        // Builds the requested page from the recorded Intent so its result can be read back later.
        AuntTrainExperiencesEditActivity page = Robolectric.buildActivity(AuntTrainExperiencesEditActivity.class, opened.intent).setup().get();
        assertTrue(visibleTexts(page).toString(), shows(page, "添加工作经历"::equals));
        // No time picked, no text typed: the text is asked for.
        tap(page, "保存");
        // Saving with no text typed shows this toast and leaves the page open.
        assertEquals("请输入经历介绍", AppStartRunner.lastToast());
        assertFalse(page.isFinishing());
        ((EditText) page.findViewById(com.bm001.arena.na.app.jzj.R.id.et_input)).setText("在杭州做住家保姆三年，照顾两位老人");
        tap(page, "保存");
        assertTrue(page.isFinishing());
        // Hands the page's result code and Intent back to the form under the original Intent, as
        // the system would.
        shadowOf(edit).receiveResult(opened.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visibleTexts(edit).toString(), shows(edit, t -> t.contains("在杭州做住家保姆三年，照顾两位老人")));

        // The click to step 5 stores the form; the server's detail then has to hold the typed text
        // as its first experience.
        next.performClick();
        assertTrue(visibleTexts(edit) + " " + AppStartRunner.lastToast(), await(10, () -> shows(edit, t -> t.contains("(5/5)"))));
        JSONObject aunt = post("/b/aunt/queryAuntDetail", "{\"id\":\"" + id + "\"}").getJSONObject("data");
        assertEquals("在杭州做住家保姆三年，照顾两位老人",
                aunt.getJSONArray("workingExperiencesList").getJSONObject(0).getString("experienceDiscription"));
    }

    /** An experience stored without its 至今 flag, opened and left with back unchanged, closes without asking. */
    @Test
    public void untouchedExperienceClosesOnBack() throws Exception {
        JSONObject experience = new JSONObject();
        // Both times are epoch milliseconds as strings; no 至今 flag is set.
        experience.put("startTime", String.valueOf(DateUtil.DATE_FORMATER_DAY.parse("2019-03-01").getTime()));
        experience.put("endTime", String.valueOf(DateUtil.DATE_FORMATER_DAY.parse("2021-06-01").getTime()));
        experience.put("experienceDiscription", "在杭州做住家保姆两年");
        // Title and trainData go into the run's parameter string; the JSON is the experience as
        // stored.
        Activity page = AppStartRunner.run("/jzj/AuntTrainExperiencesEdit", "title=编辑工作经历;trainData=" + experience.toJSONString(), sServer);
        assertTrue(page.getClass().getName(), page instanceof AuntTrainExperiencesEditActivity);
        // The stored times are shown as year-month only.
        assertTrue(visibleTexts(page).toString(), visibleTexts(page).containsAll(Arrays.asList("2019-03", "2021-06")));
        page.findViewById(com.bm001.arena.basis.R.id.iv_page_back).performClick();
        assertTrue(visibleTexts(page).toString(), page.isFinishing());
    }

    @Test
    public void permissionPageTellsEachStateAndAsksOrOpensTheSystemPage() throws Exception {
        // Only the camera is granted, so 相机 reads 允许 and the other rows read 未允许.
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA);
        Activity setting = AppStartRunner.run("/jzj/Setting", "", sServer);
        tap(setting, "系统权限管理");
        AppPermissionManageActivity page = open(AppPermissionManageActivity.class);
        assertEquals("允许", state(page, "相机"));
        assertEquals("未允许", state(page, "麦克风"));
        assertEquals("未允许", state(page, "悬浮窗"));
        assertEquals("未允许", state(page, "无障碍"));

        // A permission not yet given is asked for; once the system grants it the row says so.
        tap(page, "麦克风");
        // Tapping 麦克风 asks for RECORD_AUDIO first.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(mApp).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Robolectric does not answer the request by itself: the grant is made, then the result is
        // given straight to the asking fragment under request code 1.
        InvisibleFragment asking = (InvisibleFragment) page.getSupportFragmentManager().findFragmentByTag("InvisibleFragment");
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("允许", state(page, "麦克风"));

        // A given one opens the app's page in the system settings, where it can be taken back.
        shadowOf(mApp).clearNextStartedActivities();
        tap(page, "相机");
        Intent details = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The Intent points at this app's own entry in system settings.
        assertEquals("package:" + mApp.getPackageName(), details.getDataString());

        // The overlay row opens the system's overlay switch and reads the state again on return.
        tap(page, "悬浮窗");
        // The overlay switch is opened for a result; a cancelled return must re-read the state,
        // which stays 未允许.
        ShadowActivity.IntentForResult overlay = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        shadowOf(page).receiveResult(overlay.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未允许", state(page, "悬浮窗"));
    }

    @Test
    public void permissionRowIsNotAllowedWhileOneOfItsPermissionsIsMissing() throws Exception {
        // Approximate location given, precise location not.
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity setting = AppStartRunner.run("/jzj/Setting", "", sServer);
        tap(setting, "系统权限管理");
        // The 位置 row needs both location permissions; with only the coarse one given it reads 未允许.
        assertEquals("未允许", state(open(AppPermissionManageActivity.class), "位置"));
    }

    /** What a permission row of the page tells of its state. */
    private static String state(Activity page, String name) {
        // Idles so any state refresh queued by an earlier result is applied before reading.
        shadowOf(Looper.getMainLooper()).idle();
        // Finds the row title by id and text; the state label tv_allow is looked up in the same
        // parent.
        View title = find(page.getWindow().getDecorView(), v -> v.getId() == com.bm001.arena.na.app.jzj.R.id.tv_name
                && name.contentEquals(((TextView) v).getText()));
        assertNotNull("no row " + name, title);
        return ((TextView) ((View) title.getParent()).findViewById(com.bm001.arena.na.app.jzj.R.id.tv_allow)).getText().toString();
    }

    @Test
    public void phonePickerListsCallsAndContactsAndAnswersThePick() throws Exception {
        // Registers PhoneBook under both authorities, so the picker's contacts and call-log
        // queries get its rows.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(PhoneBook.class, CallLog.AUTHORITY);
        // The RN page in front asks for NTSelectPhone.
        Activity rnPage = Robolectric.setupActivity(AppCompatActivity.class);
        ReactApplicationContext context = new ReactApplicationContext(mApp);
        context.onHostResume(rnPage);
        List<Object[]> answers = new ArrayList<>();
        BMNativeRouteModule route = new BMNativeRouteModule(context);
        // The callback adds each call's argument array to answers; the picker's answer arrives
        // later through onActivityResult.
        route.openUri(JavaOnlyMap.of("key", "NTSelectPhone"), (Callback) answers::add);
        ShadowActivity.IntentForResult opened = shadowOf(rnPage).getNextStartedActivityForResult();
        SelectPhoneActivity page = Robolectric.buildActivity(SelectPhoneActivity.class, opened.intent).setup().get();

        // Both permissions are asked for at once, call log first.
        assertEquals(Arrays.asList(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS),
                Arrays.asList(shadowOf(page).getLastRequestedPermission().requestedPermissions));
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS);
        InvisibleFragment asking = (InvisibleFragment) page.getSupportFragmentManager().findFragmentByTag("InvisibleFragment");
        // Request code 1 goes to the asking fragment, as in the permission page test.
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // The contacts tab asks once more for the contacts, which are now allowed.
        page.onRequestPermissionsResult(SelectPhoneActivity.REQUESTPERMISSIONS_READ_CONTACTS,
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});

        // 通话记录 lists the recent calls; 联系人 the contacts under their initials.
        assertTrue(visibleTexts(page).toString(), await(10, () -> visibleTexts(page).containsAll(
                Arrays.asList("13612340001", "呼入2分5秒", "13612340002", "呼出40秒"))));
        tap(page, "联系人");
        // Contacts sit under their initials' letters; "137 0000 1234" shows as 13700001234.
        assertTrue(visibleTexts(page).toString(), await(10, () -> visibleTexts(page).containsAll(
                Arrays.asList("L", "李师傅", "13700005678", "S", "孙阿姨", "13700001234"))));
        // Tapping a contact finishes the picker with that contact as its result.
        tap(page, "孙阿姨");
        assertTrue(page.isFinishing());
        // Passes the picker's result to the React context so the route module can answer the
        // callback.
        context.onActivityResult(rnPage, opened.requestCode, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        // The pick arrives as a map in the callback's second argument, with the number spaces
        // removed and the contact's name.
        ReadableMap picked = (ReadableMap) answers.get(0)[1];
        assertEquals("13700001234", picked.getString("value"));
        assertEquals("孙阿姨", picked.getString("name"));
    }

    @Test
    public void plusMenuOpensTheSignInAndOneClickOrderRnPages() throws Exception {
        List<Object[]> rnPages = recordRnPages();
        MainActivity main = (MainActivity) AppStartRunner.run("/jzj/MainPage", "", sServer);
        // Each 签到 and 一键发单 needs the "+" menu opened again, since a menu tap closes it.
        tap(main, "+");
        tapMenu("签到");
        tap(main, "+");
        tapMenu("一键发单");
        assertEquals(2, rnPages.size());
        assertEquals("signInCenter", rnPages.get(0)[0]);
        assertEquals("签到中心", rnPages.get(0)[1]);
        assertEquals("oneClickOrderIssuance", rnPages.get(1)[0]);
        assertEquals("一键发单", rnPages.get(1)[1]);
        // Only one-click orders carry params; requestLocation marks the workspace as the caller.
        assertEquals("workspace", ((Map<?, ?>) rnPages.get(1)[2]).get("requestLocation"));
    }

    // ---- helpers ----

    /** The RN pages the app asks its RN host to open (the JS engine that would show them does not run here). */
    private static List<Object[]> recordRnPages() {
        // Filled by the interceptor as the app asks for pages; the list stays live after it is
        // returned.
        List<Object[]> pages = new ArrayList<>();
        RNService rnService = ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        rnService.addRNRequestOpenPageIntercept((route, title, params, tag) -> {
            // Stores the route, title and params in that order, which the tests read as [0], [1]
            // and [2].
            pages.add(new Object[]{route, title, params});
            return false;
        });
        return pages;
    }

    /** Taps a row of the shown drop-down menu the way a finger does. */
    private void tapMenu(String text) {
        // The popup most recently shown by the app, which has to still be showing.
        PopupWindow menu = shadowOf(mApp).getLatestPopupWindow();
        assertTrue(menu != null && menu.isShowing());
        View row = find(menu.getContentView(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        assertNotNull("no " + text + " in the menu", row);
        tapRow(row);
    }

    /** Taps the list row holding this view (its list takes the touch, not the row) the way a finger does. */
    private static void tapRow(View row) {
        assertNotNull(row);
        // Climbs until the direct child of the RecyclerView, because the list handles the touch
        // and finds the row by position.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        // The row's center in the list's coordinates: a row at left 0, width 360, top 100 and
        // height 50 gives x 180, y 125.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up come 80 ms apart, short of a long press, and share one down time so they
        // form a single gesture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // The finger lifts; a user takes a moment before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The page (or system screen) the last tap started. */
    private Intent started() {
        // A one-slot array lets the lambda hand out the Intent it found.
        Intent[] next = new Intent[1];
        // Each poll takes the next started activity off the queue; the first non-null one is
        // returned.
        assertTrue("nothing opened", await(10, () -> (next[0] = shadowOf(mApp).getNextStartedActivity()) != null));
        return next[0];
    }

    private static View shownView(Activity activity, int id) {
        // Only a shown view counts, since the same id can sit in hidden layouts.
        View view = find(activity.getWindow().getDecorView(), v -> v.getId() == id && v.isShown());
        assertNotNull("no view " + id, view);
        return view;
    }

    private JSONObject post(String path, String body) {
        return AppStartRunner.post(sServer, mToken, path, body);
    }

    // Fails unless the last started Intent is for this class; then builds and sets up the page
    // from that Intent.
    private <T extends Activity> T open(Class<T> cls) {
        Intent next = started();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    // True when any visible text passes the test.
    private static boolean shows(Activity activity, Predicate<String> text) {
        return visibleTexts(activity).stream().anyMatch(text);
    }

    /** Taps the shown text (or hint) as a user does: its view, or the nearest clickable one holding it. */
    private static void tap(Activity activity, String text) {
        // Matches the text or the hint, so empty search fields can be tapped by their prompt.
        Predicate<View> test = v -> v instanceof TextView && v.isShown() && (text.contentEquals(((TextView) v).getText())
                || ((TextView) v).getHint() != null && text.contentEquals(((TextView) v).getHint()));
        await(10, () -> find(activity.getWindow().getDecorView(), test) != null);
        View view = find(activity.getWindow().getDecorView(), test);
        assertNotNull("no text " + text + " in " + visibleTexts(activity), view);
        // Climbs to the nearest clickable ancestor; the loop stops at the top of the tree if none
        // is clickable.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone's contacts and call log, as the system's providers answer (the device, not the app). */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The first call is dated now and the second one day before (86,400,000 ms).
            long today = System.currentTimeMillis();
            if (CallLog.AUTHORITY.equals(uri.getAuthority())) {
                // name, number, type, date, duration
                cursor.addRow(new Object[]{"", "136 1234 0001", String.valueOf(CallLog.Calls.INCOMING_TYPE), String.valueOf(today), "125"});
                cursor.addRow(new Object[]{"吴女士", "13612340002", String.valueOf(CallLog.Calls.OUTGOING_TYPE), String.valueOf(today - 86_400_000L), "40"});
            } else {
                // display name, number
                cursor.addRow(new Object[]{"孙阿姨", "137 0000 1234"});
                cursor.addRow(new Object[]{"李师傅", "13700005678"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as ready when Robolectric sets it up.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Only queries are served; type lookups and writes return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
