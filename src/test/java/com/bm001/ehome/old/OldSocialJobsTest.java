package com.bm001.ehome.old;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.R;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.Constant;
import com.bm001.arena.ui.activity.ReportActivity;
import com.bm001.arena.ui.activity.ShieldActivity;
import com.bm001.arena.ui.activity.commonhome.PersonHomeActivity;
import com.bm001.arena.ui.activity.dynamic.AddQuestionActivity;
import com.bm001.arena.ui.activity.dynamic.CreateDynamicActivity;
import com.bm001.arena.ui.activity.dynamic.CreateQaActivity;
import com.bm001.arena.ui.activity.dynamic.DynamicDetailActivity;
import com.bm001.arena.ui.activity.dynamic.QaDetailActivity;
import com.bm001.arena.ui.activity.guide.CompleteInfoActivity;
import com.bm001.arena.ui.activity.guide.FocusPeopleActivity;
import com.bm001.arena.ui.activity.guide.GuideActivity;
import com.bm001.arena.ui.activity.guide.GuidePhotoActivity;
import com.bm001.arena.network.neteaseim.CustomNotificationContent;
import com.bm001.arena.ui.activity.frame.WebViewActivity;
import com.bm001.arena.ui.dialog.NewPersonDialog;
import com.bm001.arena.ui.activity.tabmain.MainTabActivity;
import com.bm001.arena.ui.activity.topic.TopicCreateActivity;
import com.bm001.arena.ui.activity.topic.TopicJoinActivity;
import com.bm001.arena.ui.activity.topic.TopicListActivity;
import com.bm001.arena.ui.activity.topic.TopicMainActivity;
import com.bm001.arena.ui.fragment.WebViewFragment;
import com.bm001.arena.ui.fragment.simple.NewDynamicFragment;
import com.bm001.ehome.AppStartRunner;
import com.bm001.stub.backend.OldSocialApi;
import com.bm001.stub.backend.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.bm001.ehome.AppStartRunner.await;
import static com.bm001.ehome.AppStartRunner.lastToast;
import static com.bm001.ehome.AppStartRunner.onScreen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older screens' social jobs (log in and onboarding, posts, questions, topics, rewards, the older H5 container) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldSocialJobsTest {
    private StandInServer mServer;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mServer = StandInServer.start(0);
        AppStartRunner.pointAt(mServer);
        AppConfig.setToken("");
    }

    @After
    public void tearDown() {
        System.clearProperty("bm001.server.url");
        mServer.stop();
    }

    private Intent next(int seconds) {
        Intent[] next = new Intent[1];
        assertTrue("no screen started", await(seconds, () -> (next[0] = shadowOf(mApp).getNextStartedActivity()) != null));
        return next[0];
    }

    private String nextStarted(int seconds) {
        return next(seconds).getComponent().getClassName();
    }

    private static void tap(Activity activity, int id, String word) {
        assertTrue(word, onScreen(activity.findViewById(id)));
        AppStartRunner.tap(activity, word);
    }

    private JSONObject call(String path, String json) {
        return AppStartRunner.post(mServer, AppConfig.getToken(), path, json);
    }

    private String signIn(String phone) {
        return AppStartRunner.oldSignIn(mServer, phone);
    }

    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** True when a shown text of the screen (or of a dialog above it) holds the text. */
    private static boolean shows(Activity activity, String text) {
        return AppStartRunner.visibleTexts(activity).stream().anyMatch(t -> t.contains(text));
    }

    /** A plain screen of the older app holding one fragment, as the feed tabs are held. */
    public static class Host extends com.bm001.arena.base.BaseActivity {
        static Fragment sFragment;

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            android.widget.FrameLayout frame = new android.widget.FrameLayout(this);
            frame.setId(android.R.id.custom);
            setContentView(frame);
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, sFragment).commitNow();
        }
    }

    private Activity host(Fragment fragment) {
        Host.sFragment = fragment;
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    // ---- log in and onboarding ----

    @Test
    public void smsLoginThenOnboardingFollowsAndSetsPhoto() throws Exception {
        signIn("13900000101");
        AppConfig.setToken("");

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View login = (View) field(guide, "loginView");
        ((EditText) login.findViewById(R.id.login_phone_et)).setText("13900000102");
        login.findViewById(R.id.get_sms_code).performClick();
        assertTrue(await(10, () -> OldSocialApi.lastSmsCode(mServer, "13900000102") != null));
        ((EditText) login.findViewById(R.id.login_sms_tv)).setText(OldSocialApi.lastSmsCode(mServer, "13900000102"));
        login.findViewById(R.id.login_bind_btn).performClick();
        // A new user has no name or photo yet: the info step comes first.
        assertEquals(CompleteInfoActivity.class.getName(), nextStarted(10));
        assertFalse(AppConfig.getToken().isEmpty());

        FocusPeopleActivity focus = Robolectric.buildActivity(FocusPeopleActivity.class).setup().get();
        RecyclerView people = focus.findViewById(R.id.focus_people_vp);
        assertTrue(await(10, () -> people.getAdapter() != null && people.getAdapter().getItemCount() == 1));
        focus.findViewById(R.id.focus_people_next).performClick();
        assertEquals(GuidePhotoActivity.class.getName(), nextStarted(10));

        GuidePhotoActivity photo = Robolectric.buildActivity(GuidePhotoActivity.class).setup().get();
        assertTrue(onScreen(photo.findViewById(R.id.text_skip)));
        tap(photo, R.id.layout_upload, "上传照片");
        File image = new File(mApp.getCacheDir(), "photo.png");
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4, 5, 6, 7, 8});
        shadowOf(photo).receiveResult(next(10), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        tap(photo, R.id.btn_submit, "完成");
        assertEquals(MainTabActivity.class.getName(), nextStarted(10));
        assertArrayEquals(Files.readAllBytes(image.toPath()), new URL(AppConfig.getUserAvatar()).openStream().readAllBytes());
        assertEquals(1, call("/fw/guide/guideState", "{}").getJSONObject("data").getIntValue("guideState"));
    }

    @Test
    public void loginRefusesAWrongCodeAndTakesThePassword() throws Exception {
        OldSocialApi.setPassword(mServer, "13900000103", "pass-1234");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View login = (View) field(guide, "loginView");
        ((EditText) login.findViewById(R.id.login_phone_et)).setText("13900000103");
        login.findViewById(R.id.get_sms_code).performClick();
        assertTrue(await(10, () -> OldSocialApi.lastSmsCode(mServer, "13900000103") != null));
        ((EditText) login.findViewById(R.id.login_sms_tv)).setText("000000");
        login.findViewById(R.id.login_bind_btn).performClick();
        assertTrue(await(10, () -> "验证码错误或已失效".equals(lastToast())));
        assertEquals(null, shadowOf(mApp).getNextStartedActivity());

        Constant.loginType = Constant.LoginType.NAMEANDPASSWORD;
        try {
            GuideActivity byPassword = Robolectric.buildActivity(GuideActivity.class).setup().get();
            View form = (View) field(byPassword, "loginWXView");
            ((EditText) form.findViewById(R.id.login_phone_et)).setText("13900000103");
            ((EditText) form.findViewById(R.id.login_password_et)).setText("pass-1234");
            form.findViewById(R.id.password_login_button).performClick();
            assertEquals(CompleteInfoActivity.class.getName(), nextStarted(10));
            assertFalse(AppConfig.getToken().isEmpty());
        } finally {
            Constant.loginType = Constant.LoginType.VERIFYCODE;
        }
    }

    // ---- posts ----

    @Test
    public void postIsCreatedShownInTheFeedAndLiked() throws Exception {
        signIn("13900000201");
        CreateDynamicActivity create = Robolectric.buildActivity(CreateDynamicActivity.class).setup().get();
        // Text only: no picture picked.
        ((EditText) create.findViewById(R.id.dynamic_content)).setText("今天接了三个新单");
        tap(create, R.id.save_dynamic, "发布");
        assertTrue(await(10, create::isFinishing));

        // A link post on top.
        call("/fw/dynamic/add", "{\"dynamicType\":4}");
        Activity feed = host(NewDynamicFragment.getInstance(NewDynamicFragment.TabType.Attention));
        assertTrue(await(10, () -> shows(feed, "今天接了三个新单") && onScreen(feed.findViewById(R.id.dynamic_pic_text_zan))));
        Activity recommended = host(NewDynamicFragment.getInstance(NewDynamicFragment.TabType.Recommend));
        assertTrue(await(10, () -> shows(recommended, "今天接了三个新单")));

        AppStartRunner.tap(recommended, "今天接了三个新单");
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, next(10)).setup().get();
        assertTrue(await(10, () -> shows(detail, "今天接了三个新单")));
        detail.findViewById(R.id.dynamic_pic_text_good_btn_icon).performClick();
        assertTrue(await(10, () -> shows(detail, "已有1人点赞")));
        tap(detail, R.id.comment_et_container, "写评论");
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.comment_et)).setText("恭喜恭喜");
        box.findViewById(R.id.comment_et_send).performClick();
        assertTrue(await(10, () -> shows(detail, "恭喜恭喜") && onScreen(detail.findViewById(R.id.dynamic_detail_share_jzj))));
        tap(detail, R.id.dynamic_pic_text_close, "删除");
        Dialog confirm = ShadowDialog.getLatestDialog();
        for (int shown : new int[]{R.id.content, R.id.dialog_cancel, R.id.dialog_confirm}) {
            assertTrue(await(5, () -> onScreen(confirm.findViewById(shown))));
        }
        confirm.findViewById(R.id.dialog_confirm).performClick();
        assertTrue(await(10, () -> detail.isFinishing() && feedSize() == 1));
    }

    @Test
    public void postIsForwardedWithItsOriginal() throws Exception {
        signIn("13900000202");
        call("/fw/dynamic/add", "{\"content\":\"阿姨培训开班啦\",\"dynamicType\":\"1\"}");
        Activity feed = host(NewDynamicFragment.getInstance(NewDynamicFragment.TabType.Attention));
        assertTrue(await(10, () -> onScreen(feed.findViewById(R.id.dynamic_pic_text_forward))));
        feed.findViewById(R.id.dynamic_pic_text_forward).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.comment_et)).setText("值得一看");
        input.findViewById(R.id.comment_et_send).performClick();
        assertTrue(await(10, () -> "转发成功".equals(lastToast())));
        Activity again = host(NewDynamicFragment.getInstance(NewDynamicFragment.TabType.Attention));
        assertTrue(await(10, () -> shows(again, "值得一看") && shows(again, "13900000202:阿姨培训开班啦")));
    }

    // A plain comment written after a reply to someone's comment is a comment on the post, not a second reply.
    @Test
    public void plainCommentAfterAReplyRepliesToNobody() throws Exception {
        signIn("13900000203");
        String id = call("/fw/dynamic/add", "{\"content\":\"新店开业\",\"dynamicType\":\"1\"}")
                .getJSONObject("data").getJSONObject("dynamicVo").getString("id");
        call("/fw/dynamic/reply", "{\"dynamicId\":\"" + id + "\",\"content\":\"恭喜发财\"}");
        signIn("13900000204");
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class,
                new Intent().putExtra("dynamicId", id)).setup().get();
        assertTrue(await(10, () -> shows(detail, "恭喜发财")));
        AppStartRunner.tap(detail, "恭喜发财");
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.comment_et)).setText("同喜同喜");
        reply.findViewById(R.id.comment_et_send).performClick();
        assertTrue(await(10, () -> shows(detail, "同喜同喜")));
        tap(detail, R.id.comment_et_container, "写评论");
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.comment_et)).setText("生意兴隆");
        box.findViewById(R.id.comment_et_send).performClick();
        assertTrue(await(10, () -> shows(detail, "生意兴隆")));
        for (Object each : call("/fw/dynamic/queryDetail", "{\"dynamicId\":\"" + id + "\"}").getJSONObject("data").getJSONArray("dynamicReplys")) {
            JSONObject comment = (JSONObject) each;
            assertEquals(comment.getString("content"), "同喜同喜".equals(comment.getString("content")),
                    comment.getString("replyCode") != null);
        }
    }

    // ---- questions and answers ----

    @Test
    public void questionIsAskedShownWithItsAskerAndAnswered() throws Exception {
        signIn("13900000301");
        CreateQaActivity create = Robolectric.buildActivity(CreateQaActivity.class).setup().get();
        assertTrue(onScreen(create.findViewById(R.id.qa_title)) && onScreen(create.findViewById(R.id.qa_content)));
        ((EditText) create.findViewById(R.id.qa_title)).setText("新手阿姨怎么带宝宝洗澡");
        tap(create, R.id.save_dynamic, "发布");
        Intent next = next(10);
        assertEquals(QaDetailActivity.class.getName(), next.getComponent().getClassName());

        signIn("13900000302");
        for (String text : new String[]{"试水温", "毛巾"}) {
            Activity answer = Robolectric.buildActivity(AddQuestionActivity.class, new Intent().putExtra("questionId", next.getStringExtra("questionId"))).setup().get();
            ((EditText) answer.findViewById(R.id.dynamic_content)).setText(text);
            tap(answer, R.id.save_dynamic, "发布");
            assertTrue(await(10, answer::isFinishing));
        }
        Activity detail = Robolectric.buildActivity(QaDetailActivity.class, next).setup().get();
        assertTrue(await(10, () -> shows(detail, "新手阿姨怎么带宝宝洗澡") && shows(detail, "毛巾") && shows(detail, "2回答")));
        RecyclerView answers = detail.findViewById(R.id.dynamic_detail_reply);
        assertTrue(onScreen(detail.findViewById(R.id.qa_title)) && onScreen(detail.findViewById(R.id.more)) && onScreen(detail.findViewById(R.id.share_container)));
        detail.findViewById(R.id.detail_scroll).scrollTo(0, answers.getTop());
        assertTrue(onScreen(answers.getChildAt(1).findViewById(R.id.dianzhan_container)));
        answers.getChildAt(1).findViewById(R.id.dianzhan_container).performClick();
        assertTrue(await(10, () -> "1".contentEquals(((TextView) answers.getChildAt(1).findViewById(R.id.question_zan_count)).getText())));

        // Deleted, the page shows the notice without 分享, and a resume's second refusal hides 更多 again.
        signIn("13900000301");
        call("/fw/question/delete", "{\"id\":\"" + next.getStringExtra("questionId") + "\"}");
        ActivityController<QaDetailActivity> deleted = Robolectric.buildActivity(QaDetailActivity.class, next).setup();
        assertTrue(await(10, () -> shows(deleted.get(), "该问题已被删除") && !deleted.get().findViewById(R.id.share_container).isShown()));
        deleted.get().findViewById(R.id.more).setVisibility(View.VISIBLE);
        deleted.pause().resume();
        assertTrue(await(10, () -> !deleted.get().findViewById(R.id.more).isShown() && shows(deleted.get(), "该问题已被删除")));
    }

    // ---- topics ----

    @Test
    public void topicIsCreatedListedOpenedAndFollowed() throws Exception {
        signIn("13900000401");
        // With the 9 seeded topics, 12: the list's 10 a page make two pages, the oldest (育儿经验) on the second.
        call("/fw/dynamic/addTheme", "{\"themeName\":\"护理心得\"}");
        call("/fw/dynamic/addTheme", "{\"themeName\":\"带娃日常\"}");
        TopicCreateActivity create = Robolectric.buildActivity(TopicCreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.topic_title)).setText("家政人的一天");
        ((EditText) create.findViewById(R.id.topic_remark)).setText("聊聊工作日常");
        create.findViewById(R.id.save).performClick();
        assertTrue(await(10, create::isFinishing));

        Activity list = Robolectric.buildActivity(TopicListActivity.class).setup().get();
        assertTrue(await(10, () -> shows(list, "家政人的一天")));
        AppStartRunner.tap(list, "家政人的一天");
        Intent opened = next(10);
        assertEquals(TopicMainActivity.class.getName(), opened.getComponent().getClassName());
        TopicMainActivity main = Robolectric.buildActivity(TopicMainActivity.class, opened).setup().get();
        assertTrue(await(10, () -> shows(main, "聊聊工作日常") && shows(main, "0粉丝")));
        tap(main, R.id.fouce, "关注");
        assertTrue(await(10, () -> shows(main, "已关注")));

        // Opened again, the topic counts its follower.
        TopicMainActivity again = Robolectric.buildActivity(TopicMainActivity.class, opened).setup().get();
        assertTrue(await(10, () -> shows(again, "1粉丝") && shows(again, "已关注")));

        // A post in the topic shows in the feed under its label, which opens the topic.
        tap(again, R.id.join_topic, "参与话题");
        Activity join = Robolectric.buildActivity(TopicJoinActivity.class, next(10)).setup().get();
        ((EditText) join.findViewById(R.id.edittext)).setText("第一次上户");
        tap(join, R.id.join_topic, "发布");
        assertTrue(await(10, join::isFinishing));
        Activity feed = host(NewDynamicFragment.getInstance(NewDynamicFragment.TabType.Attention));
        assertTrue(await(10, () -> shows(feed, "第一次上户")));
        AppStartRunner.tap(feed, "家政人的一天");
        assertEquals(TopicMainActivity.class.getName(), nextStarted(10));

        // Dragged up at its end, the list loads and shows the second page.
        for (int i = 0; i < 6 && !await(3, () -> shows(list, "育儿经验")); i++) {
            AppStartRunner.drag(list, list.findViewById(R.id.topic_list), -300);
        }
        assertTrue("second page not shown: " + AppStartRunner.visibleTexts(list), shows(list, "育儿经验"));
    }

    // Come back to after its first page, the topic list loads again (a topic added meanwhile shows), not the next page added to it.
    @Test
    public void topicListReloadsWhenComeBackTo() throws Exception {
        signIn("13900000402");
        // With the 9 seeded topics, 11: two pages.
        call("/fw/dynamic/addTheme", "{\"themeName\":\"护理心得\"}");
        call("/fw/dynamic/addTheme", "{\"themeName\":\"带娃日常\"}");
        ActivityController<TopicListActivity> list = Robolectric.buildActivity(TopicListActivity.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.topic_list);
        assertTrue(await(10, () -> rows.getAdapter().getItemCount() == 10));
        call("/fw/dynamic/addTheme", "{\"themeName\":\"新的话题\"}");
        list.pause().resume();
        assertTrue(await(10, () -> shows(list.get(), "新的话题")));
        // Back from another screen: the screen's restart and the list's resume both reload; still one page.
        list.pause().stop().restart().start().resume();
        assertFalse(await(3, () -> rows.getAdapter().getItemCount() != 10));
    }

    // ---- rewards ----

    @Test
    public void newUserRewardIsReceivedThenTheShareTasksOpen() throws Exception {
        signIn("13900001001");
        // The new user's red packet, as the IM notification carries it.
        List<String> flows = OldSocialApi.rewardFlowIds(mServer, "13900001001");
        Activity activity = host(new Fragment());
        CustomNotificationContent notice = new CustomNotificationContent();
        notice.setText(new String[]{"恭喜获得新人红包"});
        notice.setCash(new BigDecimal("5"));
        notice.setFlowId(flows.get(0));
        NewPersonDialog dialog = new NewPersonDialog(activity, notice, new ArrayList<>());
        dialog.show();
        assertTrue(shows(activity, "5.00"));

        dialog.findViewById(R.id.withdrawCash_btn).performClick();
        Intent next = next(10);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("red-packet-tasks", next.getStringExtra("intent_url"));
    }

    // ---- older H5 container by the route table ----

    @Test
    public void growTabLoadsItsPageFromTheDownloadedRouteTable() throws Exception {
        Activity activity = host(WebViewFragment.newInstance("grow"));
        com.tencent.smtt.sdk.WebView web = activity.findViewById(R.id.webView);
        assertTrue(await(15, () -> web.getUrl() != null));
        assertTrue(web.getUrl(), web.getUrl().startsWith("file://"));
        String page = new String(Files.readAllBytes(new File(web.getUrl().substring("file://".length()).split("\\?")[0]).toPath()),
                StandardCharsets.UTF_8);
        assertTrue(page, page.contains("<h1>增长营</h1>"));
    }

    @Test
    public void remoteWebPagesGetTheTokenOnlyFromTheAppsOwnH5Host() throws Exception {
        for (String url : new String[]{"https://ads.other.example/a.html", "https://h5.arena.example/grow?id=1"}) {
            Intent intent = new Intent(mApp, WebViewActivity.class).putExtra("isRemoteUrl", true).putExtra("remoteUrl", url);
            android.os.Bundle args = new android.os.Bundle();
            args.putBoolean(WebViewFragment.IS_REMOTE_URL, true);
            args.putString(WebViewFragment.REMOTE_URL, url);
            WebViewFragment tab = new WebViewFragment();
            tab.setArguments(args);
            for (Activity page : new Activity[]{Robolectric.buildActivity(WebViewActivity.class, intent).setup().get(), host(tab)}) {
                android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webView)).getView();
                assertTrue(await(5, () -> url.equals(shadowOf(web).getLastLoadedUrl())));
                assertEquals(url, url.contains("h5.arena"), shadowOf(web).getJavascriptInterface("token") != null);
            }
        }
    }

    @Test
    public void aForeignPageReachedByALinkGetsNoToken() throws Exception {
        AppConfig.setToken("t-1");
        String url = "https://h5.arena.example/grow?id=1";
        Intent intent = new Intent(mApp, WebViewActivity.class).putExtra("isRemoteUrl", true).putExtra("remoteUrl", url);
        Activity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webView)).getView();
        assertTrue(await(5, () -> url.equals(shadowOf(web).getLastLoadedUrl())));
        Object token = shadowOf(web).getJavascriptInterface("token");
        assertEquals("t-1", token.toString());
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://ads.other.example/a.html", null); // the user follows a link
        assertEquals("", token.toString());
    }

    // ---- rules the post jobs rest on ----

    @Test
    public void blockedAuthorsPostsLeaveTheFeedAndAReportIsTaken() throws Exception {
        String author = signIn("13900000501");
        call("/fw/dynamic/add", "{\"content\":\"阿姨培训开班啦\",\"dynamicType\":\"1\"}");
        signIn("13900000502");
        Activity feed = host(NewDynamicFragment.getInstance(NewDynamicFragment.TabType.Recommend));
        assertTrue(await(10, () -> shows(feed, "阿姨培训开班啦")));
        // Scrolled to the post, below the topics row, as a user does.
        ((RecyclerView) feed.findViewById(R.id.dynamic_rv)).scrollToPosition(1);
        assertTrue(await(5, () -> onScreen(feed.findViewById(R.id.dynamic_pic_text_other))));
        AppStartRunner.tap(feed, "更多");
        View toReport = AppStartRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && "举报".contentEquals(((TextView) v).getText()));
        assertTrue(onScreen(toReport));
        ((View) toReport.getParent()).performClick();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, next(10)).setup().get();

        ShieldActivity shield = Robolectric.buildActivity(ShieldActivity.class,
                new Intent().putExtra("targetUserCode", author)).setup().get();
        Switch hidePosts = shield.findViewById(R.id.switch1);
        // The switch listens once the server's state (not blocked) is shown.
        Field listener = android.widget.CompoundButton.class.getDeclaredField("mOnCheckedChangeListener");
        listener.setAccessible(true);
        assertTrue(await(10, () -> listenerOf(listener, hidePosts) != null));
        assertFalse(hidePosts.isChecked());
        hidePosts.setChecked(true);
        assertTrue(await(10, () -> feedSize() == 0));

        tap(report, R.id.save, "提交");
        assertFalse("a report needs a reason", report.isFinishing());
        View reason = report.findViewById(R.id.res_four).findViewById(R.id.container);
        reason.performClick();
        assertEquals(View.VISIBLE, reason.findViewById(R.id.selected).getVisibility());
        report.findViewById(R.id.save).performClick();
        assertTrue(await(10, report::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
    }

    // A 推荐 load-more that finds no network closes its footer, and the feed stays up.
    @Test
    public void recommendLoadMoreOutlivesANetworkFailure() throws Exception {
        signIn("13900000503");
        call("/fw/dynamic/add", "{\"content\":\"阿姨培训开班啦\",\"dynamicType\":\"1\"}");
        Activity feed = host(NewDynamicFragment.getInstance(NewDynamicFragment.TabType.Recommend));
        assertTrue(await(10, () -> shows(feed, "阿姨培训开班啦")));
        Throwable[] died = {null};
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> died[0] = e);
        try {
            mServer.stop();
            AppStartRunner.drag(feed, feed.findViewById(R.id.dynamic_rv), -300);
            assertTrue(await(10, () -> !shows(feed, "正在加载...")));
            await(2, () -> died[0] != null);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(null, died[0]);
    }

    private static Object listenerOf(Field field, Object view) {
        try {
            return field.get(view);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private int feedSize() {
        return call("/fw/dynamic/queryDynamicList", "{}").getJSONObject("data").getIntValue("totalCount");
    }

    // In the feed, the replied-to name of a reply line opens that user's home page.
    @Test
    public void repliedToNameInTheFeedOpensThatUsersHome() throws Exception {
        String author = signIn("13900000207");
        String id = call("/fw/dynamic/add", "{\"content\":\"开张大吉\",\"dynamicType\":\"1\"}")
                .getJSONObject("data").getJSONObject("dynamicVo").getString("id");
        call("/fw/dynamic/reply", "{\"dynamicId\":\"" + id + "\",\"content\":\"谢谢捧场\"}");
        signIn("13900000208");
        call("/fw/dynamic/reply", "{\"dynamicId\":\"" + id + "\",\"content\":\"生意兴隆\",\"replyCode\":\"" + author + "\"}");
        Activity feed = host(NewDynamicFragment.getInstance(NewDynamicFragment.TabType.Recommend));
        assertTrue(await(10, () -> shows(feed, "生意兴隆")));
        TextView line = (TextView) AppStartRunner.find(feed.getWindow().getDecorView(), v -> v instanceof TextView
                && ((TextView) v).getText().toString().contains("回复") && ((TextView) v).getText().toString().endsWith("生意兴隆"));
        Spanned text = (Spanned) line.getText();
        int name = text.toString().indexOf("回复") + 2;
        text.getSpans(name, name + 1, ClickableSpan.class)[0].onClick(line);
        Intent home = next(10);
        assertEquals(PersonHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(author, home.getStringExtra("targetUserCode"));
    }

    // Started by the actionStart that takes report arguments (no topic), the join screen opens and 发布 asks for a topic.
    @Test
    public void topicJoinOpensWithoutATopic() throws Exception {
        signIn("13900000405");
        TopicJoinActivity.actionStart(host(new Fragment()), "u1", "1", "d1");
        Activity join = Robolectric.buildActivity(TopicJoinActivity.class, next(10)).setup().get();
        tap(join, R.id.join_topic, "发布");
        assertEquals("请选择主题", lastToast());
    }
}
