package com.bm001.ehome.old;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.R;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.network.bean.Router;
import com.bm001.arena.network.routercenter.RouterManager;
import com.bm001.arena.ui.activity.commonhome.AuthSuccessActivity;
import com.bm001.arena.ui.activity.commonhome.CompanyAuthActivity;
import com.bm001.arena.ui.activity.commonhome.MyCardActivity;
import com.bm001.arena.ui.activity.commonhome.NameCardDetailActivity;
import com.bm001.arena.ui.activity.frame.ReactActivity;
import com.bm001.arena.ui.activity.frame.WebViewActivity;
import com.bm001.arena.ui.activity.guide.FocusIndustryActivity;
import com.bm001.arena.ui.activity.guide.FocusPeopleActivity;
import com.bm001.arena.ui.activity.guide.InterestPersonActivity;
import com.bm001.arena.ui.activity.mycontact.MyContactsActivity;
import com.bm001.arena.ui.activity.redpackets.PacketsActivity;
import com.bm001.arena.ui.activity.tabmain.MainTabActivity;
import com.bm001.arena.ui.controller.rn.BMExtraModule;
import com.bm001.arena.ui.fragment.DiscoverFragment;
import com.bm001.arena.ui.fragment.DynamicFragment;
import com.bm001.arena.ui.fragment.MyBusinessFragment;
import com.bm001.arena.ui.fragment.simple.DynamicContainerFragment;
import com.bm001.arena.ui.fragment.simple.MyInfoFragment;
import com.bm001.arena.widget.MyClassicsHeader;
import com.bm001.arena.widget.stepview.HorizontalStepView;
import com.bm001.arena.widget.stepview.StepViewIndicator;
import com.bm001.arena.widget.stepview.bean.StepBean;
import com.bm001.arena.widget.tabbar.BottomBarLayout;
import com.bm001.ehome.AppStartRunner;
import com.bm001.stub.backend.StandInServer;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.bm001.ehome.AppStartRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older screens' jobs, each started as the old app starts it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensJobsTest {
    private StandInServer mServer;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mServer = StandInServer.start(0);
        AppStartRunner.pointAt(mServer);
        // A new start of the app holds no route table yet (the router singleton outlives earlier tests).
        Field routes = RouterManager.class.getDeclaredField("mRouters");
        routes.setAccessible(true);
        routes.set(RouterManager.getInstance(), new ArrayList<Router>());
    }

    @After
    public void tearDown() {
        System.clearProperty("bm001.server.url");
        mServer.stop();
    }

    // ---- helpers ----

    private String signIn(String phone) {
        return AppStartRunner.oldSignIn(mServer, phone);
    }

    /** Posts to the stand-in with the signed-in session; the envelope's data. */
    private JSONObject post(String path, JSONObject body) {
        return AppStartRunner.post(mServer, AppConfig.getToken(), path, body).getJSONObject("data");
    }

    /** Gives the signed-in account's own record (employee, company, shop) the values, as its pages save them. */
    private void update(String family, String key, Object value) {
        JSONObject record = post(family + "/query", new JSONObject());
        record.put(key, value);
        post(family + "/update", record);
    }

    private <T extends Activity> T start(Class<T> cls, String... extras) {
        Intent intent = new Intent(mApp, cls);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T start(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean shows(Activity activity, String text) {
        return AppStartRunner.visibleTexts(activity).stream().anyMatch(t -> t.contains(text));
    }

    private static void assertShows(Activity activity, String text) {
        assertTrue(text + " not in " + AppStartRunner.visibleTexts(activity), await(10, () -> shows(activity, text)));
    }

    private static TextView shown(Activity activity, String text) {
        return (TextView) AppStartRunner.find(activity.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()
                && text.equals(((TextView) v).getText().toString()));
    }

    private static List<String> texts(View view) {
        return AppStartRunner.laidOutTexts(view);
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        return find(activity.getSupportFragmentManager(), cls);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> cls) {
        for (Fragment each : manager.getFragments()) {
            if (cls.isInstance(each)) {
                return cls.cast(each);
            }
            T found = each.isAdded() ? find(each.getChildFragmentManager(), cls) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Intent opened(View view) {
        shadowOf(mApp).clearNextStartedActivities();
        view.performClick();
        Intent[] next = new Intent[1];
        assertTrue("nothing opened by " + view, await(10, () -> (next[0] = shadowOf(mApp).getNextStartedActivity()) != null));
        return next[0];
    }

    private static void assertReactPage(String key, Intent intent) {
        assertEquals(ReactActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(key, intent.getStringExtra("intentUri"));
    }

    private static void assertWebPage(String key, Intent intent) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(key, intent.getStringExtra("intent_url"));
    }

    /** Picks the file from the album as a user does: the page's picture sheet, 从相册选择, the gallery's answer. */
    private void pickFromAlbum(Activity page, View slot, File file) {
        slot.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        AppStartRunner.find(sheet.getWindow().getDecorView(), v -> v instanceof TextView
                && "从相册选择".equals(((TextView) v).getText().toString())).performClick();
        Intent gallery = shadowOf(page).getNextStartedActivity();
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private File photo(String name) throws Exception {
        File file = new File(mApp.getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3, 4, 5, 6, 7, 8, 9});
        return file;
    }

    // ---- onboarding ----

    // The follow-industry step and the interest page list the industries, never the users (and their phones);
    // 下一步 goes on to the people to follow.
    @Test
    public void onboardingListsTheIndustries() {
        signIn("13900002002");
        signIn("13900002001");
        FocusIndustryActivity focus = start(FocusIndustryActivity.class);
        assertShows(focus, "家政服务");
        assertShows(focus, "收纳整理");
        assertFalse(shows(focus, "13900002002"));
        assertEquals(FocusPeopleActivity.class.getName(), opened(shown(focus, "下一步")).getComponent().getClassName());

        InterestPersonActivity interest = start(InterestPersonActivity.class);
        assertShows(interest, "月嫂");
        assertFalse(shows(interest, "13900002002"));
        RadioButton first = (RadioButton) shown(interest, "家政服务");
        assertTrue(await(10, () -> first.isChecked() && first.getWidth() > 0));
        // A tab tapped is underlined and its page shown, the pages below the tabs.
        AppStartRunner.tap(interest, "月嫂");
        ViewPager pages = interest.findViewById(R.id.view_pager);
        assertTrue(await(10, () -> pages.getCurrentItem() == 1));
        assertTrue(pages.getHeight() > interest.getWindow().getDecorView().getHeight() / 2);
    }

    // ---- the 圈子 feed ----

    // The 圈子 tab of the 动态 feed shows the posts made in a topic (and not the others).
    @Test
    public void circleFeedShowsTopicPosts() {
        signIn("13900002101");
        String themeId = post("/fw/dynamic/addTheme", JSONObject.parseObject("{\"themeName\":\"带娃心得\"}")).getString("id");
        post("/fw/dynamic/add", JSONObject.parseObject("{\"content\":\"宝宝辅食这样做\",\"dynamicType\":\"1\",\"themeIdList\":[\"" + themeId + "\"]}"));
        post("/fw/dynamic/add", JSONObject.parseObject("{\"content\":\"今天休息一天\",\"dynamicType\":\"1\"}"));

        MainTabActivity main = start(MainTabActivity.class);
        AppStartRunner.tap(main, "圈子");
        // The topics row comes first, then the posts: scrolled down to the last row as a user does.
        RecyclerView feed = fragment(main, DynamicContainerFragment.class).mFragments.get(2).getView().findViewById(R.id.dynamic_rv);
        assertTrue(await(10, () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1));
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        assertTrue(String.valueOf(texts(feed)), await(10, () -> texts(feed).contains("宝宝辅食这样做")));
        assertFalse(texts(feed).contains("今天休息一天"));
        assertEquals(2, feed.getAdapter().getItemCount());

        // The contacts' 发现 tab shows its words and posts (the pager's scroll stepped as frames, none here, do).
        MyContactsActivity contacts;
        synchronized (mServer) { // the stand-in answers once let go: no update notice (nor its empty strip) before the first load
            contacts = start(MyContactsActivity.class);
            assertFalse(contacts.findViewById(R.id.dynamic_remind).isShown());
        }
        // 评论 on a 动态 row (the list dragged up till one shows) opens 动态's reply bar only: 发现's stays gone (the pager sets each page's visible hint).
        View dynamic = fragment(contacts, DynamicFragment.class).getView();
        RecyclerView list = dynamic.findViewById(R.id.dynamic_rv);
        assertTrue(await(10, () -> list.getAdapter().getItemCount() > 1));
        View comment = null;
        for (int i = 0; i < 10 && (comment = AppStartRunner.find(list, v -> v.getId() == R.id.dynamic_pic_text_comment && AppStartRunner.onScreen(v))) == null; i++) {
            AppStartRunner.drag(contacts, list, -60);
        }
        comment.performClick();
        assertTrue(await(5, () -> AppStartRunner.onScreen(dynamic.findViewById(R.id.comment_et_container))));
        AppStartRunner.tap(contacts, "发现");
        View tab = fragment(contacts, DiscoverFragment.class).getView();
        assertTrue(await(10, () -> { ((View) tab.getParent()).computeScroll(); return AppStartRunner.onScreen(tab)
                && AppStartRunner.onScreen(tab.findViewById(R.id.discover_img_txt)); }));
        assertEquals(View.GONE, tab.findViewById(R.id.comment_et_container).getVisibility());
        AppStartRunner.tap(contacts, "图文");
        View[] post = new View[1];
        assertTrue(await(10, () -> (post[0] = AppStartRunner.find(tab.findViewById(R.id.dynamic_rv), v -> v instanceof TextView
                && "今天休息一天".contentEquals(((TextView) v).getText()))) != null && AppStartRunner.onScreen(post[0])));
    }

    // 图文 tapped on the contacts' 发现 tab while 推荐's first page is on its way lists the image-text posts alone.
    @Test
    public void discoverTabTappedDuringALoadListsItsOwnPosts() throws Exception {
        signIn("13900002102");
        post("/fw/dynamic/add", JSONObject.parseObject("{\"content\":\"今天休息一天\",\"dynamicType\":\"1\"}"));
        post("/fw/dynamic/add", JSONObject.parseObject("{\"content\":\"宝宝辅食视频\",\"dynamicType\":\"2\"}"));
        MyContactsActivity contacts;
        synchronized (mServer) { // 推荐's first page is answered once let go, after 图文 is tapped
            contacts = start(MyContactsActivity.class);
            AppStartRunner.tap(contacts, "发现");
            AppStartRunner.tap(contacts, "图文");
        }
        RecyclerView list = fragment(contacts, DiscoverFragment.class).getView().findViewById(R.id.dynamic_rv);
        assertTrue(await(10, () -> list.getAdapter().getItemCount() > 0));
        AppStartRunner.settle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    // ---- cards: phone exchange ----

    // A hidden number is not shown on the card; the viewer asks to exchange numbers, and the ask is kept.
    @Test
    public void hiddenPhoneCardOffersAndKeepsTheExchangeAsk() {
        String owner = signIn("13900002301");
        update("/b/employee", "name", "王经理");
        MyCardActivity own = start(MyCardActivity.class, "targetUserCode", owner);
        assertShows(own, "13900002301");
        ViewGroup phone = own.findViewById(R.id.text_phone);
        // The eye after the number hides it; tapped again it asks first (取消 keeps it hidden).
        View eye = phone.getChildAt(phone.getChildCount() - 1);
        eye.performClick();
        JSONObject byOwner = new JSONObject();
        byOwner.put("userCode", owner);
        assertTrue(await(10, () -> post("/fw/personcard/queryDetail", byOwner).getIntValue("phoneShow") == 0));
        eye.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(await(5, () -> Arrays.stream(new int[]{R.id.content, R.id.btn_left, R.id.btn_right}).allMatch(id -> AppStartRunner.onScreen(ask.findViewById(id)))));
        ask.findViewById(R.id.btn_left).performClick();
        assertFalse(ask.isShowing());

        signIn("13900002302");
        NameCardDetailActivity card = start(NameCardDetailActivity.class, "targetUserCode", owner);
        TextView exchange = card.findViewById(R.id.changePhoto);
        assertTrue(await(10, () -> exchange.getVisibility() == View.VISIBLE && "申请交换手机号".equals(exchange.getText().toString())));
        assertShows(card, "王经理");
        assertFalse(shows(card, "13900002301"));
        exchange.performClick();
        assertTrue(await(10, () -> "已申请交换手机号".equals(exchange.getText().toString())));

        NameCardDetailActivity again = start(NameCardDetailActivity.class, "targetUserCode", owner);
        TextView asked = again.findViewById(R.id.changePhoto);
        assertTrue(await(10, () -> asked.getVisibility() == View.VISIBLE && "已申请交换手机号".equals(asked.getText().toString())));
    }

    // ---- company verification ----

    // The licence and the legal person's ID are picked and uploaded; the result page shows the company's code.
    @Test
    public void companyVerificationUploadsAndShowsTheCode() throws Exception {
        signIn("13900002501");
        update("/b/company", "creditCode", "91320100MA1W2X3Y4Z");
        update("/b/company", "masterName", "赵法人");

        CompanyAuthActivity auth = start(CompanyAuthActivity.class, "targetCompanyCode", post("/b/company/query", new JSONObject()).getString("id"));
        pickFromAlbum(auth, auth.findViewById(R.id.zz_img), photo("licence.jpg"));
        pickFromAlbum(auth, auth.findViewById(R.id.id_img), photo("master.jpg"));
        View submit = auth.findViewById(R.id.submit_auth);
        submit.requestRectangleOnScreen(new Rect(0, 0, submit.getWidth(), submit.getHeight()), true);
        assertTrue(AppStartRunner.onScreen(submit));
        Intent result = opened(submit);
        AuthSuccessActivity success = start(result);
        assertShows(success, "组织代码：913201************Z");
        assertShows(success, "赵法人");
        // The licence sent is the one picked, kept by the server.
        String licence = ((com.bm001.arena.domain.model.CompanyAuth) result.getSerializableExtra("companyAuth")).licensePic;
        assertTrue(licence, licence.startsWith(mServer.url()));
    }

    // ---- red-packet QR code ----

    // The red-packet page draws the invite QR code (asked without a session, as the page does).
    @Test
    public void packetsPageShowsTheInviteQrCode() {
        signIn("13900002601");
        Intent intent = new Intent(mApp, PacketsActivity.class).putExtra("money", "8.88").putExtra("source", "fromss");
        PacketsActivity packets = start(intent);
        ImageView code = packets.findViewById(R.id.img_qrcode);
        assertTrue(await(10, () -> code.getDrawable() != null && code.getDrawable().getIntrinsicWidth() > 0));
    }

    // ---- the route table (我的) ----

    // Each page 我的生意 and 我的 open is in the route table, as the kind of page the Dispatcher opens;
    // 切换店铺 lists the shops, each name and type whole (real fonts).
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void businessAndMineTabsOpenTheirPages() {
        String me = signIn("13900002701");
        update("/b/shop", "shopName", "阳光家政河西店");
        update("/b/shop", "shopType", 1);
        signIn("13900002702");
        JSONObject follow = new JSONObject();
        follow.put("userCode", me);
        post("/fw/friend/care", follow);
        signIn("13900002701");
        MainTabActivity main = start(MainTabActivity.class);
        BottomBarLayout tabs = main.findViewById(R.id.bottom_tab_bar);

        tabs.getChildAt(2).performClick();
        assertShows(main, "阳光家政");
        View business = fragment(main, MyBusinessFragment.class).getView();
        assertReactPage("StoreManage", opened(business.findViewById(R.id.business_store_name)));
        RecyclerView apps = business.findViewById(R.id.business_micro_app);
        assertTrue(await(10, () -> apps.getAdapter() != null && apps.getAdapter().getItemCount() == 3));
        assertTrue(texts(apps).contains("管理阿姨"));
        assertReactPage("StoreManage", opened(apps.getChildAt(0)));
        Intent aunts = opened(apps.getChildAt(1));
        assertEquals(WebViewActivity.class.getName(), aunts.getComponent().getClassName());
        assertEquals("simple-aunt-manage", aunts.getStringExtra("intent_url"));
        assertReactPage("customerManageSimple", opened(apps.getChildAt(2)));
        assertTrue(await(10, () -> texts(business).contains("完善企业资料 >")));
        View companyData = AppStartRunner.find(business, v -> v instanceof TextView
                && "完善企业资料 >".equals(((TextView) v).getText().toString()));
        assertReactPage("CompanyHome", opened(companyData));

        AppStartRunner.tap(main, "切换店铺");
        assertTrue(await(10, () -> {
            Dialog shops = ShadowDialog.getLatestDialog();
            TextView name = shops == null ? null : shops.findViewById(R.id.item_switch_store_name);
            TextView type = shops == null ? null : shops.findViewById(R.id.item_switch_store_type);
            return name != null && "阳光家政河西店".contentEquals(name.getText()) && AppStartRunner.shownWhole(name)
                    && "总店".contentEquals(type.getText()) && AppStartRunner.shownWhole(type);
        }));

        tabs.getChildAt(4).performClick();
        View mine = fragment(main, MyInfoFragment.class).getView();
        assertTrue(await(10, () -> "13900002701".equals(((TextView) mine.findViewById(R.id.user_name)).getText().toString())));
        assertEquals("1", ((TextView) mine.findViewById(R.id.fan_num)).getText().toString());
        Intent setting = opened(mine.findViewById(R.id.setting));
        assertReactPage("setting", setting);
        assertReactPage("redPackets", opened(mine.findViewById(R.id.my_redbag)));
        assertReactPage("PersonalHome", opened(mine.findViewById(R.id.my_shop)));
        assertEquals(MyCardActivity.class.getName(), opened(mine.findViewById(R.id.my_page)).getComponent().getClassName());
        assertReactPage("effect", opened(mine.findViewById(R.id.effectFrame)));
        assertReactPage("visitor", opened(mine.findViewById(R.id.visitorFrame)));
        assertReactPage("memberCenter", opened(mine.findViewById(R.id.join_vip)));
        assertReactPage("memberCenter", opened(mine.findViewById(R.id.member_center)));
        // An RN page's buy-VIP dialog (showBuyVipDialog) opens it from 开通会员.
        ReactApplicationContext rn = new ReactApplicationContext(mApp);
        rn.onHostResume(main);
        new BMExtraModule(rn).showBuyVipDialog(JavaOnlyMap.of("remaindFocusNum", 0, "todayRemaindFocusNum", 0), a -> { });
        assertReactPage("memberCenter", opened(AppStartRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && "开通会员".contentEquals(((TextView) v).getText()))));
        assertWebPage("shop-invitation", opened(mine.findViewById(R.id.invite_btn)));
        assertWebPage("shop-invitation", opened(mine.findViewById(R.id.my_request)));
        assertWebPage("blueBook", opened(mine.findViewById(R.id.activity_center)));
        assertNotEquals("此功能敬请期待", AppStartRunner.lastToast());

        // 设置 starts the RN host, whose native loader (SoLoader) does not run here: the start reaches it.
        Throwable engine = assertThrows(Throwable.class, () -> start(setting));
        assertTrue(String.valueOf(engine), Arrays.stream(engine.getStackTrace())
                .anyMatch(e -> e.getClassName().startsWith("com.facebook.soloader")));
    }

    // 我的生意 pulled down while the server cannot be reached: the refresh ends all the same.
    @Test
    public void businessRefreshEndsWhenTheServerIsDown() throws Exception {
        signIn("13900002711");
        MainTabActivity main = start(MainTabActivity.class);
        ((BottomBarLayout) main.findViewById(R.id.bottom_tab_bar)).getChildAt(2).performClick();
        assertTrue(await(10, () -> {
            RecyclerView apps = fragment(main, MyBusinessFragment.class).getView().findViewById(R.id.business_micro_app);
            return apps.getAdapter() != null && apps.getAdapter().getItemCount() == 3;
        }));
        AppStartRunner.settle();
        SmartRefreshLayout refresh = fragment(main, MyBusinessFragment.class).getView().findViewById(R.id.refreshLayout);
        View header = AppStartRunner.find(refresh, v -> v instanceof MyClassicsHeader);
        mServer.stop();
        assertTrue(refresh.autoRefresh());
        assertTrue(await(10, () -> header.getVisibility() == View.GONE));
    }

    // 我的 left at once, before its queries are answered: the late replies find the tab detached, and nothing fails.
    @Test
    public void mineTabLeftBeforeItsRepliesStaysQuiet() throws Exception {
        signIn("13900002721");
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        AppStartRunner.settle();
        Throwable[] died = {null};
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> died[0] = e);
        try {
            synchronized (mServer) { // the stand-in answers once let go, after the page is gone
                ((BottomBarLayout) main.get().findViewById(R.id.bottom_tab_bar)).getChildAt(4).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                main.pause().stop().destroy();
            }
            await(3, () -> died[0] != null);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(null, died[0]);
    }

    /** 我的生意's verification steps (its layout, four steps, the first done) laid out 1080 pixels wide: their circle row. */
    private StepViewIndicator verificationSteps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View auth = LayoutInflater.from(activity).inflate(R.layout.layout_business_auth_step, null);
        activity.setContentView(auth);
        HorizontalStepView steps = auth.findViewById(R.id.step_view);
        steps.setStepViewTexts(Arrays.asList(new StepBean("完善企业资料", StepBean.STEP_COMPLETED), new StepBean("企业认证", StepBean.STEP_CURRENT),
                new StepBean("实名认证", StepBean.STEP_UNDO), new StepBean("认证完成", StepBean.STEP_UNDO)));
        texts(auth);
        return (StepViewIndicator) steps.getChildAt(0);
    }

    // The verification steps' circle row fits the page, each numbered circle whole inside it.
    @Test
    public void verificationStepsHoldEveryCircle() {
        StepViewIndicator circles = verificationSteps();
        assertEquals(1080, ((View) circles.getParent()).getWidth());
        assertTrue(String.valueOf(circles.getWidth()), circles.getWidth() <= 1080);
        assertEquals(4, circles.getCircleCenterPointPositionList().size());
        for (float center : circles.getCircleCenterPointPositionList()) {
            assertTrue(center + " in " + circles.getWidth(), center - circles.getCircleRadius() >= 0
                    && center + circles.getCircleRadius() <= circles.getWidth());
        }
    }

    // The colours set on the step row are the ones its done and not yet done circles are drawn in.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void verificationStepsDrawInTheColoursSet() {
        StepViewIndicator circles = verificationSteps();
        circles.setCompletedColor(Color.RED);
        circles.setUnCompletedColor(Color.GREEN);
        Bitmap drawn = Bitmap.createBitmap(circles.getWidth(), circles.getHeight(), Bitmap.Config.ARGB_8888);
        circles.draw(new Canvas(drawn));
        int y = (int) (circles.getHeight() / 2f - circles.getCircleRadius() * 0.8f);
        List<Float> centers = circles.getCircleCenterPointPositionList();
        assertEquals(Color.RED, drawn.getPixel(centers.get(0).intValue(), y));
        assertEquals(Color.GREEN, drawn.getPixel(centers.get(3).intValue(), y));
    }

    // A red-packet share whose picture cannot be saved (its file's place is taken) closes the loading dialog; the app stays up.
    @Test
    public void packetsShareOutlivesAFailedSave() {
        String me = signIn("13900002602");
        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(new File(mApp.getFilesDir(), "album/" + me + ".png").mkdirs());
        Throwable[] died = {null};
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> died[0] = e);
        try {
            PacketsActivity packets = start(new Intent(mApp, PacketsActivity.class).putExtra("money", "8.88").putExtra("source", "fromss"));
            packets.findViewById(R.id.share).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.item_wx).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(await(10, () -> !loading.isShowing()));
            await(2, () -> died[0] != null);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(null, died[0]);
    }

    @Test
    public void packetsClosedBeforeItsQrCodeAnswers() throws Exception {
        signIn("13900002603");
        ActivityController<PacketsActivity> packets = Robolectric.buildActivity(PacketsActivity.class,
                new Intent(mApp, PacketsActivity.class).putExtra("money", "8.88").putExtra("source", "fromss"));
        packets.create().start().resume().pause().stop().destroy(); // back before the QR code answers (no looper turn between)
        AppStartRunner.settle(); // the answer arrives for the closed screen
    }
}
