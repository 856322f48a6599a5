package com.bm001.ehome.old;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.bm001.arena.R;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.map.MapLocation;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.SplashActivity;
import com.bm001.arena.domain.model.ContactBean;
import com.bm001.arena.domain.model.IdcardAuth;
import com.bm001.arena.ui.activity.commonhome.AuthSuccessActivity;
import com.bm001.arena.ui.activity.commonhome.MyCardActivity;
import com.bm001.arena.ui.activity.commonhome.NameCardDetailActivity;
import com.bm001.arena.ui.activity.commonhome.PersonAuthActivity;
import com.bm001.arena.ui.activity.commonhome.ShareCardActivity;
import com.bm001.arena.ui.activity.friend.AddFriendActivity;
import com.bm001.arena.ui.activity.friend.AddPhoneContactNewActivity;
import com.bm001.arena.ui.activity.guide.FocusPeopleActivity;
import com.bm001.arena.ui.activity.im.ImContactActivity;
import com.bm001.arena.ui.activity.locate.SelectCityActivity;
import com.bm001.arena.ui.activity.locate.ShowMapViewActivity;
import com.bm001.arena.ui.activity.mycontact.ContactListActivity;
import com.bm001.arena.ui.activity.mycontact.MyContactsActivity;
import com.bm001.arena.ui.activity.mycontact.SearchContactActivity;
import com.bm001.arena.ui.activity.tabmain.SayHelloActivity;
import com.bm001.arena.ui.activity.topic.TopicListActivity;
import com.bm001.arena.ui.fragment.FriendFragment;
import com.bm001.arena.ui.fragment.findcontact.SearchDynamicFragment;
import com.bm001.arena.ui.fragment.findcontact.SearchUserFragment;
import com.bm001.arena.ui.fragment.simple.CardDynamicFragment;
import com.bm001.arena.util.ContactSmsUtil;
import com.bm001.arena.util.GsonHelper;
import com.alibaba.fastjson.JSONObject;
import com.bm001.ehome.AppStartRunner;
import com.bm001.stub.backend.StandInServer;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static com.bm001.ehome.AppStartRunner.await;
import static com.bm001.ehome.AppStartRunner.lastToast;
import static com.bm001.ehome.AppStartRunner.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older screens' card, contact, IM, verification and location jobs against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldContactsJobsTest {
    /** One stand-in for the class: the old screens' Constant keeps the gateway it first saw. */
    private static StandInServer sServer;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        if (sServer == null) {
            sServer = StandInServer.start(0);
        }
        mApp = RuntimeEnvironment.getApplication();
        AppStartRunner.pointAt(sServer);
    }

    private String signIn(String phone) {
        return AppStartRunner.oldSignIn(sServer, phone);
    }

    private <T extends Activity> T open(Class<T> cls, String... extras) {
        Intent intent = new Intent(mApp, cls);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static List<String> texts(Activity activity) {
        return AppStartRunner.laidOutTexts(activity.getWindow().getDecorView());
    }

    private static boolean shows(Activity activity, String text) {
        return texts(activity).stream().anyMatch(t -> t.contains(text));
    }

    private static void assertShows(Activity activity, String text) {
        if (!await(10, () -> shows(activity, text))) {
            throw new AssertionError(text + " not in " + texts(activity));
        }
    }

    // A card seen by another shows the new name and counts the visit; a shake shows a card; it is saved and posted.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cardOfAStoredUserShowsAndCountsTheVisit() throws Exception {
        String owner = signIn("13900000051");
        open(MyCardActivity.class, "targetUserCode", owner);
        JSONObject employee = AppStartRunner.post(sServer, AppConfig.getToken(), "/b/employee/query", new JSONObject()).getJSONObject("data");
        employee.put("name", "周店长");
        AppStartRunner.post(sServer, AppConfig.getToken(), "/b/employee/update", employee);

        signIn("13900000052");
        NameCardDetailActivity card = open(NameCardDetailActivity.class, "targetUserCode", owner);
        assertShows(card, "13900000051");
        assertShows(card, "周店长");
        assertFalse(String.valueOf(lastToast()).contains("数据不存在"));
        tap(card, "聊天");
        assertTrue(await(10, () -> "聊天暂不可用".equals(lastToast())));

        signIn("13900000051");
        SensorManager sensors = mApp.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        MyCardActivity again = open(MyCardActivity.class, "targetUserCode", owner);
        assertShows(again, "1阅读");
        // Shaken: someone's card, its phone row on screen.
        for (int i = 0; i < 4; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{20, 0, 0}).build());
        }
        assertTrue(await(10, () -> AppStartRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v.getId() == R.id.text_phone && AppStartRunner.onScreen(v)) != null));

        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // At the screen's size again (texts() used 1080x1920).
        again.getWindow().getDecorView().requestLayout();
        tap(again, "保存名片");
        assertTrue(await(10, () -> shadowOf(again).peekNextStartedActivity() != null));
        ShareCardActivity share = Robolectric.buildActivity(ShareCardActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        assertTrue(AppStartRunner.visibleTexts(share).contains("保存名片到相册"));
        tap(share, "完成");
        assertTrue(await(10, () -> "名片已保存到相册".equals(lastToast())));
        // Posted to 动态 (past the avatar hint), the topics still load.
        tap(again, "分享到动态");
        assertTrue(await(10, () -> AppStartRunner.visibleTexts(again).contains("继续分享")));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        tap(Robolectric.buildActivity(ShareCardActivity.class, shadowOf(again).getNextStartedActivity()).setup().get(), "完成");
        assertTrue(await(10, () -> "名片已分享到动态".equals(lastToast())));
        assertShows(open(TopicListActivity.class), "行业资讯");
    }

    // Paused and resumed without being stopped, as under a permission prompt, the card page still answers a shake.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cardAnswersAShakeAfterAPause() throws Exception {
        signIn("13900000057");
        String owner = signIn("13900000058");
        SensorManager sensors = mApp.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ActivityController<MyCardActivity> card = Robolectric.buildActivity(MyCardActivity.class,
                new Intent(mApp, MyCardActivity.class).putExtra("targetUserCode", owner)).setup();
        assertShows(card.get(), "阅读");
        card.pause().resume();
        for (int i = 0; i < 4; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{20, 0, 0}).build());
        }
        assertTrue(await(10, () -> ShadowDialog.getLatestDialog() != null && AppStartRunner.find(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView(), v -> v.getId() == R.id.text_phone && AppStartRunner.onScreen(v)) != null));
    }

    // The guide's phone book is listed; greeting all follows the one who is here, then in the contacts.
    @Test
    public void phoneBookGreetingFollowsAndListsTheContact() throws Exception {
        open(MyCardActivity.class, "targetUserCode", signIn("13900000062"));
        signIn("13900000061");
        ContactSmsUtil.importPhoneContact(Arrays.asList(contact("王阿姨", "13900000062"), contact("", "13900000069")));
        SayHelloActivity hello = open(SayHelloActivity.class);
        assertShows(hello, "王阿姨");

        hello.findViewById(R.id.sayHelloAll).performClick();
        assertTrue(await(10, () -> "已全部打招呼".equals(lastToast())));
        ContactListActivity contacts = open(ContactListActivity.class);
        assertShows(contacts, "13900000062");
        assertFalse(shows(contacts, "13900000069"));

        // 添加好友's phone book lists each row's state; 一键问候 greets the new one.
        ContactSmsUtil.importPhoneContact(Arrays.asList(contact("李姐", "13900000068")));
        AddPhoneContactNewActivity book = open(AddPhoneContactNewActivity.class);
        assertShows(book, "王阿姨");
        assertTrue(texts(book).containsAll(Arrays.asList("李姐", "打招呼", "已打招呼")));
        tap(book, "一键问候");
        assertTrue(await(10, () -> "打招呼成功".equals(lastToast())));
    }

    // Someone followed at the old onboarding (/friend/mutilCare) is in the contacts list.
    @Test
    public void onboardingFollowIsInTheContactsList() throws Exception {
        open(MyCardActivity.class, "targetUserCode", signIn("13900000065"));
        open(MyCardActivity.class, "targetUserCode", signIn("13900000067"));
        signIn("13900000066");
        FocusPeopleActivity focus = open(FocusPeopleActivity.class);
        assertShows(focus, "13900000065");
        assertShows(focus, "13900000067");
        // Tapping the "greet them too" row unticks its box.
        TextView box = (TextView) ((ViewGroup) focus.findViewById(R.id.focus_linker)).getChildAt(0);
        CharSequence ticked = box.getText();
        tap(focus, "同时向他们打招呼");
        assertFalse(ticked.toString().equals(box.getText().toString()));
        tap(focus, "下一步");
        assertTrue(await(10, focus::isFinishing));

        assertShows(open(ContactListActivity.class), "13900000065");
    }

    // The contact search page finds users: 全部 shows them; 用户, first opened after a second word, lists that word's.
    @Test
    public void contactSearchFindsUsers() throws Exception {
        signIn("13900000091");
        signIn("13900000092");
        signIn("13900000064");
        Throwable[] died = {null};
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> died[0] = e);
        try {
            SearchContactActivity search = open(SearchContactActivity.class);
            TextView word = search.findViewById(R.id.search_friend);
            word.setText("0091");
            assertShows(search, "13900000091");
            View more = search.findViewById(R.id.wants_users);
            more.requestLayout();
            assertTrue(more.hasOnClickListeners() && await(10, () -> AppStartRunner.onScreen(more)));
            word.setText("0092");
            assertShows(search, "13900000092");
            tap(search, "用户");
            assertShows(search, "+关注");
            assertFalse(shows(search, "13900000091"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(null, died[0]);
    }

    // The search page, its 用户 tab made, is recreated (as after a rotation) with that tab back.
    @Test
    public void contactSearchSurvivesARecreation() throws Exception {
        signIn("13900000095");
        signIn("13900000094");
        ActivityController<SearchContactActivity> search = Robolectric.buildActivity(SearchContactActivity.class).setup();
        ((TextView) search.get().findViewById(R.id.search_friend)).setText("0095");
        assertShows(search.get(), "13900000095");
        tap(search.get(), "用户");
        assertShows(search.get(), "+关注");
        search.recreate();
        assertTrue(search.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SearchUserFragment));
    }

    // The search page closed before the stand-in answers: the answers are dropped, the app stays up.
    @Test
    public void contactSearchClosedBeforeItsAnswers() throws Exception {
        signIn("13900000096");
        Throwable[] died = {null};
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> died[0] = e);
        try {
            synchronized (sServer) { // the stand-in answers once let go
                ActivityController<SearchContactActivity> search = Robolectric.buildActivity(SearchContactActivity.class).setup();
                ((TextView) search.get().findViewById(R.id.search_friend)).setText("0096");
                assertTrue(await(10, () -> search.get().getSupportFragmentManager().getFragments().stream()
                        .anyMatch(f -> f instanceof SearchDynamicFragment && f.getView() != null)));
                search.pause().stop().destroy();
            }
            await(3, () -> died[0] != null);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(null, died[0]);
    }

    // 好友 of the contacts: a search word deleted from the box lists every followed user again.
    @Test
    public void clearedFriendSearchListsAllFriends() throws Exception {
        String friend = signIn("13900000077");
        signIn("13900000078");
        AppStartRunner.post(sServer, AppConfig.getToken(), "/fw/friend/care", new JSONObject().fluentPut("userCode", friend));
        MyContactsActivity contacts = open(MyContactsActivity.class);
        View tab = contacts.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FriendFragment).findFirst().get().getView();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        assertTrue(await(10, () -> list.getAdapter().getItemCount() == 1));
        EditText word = tab.findViewById(R.id.search_friend);
        word.setText("王");
        assertEquals(0, list.getAdapter().getItemCount());
        word.setText("");
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** A phone-book row as ContactSmsUtil.getPhoneContacts makes it. */
    private static ContactBean contact(String name, String phone) {
        return GsonHelper.getInstance().fromJson("{\"name\":\"" + name + "\",\"phone\":\"" + phone + "\"}", ContactBean.class);
    }

    // 添加好友 shows the user's own QR code (its link comes from /toQrCode).
    @Test
    public void addFriendShowsOwnQrCode() throws Exception {
        signIn("13900000063");
        AddFriendActivity add = open(AddFriendActivity.class);
        add.findViewById(R.id.my_scan_image).performClick();
        ImageView code = add.findViewById(R.id.scan_image);
        assertTrue(await(10, () -> code.getDrawable() != null));
        assertEquals(View.VISIBLE, add.findViewById(R.id.root_r).getVisibility());
    }

    // With an expired login /toQrCode answers a failure without data; 添加好友 stays up.
    @Test
    public void addFriendOutlivesAQrCodeFailure() throws Exception {
        signIn("13900000060");
        AppConfig.setToken("expired-token");
        Throwable[] died = {null};
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> died[0] = e);
        try {
            AddFriendActivity add = open(AddFriendActivity.class);
            add.findViewById(R.id.my_scan_image).performClick();
            await(3, () -> died[0] != null);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(null, died[0]);
    }

    // Following someone on their card puts them in the IM contact chooser.
    @Test
    public void followedUserIsInTheImContacts() throws Exception {
        String friend = signIn("13900000072");
        MyCardActivity mine = open(MyCardActivity.class, "targetUserCode", friend);
        AppStartRunner.post(sServer, AppConfig.getToken(), "/fw/dynamic/add", JSONObject.parseObject("{\"content\":\"今天上户\",\"dynamicType\":\"1\"}"));
        AppStartRunner.post(sServer, AppConfig.getToken(), "/fw/dynamic/add", JSONObject.parseObject("{\"content\":\"明天休息\",\"dynamicType\":\"1\"}"));
        // One's own card, opened from 我的名片, lays out each of its posts.
        assertShows(mine, "13900000072");
        shadowOf(mApp).clearNextStartedActivities();
        mine.findViewById(R.id.card_container).performClick();
        NameCardDetailActivity self = Robolectric.buildActivity(NameCardDetailActivity.class, shadowOf(mApp).getNextStartedActivity()).setup().get();
        assertShows(self, "明天休息");
        assertShows(self, "今天上户");
        signIn("13900000071");
        NameCardDetailActivity card = open(NameCardDetailActivity.class, "targetUserCode", friend);
        assertShows(card, "13900000072");
        card.findViewById(R.id.attention_ta).performClick();
        assertTrue(await(10, () -> card.findViewById(R.id.already_attention).getVisibility() == View.VISIBLE));
        // The detail answer after 关注 (it shows 已关注) puts its post list in place of the first: one list.
        card.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, card.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CardDynamicFragment && f.getId() == R.id.frame_dynamic).count());
        assertEquals(1, ((ViewGroup) card.findViewById(R.id.frame_dynamic)).getChildCount());

        ImContactActivity im = open(ImContactActivity.class);
        assertShows(im, "13900000072");
        // The team row (type 2) is bound through to its click.
        assertTrue(((ViewGroup) im.findViewById(R.id.data_list)).getChildAt(0).hasOnClickListeners());
    }

    // The ID card photos are uploaded (a missing back is refused first); the result page shows the number read.
    @Test
    public void realNameVerificationIsSubmitted() throws Exception {
        signIn("13900000081");
        JSONObject employee = AppStartRunner.post(sServer, AppConfig.getToken(), "/b/employee/query", new JSONObject()).getJSONObject("data");
        AppStartRunner.post(sServer, AppConfig.getToken(), "/b/employee/update", employee.fluentPut("name", "陈晓").fluentPut("idcard", "110101199001011234"));
        PersonAuthActivity auth = open(PersonAuthActivity.class);
        pickFromAlbum(auth, auth.findViewById(R.id.bg_z_img), photo("face.jpg", 1));
        View submit = auth.findViewById(R.id.submit_auth);
        submit.requestRectangleOnScreen(new Rect(0, 0, submit.getWidth(), submit.getHeight()), true);
        assertTrue(AppStartRunner.onScreen(submit));
        submit.performClick();
        assertEquals("请上传身份证反面照", lastToast());

        File back = photo("back.jpg", 2);
        pickFromAlbum(auth, auth.findViewById(R.id.bg_f_img), back);
        submit.performClick();
        Intent[] next = new Intent[1];
        assertTrue(await(10, () -> (next[0] = shadowOf(mApp).getNextStartedActivity()) != null));
        assertEquals(AuthSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        try (InputStream in = new URL(((IdcardAuth) next[0].getSerializableExtra("idcardAuth")).idcardBack).openStream()) {
            assertArrayEquals(Files.readAllBytes(back.toPath()), in.readAllBytes());
        }

        AuthSuccessActivity result = Robolectric.buildActivity(AuthSuccessActivity.class, next[0]).setup().get();
        assertShows(result, "认证审核中");
        assertShows(result, "身份证号：110101************4");
        assertShows(result, "陈晓");

        // Refused (state 3): the dialog shows the reason and its buttons whole.
        IdcardAuth refused = (IdcardAuth) next[0].getSerializableExtra("idcardAuth");
        refused.state = 3;
        refused.remark = "照片模糊";
        Robolectric.buildActivity(AuthSuccessActivity.class, next[0].putExtra("idcardAuth", refused)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        int[] ids = {R.id.content, R.id.btn_left, R.id.btn_right};
        String[] words = {"实名认证失败，失败原因：\n照片模糊", "取消", "重新认证"};
        for (int i = 0; i < ids.length; i++) {
            TextView view = ShadowDialog.getLatestDialog().findViewById(ids[i]);
            assertEquals(words[i], view.getText().toString());
            assertTrue(words[i], AppStartRunner.shownWhole(view));
        }
    }

    /** Picks the file as a user does: the picture sheet's 从相册选择, the gallery's answer. */
    private static void pickFromAlbum(Activity page, View slot, File file) {
        slot.performClick();
        AppStartRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof TextView
                && "从相册选择".equals(((TextView) v).getText().toString())).performClick();
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File photo(String name, int mark) throws Exception {
        File file = new File(mApp.getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) mark, 1, 2, 3, 4, 5, 6, 7, 8});
        return file;
    }

    /** Location allowed, and the privacy consent the start gives AMap (BasisSplashActivity). */
    private void allowLocation() {
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AMapLocationClient.updatePrivacyShow(mApp, true, true);
        AMapLocationClient.updatePrivacyAgree(mApp, true);
    }

    // The location fix taken at start is sent and the user's card shows the area.
    @Test
    public void locationFixIsSentAndShownOnTheCard() throws Exception {
        String userId = signIn("13900000141");
        allowLocation();
        NameCardDetailActivity card = open(NameCardDetailActivity.class, "targetUserCode", userId);
        SplashActivity.sendLocationMsg(card);
        shadowOf(Looper.getMainLooper()).idle();
        // The fix AMap would report (no positioning here).
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(32.06);
        fix.setLongitude(118.79);
        fix.setProvince("江苏省");
        fix.setCity("南京市");
        fix.setDistrict("");
        MapLocation.getInstance(mApp).mLocationListener.onLocationChanged(fix);

        assertShows(open(NameCardDetailActivity.class, "targetUserCode", userId), "江苏省南京市");
    }

    // The map page's city button lists the cities, finds one by pinyin; the pick becomes the map's city.
    @Test
    public void mapCityButtonPicksACityByPinyin() throws Exception {
        allowLocation();
        ShowMapViewActivity map = open(ShowMapViewActivity.class);
        TextView city = map.findViewById(R.id.text_city);
        city.performClick();
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        assertShows(select, "北京");
        ((TextView) select.findViewById(R.id.text_searchKey)).setText("hangz");
        assertTrue(texts(select).toString(), await(5, () -> shows(select, "杭州") && !shows(select, "北京")));
        tap(select, "杭州");
        assertTrue(select.isFinishing());
        assertEquals("杭州", city.getText().toString());
    }

    // A contact greeted from 添加好友's phone book stays greeted when its row is bound again, as after a scroll away and back.
    @Test
    public void greetedPhoneContactStaysGreetedWhenItsRowComesBack() throws Exception {
        signIn("13900000151");
        ContactSmsUtil.importPhoneContact(Arrays.asList(contact("赵姐", "13900000152")));
        AddPhoneContactNewActivity book = open(AddPhoneContactNewActivity.class);
        assertShows(book, "赵姐");
        tap(book, "打招呼");
        assertTrue(await(10, () -> "打招呼成功！".equals(lastToast())));
        ((RecyclerView) book.findViewById(R.id.add_phone_contact_recyclerView)).getAdapter().notifyDataSetChanged();
        assertTrue(texts(book).toString(), texts(book).contains("已打招呼") && !texts(book).contains("打招呼"));
    }

    // A search of the contacts list shows every contact it finds, and the list is told of each row it gains.
    @Test
    public void contactsListSearchShowsEveryMatch() throws Exception {
        List<String> followed = Arrays.asList(signIn("13900000161"), signIn("13900000162"), signIn("13900000171"));
        signIn("13900000163");
        for (String user : followed) {
            JSONObject care = new JSONObject();
            care.put("userCode", user);
            AppStartRunner.post(sServer, AppConfig.getToken(), "/fw/friend/care", care);
        }
        ContactListActivity contacts = open(ContactListActivity.class);
        assertShows(contacts, "13900000171");
        RecyclerView.Adapter<?> adapter = contacts.mRecyclerView.getAdapter();
        int[] told = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                told[0] -= itemCount;
            }
        });
        ((EditText) contacts.findViewById(R.id.edit_search)).setText("1390000016");
        assertTrue(texts(contacts).toString(), await(10, () -> shows(contacts, "13900000161")
                && shows(contacts, "13900000162") && !shows(contacts, "13900000171")));
        assertEquals(2, told[0]);
    }

    // The card's 家政号 cell shows the user's shop count (1 shop, no fans yet), not the fans count again.
    @Test
    public void cardJzhCellShowsTheShopCount() throws Exception {
        String userId = signIn("13900000142");
        NameCardDetailActivity card = open(NameCardDetailActivity.class, "targetUserCode", userId);
        TextView jzh = (TextView) ((ViewGroup) card.findViewById(R.id.cell_jzh)).getChildAt(1);
        TextView fans = (TextView) ((ViewGroup) card.findViewById(R.id.cell_fans)).getChildAt(1);
        assertTrue(await(10, () -> "0".contentEquals(fans.getText())));
        assertEquals("1", jzh.getText().toString());
    }

    // The IM contact query answered with a failure (an expired login) keeps the list: a search cleared after it lists the contact again.
    @Test
    public void imContactsKeepTheirListWhenTheQueryFails() throws Exception {
        String friend = signIn("13900000143");
        signIn("13900000144");
        AppStartRunner.post(sServer, AppConfig.getToken(), "/fw/friend/care", new JSONObject().fluentPut("userCode", friend));
        ActivityController<ImContactActivity> im = Robolectric.buildActivity(ImContactActivity.class).setup();
        assertShows(im.get(), "13900000143");
        String token = AppConfig.getToken();
        AppConfig.setToken("expired-token");
        im.pause().resume();
        Field client = BizNetworkHelp.class.getDeclaredField("mOkHttpClient");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(BizNetworkHelp.getInstance())).dispatcher();
        assertTrue(await(10, () -> calls.runningCallsCount() == 0));
        AppConfig.setToken(token);
        EditText word = im.get().findViewById(R.id.search_friend);
        word.setText("0143");
        word.setText("");
        assertShows(im.get(), "13900000143");
    }
}
