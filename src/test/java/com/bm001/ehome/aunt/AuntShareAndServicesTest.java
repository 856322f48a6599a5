package com.bm001.ehome.aunt;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.action.article.ChooseArticleTagActivity;
import com.bm001.arena.basis.application.ApplicationActivityLifecycle;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.LoginActivity;
import com.bm001.arena.videoInterview.VideoCallingActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import static com.bm001.ehome.AppStartRunner.await;
import static com.bm001.ehome.AppStartRunner.lastToast;
import static com.bm001.ehome.AppStartRunner.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The aunt share (its shop and token), the services the stand-in cannot have, video interview minutes,
 * a cancelled account and the article categories, run through the app's pages against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AuntShareAndServicesTest {
    /** the shop a first sign-in of AuntTestSupport.PHONE opens */
    private static final String SHOP = "家政门店0001";
    private StandInServer mServer;
    private String mToken;

    @Before
    public void setUp() throws Exception {
        mServer = StandInServer.start(0);
        mToken = AuntTestSupport.signIn(mServer);
        AppStartRunner.run("", "", mServer);
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    // The detail tells in which shop and by whom the aunt was entered.
    @Test
    public void auntDetailNamesTheShopSheWasEnteredIn() throws Exception {
        String id = seedAunt("李桂芳");
        Activity detail = AppStartRunner.run("/jzj/AuntDetail", "auntId=" + id, mServer);
        assertTrue(visibleTexts(detail).toString(), await(10, () -> visibleTexts(detail).stream()
                .anyMatch(t -> t.contains("由" + SHOP + "的" + AuntTestSupport.PHONE + "录入"))));
    }

    // After the main page (which loads the signed-in shop), the aunt's detail share button
    // opens the share popup with the shop and, as the shop's setting says, only the aunt's surname.
    @Test
    public void shareFromAuntDetailShowsTheShopAndTheSurnameOnly() throws Exception {
        String id = seedAunt("何秀珍");
        AppStartRunner.run("/jzj/MainPage", "", mServer);
        // the route the aunt list's row opens
        Activity detail = AppStartRunner.run("/jzj/AuntDetail", "auntId=" + id, mServer);
        assertTrue(await(10, () -> visibleTexts(detail).contains("何秀珍")));
        AppStartRunner.tap(detail, "分享");
        assertTrue(await(10, () -> visibleTexts(detail).contains("预览简历")));
        AppStartRunner.tap(detail, "预览简历");
        AppStartRunner.tap(detail, "简版简历");
        assertTrue(visibleTexts(detail).toString(), await(10, () -> visibleTexts(detail).contains(SHOP)
                && visibleTexts(detail).stream().anyMatch(t -> t.startsWith("何家政员"))));
        // Swiped along the share links, 复制简历链接 copies the short link of the resume's page.
        RecyclerView links = detail.getWindow().getDecorView().findViewById(R.id.rv_share_url_list);
        links.scrollToPosition(3);
        // The share rows and 取消 are on the screen (the bottom popup is taller than it).
        assertTrue(await(5, () -> onScreen(detail, "复制简历\n链接") && onScreen(detail, "下载海报\n") && onScreen(detail, "取消")));
        AppStartRunner.tap(detail, "复制简历\n链接");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(String.valueOf(lastToast()), await(10, () -> clipboard.hasPrimaryClip()
                && String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()).contains(mServer.url() + "/s/")));
        // Each share action closes the popup: 下载海报 from the popup opened again.
        AppStartRunner.tap(detail, "分享");
        assertTrue(await(10, () -> visibleTexts(detail).contains("预览简历")));
        AppStartRunner.tap(detail, "预览简历");
        // 下载海报 draws the card shown and saves it to the album (MediaStore) as a JPEG.
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        shadowOf(detail.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), album);
        AppStartRunner.tap(detail, "下载海报\n");
        assertTrue(String.valueOf(lastToast()), await(10, () -> "下载海报成功".equals(lastToast())));
        assertEquals((byte) 0xFF, album.toByteArray()[0]);
        assertEquals((byte) 0xD8, album.toByteArray()[1]);
    }

    /** Whether the text's view is on the screen at its whole size, where a user can tap it. */
    private static boolean onScreen(Activity activity, String text) {
        View view = AppStartRunner.find(activity.getWindow().getDecorView(), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        return view != null && AppStartRunner.onScreen(view);
    }

    // Inviting the aunt to edit her resume fetches a share token for the link first.
    @Test
    public void inviteToEditGetsTheShareToken() throws Exception {
        String id = seedAunt("王秀兰");
        Activity detail = AppStartRunner.run("/jzj/AuntDetail", "auntId=" + id, mServer);
        assertTrue(await(10, () -> visibleTexts(detail).stream().anyMatch(t -> t.contains("王秀兰"))));
        detail.findViewById(R.id.iftv_more).performClick();
        assertTrue(await(5, () -> visibleTexts(detail).contains("短信邀请修改")));
        tapMenuItem(detail, "短信邀请修改");
        boolean told = await(10, () -> String.valueOf(lastToast()).startsWith("链接有效期24小时"));
        assertTrue(String.valueOf(lastToast()), told);
        // the SMS carries the short link of the resume link with its token
        Intent[] sms = new Intent[1];
        assertTrue(await(10, () -> (sms[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertTrue(sms[0].getStringExtra("sms_body"), sms[0].getStringExtra("sms_body").contains(mServer.url() + "/s/"));
    }

    // With no interview minutes bought the join is refused; with minutes left (the
    // test's own setup stores them: nothing here sells them) the room is joined and the low balance shown.
    @Test
    public void videoInterviewJoinIsRefusedWithoutMinutes() throws Exception {
        VideoCallingActivity call = openVideoCall().get();
        call.joinRoom();
        TextView clock = call.findViewById(com.bm001.arena.videoInterview.R.id.tv_call_time);
        await(5, () -> !"00:00".equals("" + clock.getText()));
        assertEquals("00:00", "" + clock.getText());

        AppStartRunner.post(mServer, mToken, "/b/videoInterview/time/save", "{\"timeBalance\":5,\"type\":0}");
        call.joinRoom();
        View addMoney = call.findViewById(com.bm001.arena.videoInterview.R.id.rl_add_money_hint);
        assertTrue(await(10, () -> addMoney.getVisibility() == View.VISIBLE));
    }

    // A closed interview page no longer hears the app go to the background, where it stored its room as an interrupted call.
    @Test
    public void closedVideoCallStopsListeningToTheApp() throws Exception {
        ActivityController<VideoCallingActivity> call = openVideoCall();
        call.pause().stop().destroy();
        Field field = ApplicationActivityLifecycle.class.getDeclaredField("mAppStatusListenerMap");
        field.setAccessible(true);
        Map<?, ?> listeners = (Map<?, ?>) field.get(ApplicationActivityLifecycle.getInstance());
        assertFalse(listeners.containsValue(call.get()));
    }

    // A cancelled account cannot sign in again, as the cancel dialog says.
    @Test
    public void cancelledAccountIsRefusedOnTheLoginPage() throws Exception {
        String phone = "19900000000";  // the one account SettingMoreAcitivity offers 注销账号
        mServer.addAccount(phone, "secret-9");
        AppStartRunner.signIn(mServer, phone);
        Activity more = AppStartRunner.run("/jzj/SettingMore", "", mServer);
        AppStartRunner.tap(more, "注销账号");
        AppStartRunner.tap(more, "确定");
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        assertTrue(await(10, () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        Activity login = AppStartRunner.follow(app, next[0], 1);
        assertTrue(login.getClass().getName(), login instanceof LoginActivity);

        ((EditText) login.findViewById(R.id.login_phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText("secret-9");
        login.findViewById(R.id.ll_agree_btn).performClick();
        login.findViewById(R.id.login_bind_btn).performClick();
        await(10, () -> "该账号已注销，无法再注册登录".equals(lastToast()));
        assertEquals("该账号已注销，无法再注册登录", lastToast());
    }

    // The settings page shows the download QR code of the newest release.
    @Test
    public void settingsShowTheAppDownloadCode() throws Exception {
        Activity more = AppStartRunner.run("/jzj/SettingMore", "", mServer);
        ImageView code = more.findViewById(R.id.iv_download_qrcode);
        assertTrue(await(10, () -> code.getDrawable() != null));
    }

    // The article tag chooser lists the platform's categories.
    @Test
    public void articleTagChooserListsThePlatformCategories() throws Exception {
        Activity chooser = AppStartRunner.run(ChooseArticleTagActivity.class.getName(), "", mServer);
        assertTrue(visibleTexts(chooser).toString(), await(10, () -> visibleTexts(chooser).contains("育儿知识")));
    }

    // A pool order's clue offers a privacy-number call; refused here, 直接拨打 still dials.
    @Test
    public void privacyCallIsRefused() throws Exception {
        AppStartRunner.post(mServer, mToken, "/b/clue/add",
                "{\"customerName\":\"赵女士\",\"customerPhone\":\"13600000001\",\"clueOrderPoolVO\":{\"type\":1}}");
        Activity main = AppStartRunner.run("/jzj/MainPage", "", mServer);
        AppStartRunner.tap(main, "客户线索");
        assertTrue(visibleTexts(main).toString(), await(10, () -> visibleTexts(main).contains("打电话")));
        AppStartRunner.tap(main, "打电话");
        assertTrue(await(5, () -> visibleTexts(main).contains("隐私号拨打")));
        AppStartRunner.tap(main, "隐私号拨打");
        assertTrue(await(10, () -> !visibleTexts(main).contains("正在获取隐私号...")));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        AppStartRunner.tap(main, "直接拨打");
        assertEquals("tel:13600000001", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /**
     * The interview page as NTVideoInterview opens it, not laid out: laid out, it enters the TRTC room,
     * whose native engine cannot load on this host. The test then joins as enterRoom does.
     */
    private ActivityController<VideoCallingActivity> openVideoCall() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ARouter.getInstance().build("/videoInterview/VideoCalling").withString("userId", "u1").withString("roomId", "12345")
                .withString("trtcId", "t1").withString("shopName", SHOP).navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(VideoCallingActivity.class, intent).create().start().resume();
    }

    /** Taps a menu entry the way a finger does: the menu takes touches on its list, not clicks. */
    private static void tapMenuItem(Activity activity, String text) {
        View item = AppStartRunner.find(activity.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()
                && text.equals(((TextView) v).getText().toString()));
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        RecyclerView list = (RecyclerView) item.getParent();
        float x = item.getX() + item.getWidth() / 2f;
        float y = item.getY() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private String seedAunt(String name) {
        JSONObject aunt = new JSONObject();
        JSONObject identity = new JSONObject();
        identity.put("name", name);
        aunt.put("identity", identity);
        aunt.put("phone", "13700000021");
        return AppStartRunner.post(mServer, mToken, "/b/aunt/saveAuntByFirstStep", aunt).getJSONObject("data").getString("id");
    }
}
