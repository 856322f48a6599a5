/*
 * Opens screens against a local StandInServer after a sign-in and checks that each shows what it
 * holds and does its job. The screens are the map page's city picker, the empty-input toasts of
 * the follow-up popup and the article editor, the settings counts, the main tabs' heights, the
 * version hint, PDF share, the video interview's aunt chooser and room dissolve, and the scanner
 * and colour picker views. Pages a click starts are taken off the Robolectric started-activity
 * queue and built or followed by hand, and results go back through receiveResult. idle runs the
 * main looper so posted work and popups land before the next check, and tallest measures the
 * height a tab actually got.
 */
package com.bm001.ehome.layout;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.android.action.article.AddArticleActivity;
import com.bm001.arena.android.action.article.ArticleTag;
import com.bm001.arena.android.action.lelink.LelinkScanCodeActivity;
import com.bm001.arena.android.action.pdf.PdfPreviewActivity;
import com.bm001.arena.map.MapSelectLocationActivity;
import com.bm001.arena.na.app.jzj.bean.ClientClueInfo;
import com.bm001.arena.na.app.jzj.page.MainActivity;
import com.bm001.arena.na.app.jzj.page.aunt.AuntDetailActivity;
import com.bm001.arena.na.app.jzj.page.home.clientclue.AddFollowPopup;
import com.bm001.arena.rn.AppVersionLowerHintDialog;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.support.choose.color.ColorPickerDialog;
import com.bm001.arena.support.choose.color.OnColorPickerListener;
import com.bm001.arena.videoInterview.VideoCallingActivity;
import com.bm001.ehome.AppStartRunner;
import com.bm001.stub.backend.StandInServer;
import com.lxj.xpopup.XPopup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens whose layouts the code reads: they open, show what they hold and do their job. */
@RunWith(RobolectricTestRunner.class)
public class ScreensLayoutTest {
    private StandInServer mServer;

    @Before
    public void setUp() throws Exception {
        // A fresh server for every test, stopped in tearDown, so accounts and data made in one
        // test never reach another.
        mServer = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void mapPageTakesACityFromTheCityList() throws Exception {
        AppStartRunner.signIn(mServer, "13900000011");
        AppStartRunner.run("", "", mServer);
        // Both location permissions are granted on the application before the map page is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The activity's class name is passed as the route, and pageTitle as the query.
        Activity map = AppStartRunner.run(MapSelectLocationActivity.class.getName(), "pageTitle=服务地址", mServer);
        // text_city comes from the basis module's R. The city chosen in the list is written back
        // into this same view, which the last assertion reads.
        TextView city = map.findViewById(com.bm001.arena.basis.R.id.text_city);
        city.performClick();
        // The intent is removed from the map page's queue, so this is the city list the click
        // started.
        Intent next = shadowOf(map).getNextStartedActivity();
        assertNotNull(next);
        // The city list is the region data the server holds (/core/region/region.js).
        Activity cities = AppStartRunner.follow(RuntimeEnvironment.getApplication(), next, 1);
        RecyclerView list = cities.findViewById(com.bm001.arena.R.id.rv_cities);
        // More than one item is required, so the wait goes on past a list that holds only its
        // location row and ends once the region data has loaded.
        assertTrue(AppStartRunner.await(10, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1));
        // After idle the rows are laid out. The check below keeps texts ending in 市 but drops
        // '选择城市', which ends in 市 too, and takes the first four in screen order.
        idle();
        // The cities sort by their pinyin under the location row, each row its own height: 杭州市 shows unscrolled.
        assertEquals(Arrays.asList("北京市", "成都市", "广州市", "杭州市"), AppStartRunner.visibleTexts(cities).stream()
                .filter(t -> t.endsWith("市") && !t.equals("选择城市")).limit(4).collect(java.util.stream.Collectors.toList()));
        View row = AppStartRunner.find(cities.getWindow().getDecorView(), v -> v instanceof TextView && "杭州市".contentEquals(((TextView) v).getText()));
        // Climbs from the city label to the first clickable ancestor, the row that handles the
        // tap.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();
        // Choosing a city must finish the list and write the name back into the map page's city
        // view.
        assertTrue(cities.isFinishing());
        assertEquals("杭州市", city.getText().toString());
    }

    @Test
    public void emptyFollowUpAndEmptyArticleTitleToastTheirHints() throws Exception {
        AppStartRunner.signIn(mServer, "13900000012");
        AppStartRunner.run("", "", mServer);
        Activity host = AppStartRunner.run("/jzj/SettingMore", "", mServer);
        // A clue with only id and customerName set is enough to build the popup. The name is then
        // looked for on screen.
        ClientClueInfo clue = new ClientClueInfo();
        clue.id = "1";
        clue.customerName = "张女士";
        new XPopup.Builder(host).asCustom(new AddFollowPopup(host, clue, null, null)).show();
        idle();
        assertTrue(AppStartRunner.visibleTexts(host).contains("张女士"));
        // Saving with the follow-up text left empty must toast the hint instead of submitting.
        host.getWindow().getDecorView().findViewById(com.bm001.arena.R.id.stv_save).performClick();
        idle();
        assertEquals("请输入跟进内容", AppStartRunner.lastToast());

        Activity article = AppStartRunner.run(AddArticleActivity.class.getName(), "", mServer);
        // The tag chooser is not run. Its result is delivered straight back with one tag (id 3)
        // under the extra 'tag', so the title is the only thing left missing.
        ArrayList<ArticleTag> tags = new ArrayList<>();
        ArticleTag tag = new ArticleTag();
        tag.id = 3;
        tag.name = "育儿";
        tags.add(tag);
        article.findViewById(com.bm001.arena.R.id.tv_tag).performClick();
        Intent chooser = shadowOf(article).getNextStartedActivity();
        assertNotNull(chooser);
        shadowOf(article).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("tag", tags));
        ((EditText) article.findViewById(com.bm001.arena.R.id.et_title)).setText("  ");
        // The title is two spaces. The expected toast shows that a whitespace-only title counts as
        // empty.
        article.findViewById(com.bm001.arena.R.id.tv_save).performClick();
        idle();
        assertEquals("请输入文章标题", AppStartRunner.lastToast());
    }

    @Test
    public void settingsShowTheSignedInUserAndTheStaffCount() throws Exception {
        String token = AppStartRunner.signIn(mServer, "13900000016");
        AppStartRunner.run("", "", mServer);
        // One employee is added before the settings open, and the check below expects '共2个' for
        // the staff count.
        AppStartRunner.post(mServer, token, "/b/employee/add", "{\"name\":\"李店长\",\"phone\":\"13900000017\"}");
        AppStartRunner.run("/jzj/MainPage", "", mServer);
        // The workspace's 设置 tile asks for rn://setting.
        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        rnService.requestOpenPage("rn://setting", "设置");
        // The setting page is taken off the application's queue, because requestOpenPage starts it
        // with no activity whose shadow could record it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        // follow builds the page the intent names so its texts can be read.
        Activity setting = AppStartRunner.follow(RuntimeEnvironment.getApplication(), next, 1);
        // The user's row (name(group phone)), the administrator's company rows and the staff count.
        assertTrue(AppStartRunner.visibleTexts(setting).toString(), AppStartRunner.await(10, () ->
                AppStartRunner.visibleTexts(setting).containsAll(Arrays.asList("13900000016(13900000016)", "公司设置", "共2个"))));
    }

    @Test
    public void mainTabsGiveTheirListsRoomAndWorkspaceLabelsItsCounts() throws Exception {
        AppStartRunner.signIn(mServer, "13900000013");
        AppStartRunner.run("", "", mServer);
        MainActivity main = (MainActivity) AppStartRunner.run("/jzj/MainPage", "", mServer);
        // '拨打电话/反馈/浏览' must be among the first screen's visible texts.
        assertTrue(AppStartRunner.visibleTexts(main).toString(), AppStartRunner.visibleTexts(main).contains("拨打电话/反馈/浏览"));

        View decor = main.getWindow().getDecorView();
        // gotoTabPage switches the tab. vp_page_container must then be a shown ViewPager taller
        // than 100 px, so a list collapsed to no height fails.
        main.gotoTabPage(MainActivity.TAB_CLIENT_CLUE);
        assertTrue(AppStartRunner.await(5, () -> tallest(decor, com.bm001.arena.R.id.vp_page_container, ViewPager.class) > 100));

        main.gotoTabPage(MainActivity.TAB_CLEANING);
        assertTrue(AppStartRunner.await(5, () -> tallest(decor, com.bm001.arena.R.id.vp_page_container, ViewPager.class) > 100));
        // the order pages inside the cleaning tab hand their lists the rest of the page
        assertTrue(AppStartRunner.await(5, () -> tallest(decor, com.bm001.arena.R.id.page_root, LinearLayout.class) > 0));
    }

    @Test
    public void versionHintAndPdfShareShowWhatTheyHold() throws Exception {
        AppStartRunner.signIn(mServer, "13900000014");
        AppStartRunner.run("", "", mServer);
        Activity host = AppStartRunner.run("/jzj/SettingMore", "", mServer);
        // The hint is shown with no activity passed in. Its texts are read from the SettingMore
        // activity opened just before, which holds it.
        new AppVersionLowerHintDialog().showAppVersionLowerHint();
        idle();
        List<String> texts = AppStartRunner.visibleTexts(host);
        assertTrue(texts.toString(), texts.contains("我知道了") && texts.contains("联系专属客服"));

        // Only share and title are set. With share true the preview must show '分享'.
        Intent pdf = new Intent(RuntimeEnvironment.getApplication(), PdfPreviewActivity.class)
                .putExtra("share", true).putExtra("title", "服务合同");
        Activity preview = AppStartRunner.follow(RuntimeEnvironment.getApplication(), pdf, 1);
        assertTrue(AppStartRunner.visibleTexts(preview).contains("分享"));
    }

    @Test
    public void videoInterviewShowsTheChosenAuntAndDissolvesTheRoom() throws Exception {
        String token = AppStartRunner.signIn(mServer, "13900000018");
        AppStartRunner.run("", "", mServer);
        AppStartRunner.post(mServer, token, "/b/aunt/saveAuntByFirstStep", "{\"identity\":{\"name\":\"周美玲\"},\"phone\":\"13700000018\"}");
        Application app = RuntimeEnvironment.getApplication();
        // Camera, audio and storage permissions are granted before the page is built.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The route NTVideoInterview opens. The page is not laid out: once it is, it enters the TRTC
        // room, whose native engine does not load on this host.
        ARouter.getInstance().build("/videoInterview/VideoCalling").withString("userId", "u1").withString("roomId", "12345")
                .withString("trtcId", "t1").withString("shopName", "家政店").navigation(app);
        // ARouter only records the intent here. The page is then built through resume by hand,
        // skipping the visible step, so no layout pass runs.
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<VideoCallingActivity> page = Robolectric.buildActivity(VideoCallingActivity.class, intent).create().start().resume();
        Activity call = page.get();
        idle();

        // 选择家政员 → the aunt chooser → the aunt, back on the call page.
        call.findViewById(com.bm001.arena.videoInterview.R.id.tv_select_aunt).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(call).getNextStartedActivityForResult();
        // The chooser must be started for a result with request code 1010. Its result is later
        // delivered back under this same intent.
        assertEquals(1010, choose.requestCode);
        // The call page is paused while the chooser is in front and resumed once the result
        // arrives, the order a user's trip away and back would give.
        page.pause();
        // The chooser's class is read from the intent's component, so the test depends on the
        // route and not on the class.
        Activity chooser = Robolectric.buildActivity(Class.forName(choose.intent.getComponent().getClassName()).asSubclass(Activity.class),
                choose.intent).setup().get();
        RecyclerView aunts = chooser.findViewById(com.bm001.arena.na.app.jzj.R.id.rv_list);
        // Exactly one row is expected: the aunt saved at the start of this test.
        assertTrue(AppStartRunner.await(10, () -> aunts.getAdapter() != null && aunts.getAdapter().getItemCount() == 1));
        View row = aunts.findViewHolderForAdapterPosition(0).itemView.findViewById(com.bm001.arena.na.app.jzj.R.id.tv_name);
        // Climbs from the name to the first ancestor with a click listener, the view that opens
        // the resume.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        // A row opens the aunt's resume; its first action hands the resume back through the chooser.
        row.performClick();
        ShadowActivity.IntentForResult resume = shadowOf(chooser).getNextStartedActivityForResult();
        Activity detail = Robolectric.buildActivity(AuntDetailActivity.class, resume.intent).setup().get();
        assertTrue(AppStartRunner.await(10, () -> AppStartRunner.visibleTexts(detail).stream().anyMatch(t -> t.contains("周美玲"))));
        detail.findViewById(com.bm001.arena.na.app.jzj.R.id.tv_custom_action_1).performClick();
        // The detail page's result is handed to the chooser by hand, and the chooser must then
        // finish. Its own result goes back to the call page under the chooser intent.
        shadowOf(chooser).receiveResult(resume.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(chooser.isFinishing());
        shadowOf(call).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // Resuming after the result, then idling, lets the call page show the chosen aunt before
        // the checks.
        page.resume();
        idle();
        assertEquals(View.VISIBLE, call.findViewById(com.bm001.arena.videoInterview.R.id.ll_select_aunt_result).getVisibility());
        assertEquals("家政员：周美玲", ((TextView) call.findViewById(com.bm001.arena.videoInterview.R.id.tv_aunt_name)).getText().toString());

        // 解散房间 → 确认解散: the room is dissolved and the page closes.
        call.findViewById(com.bm001.arena.videoInterview.R.id.btn_dissolve_room).performClick();
        // Idle lets the confirm popup appear before its button is searched for.
        idle();
        View confirm = AppStartRunner.find(call.getWindow().getDecorView(), v -> v instanceof TextView && "确认解散".contentEquals(((TextView) v).getText()));
        assertNotNull(confirm);
        // Climbs from the '确认解散' text to the view that holds the click listener.
        while (!confirm.hasOnClickListeners()) {
            confirm = (View) confirm.getParent();
        }
        confirm.performClick();
        // Finishing is awaited rather than checked at once, so work posted after the click has
        // time to run.
        assertTrue(AppStartRunner.await(10, call::isFinishing));
    }

    @Test
    public void scanPageAndColourPickerTakeTheViewsTheyCast() throws Exception {
        AppStartRunner.signIn(mServer, "13900000015");
        AppStartRunner.run("", "", mServer);
        Activity scan = AppStartRunner.run(LelinkScanCodeActivity.class.getName(), "", mServer);
        // the scanner's camera view goes into the frame that rim is
        assertTrue(scan.findViewById(com.bm001.arena.R.id.rim) instanceof FrameLayout);
        // A child in rim shows the scanner view was added to it.
        assertTrue(((FrameLayout) scan.findViewById(com.bm001.arena.R.id.rim)).getChildCount() > 0);

        Activity host = AppStartRunner.run("/jzj/SettingMore", "", mServer);
        // A one-element array lets the anonymous listener store the confirmed colour for the check
        // below.
        int[] chosen = {0};
        new XPopup.Builder(host).asCustom(new ColorPickerDialog(host, Color.RED, new OnColorPickerListener() {
            @Override
            public void onColorConfirm(int color) {
                chosen[0] = color;
            }

            @Override
            public void onColorChange(int color) {
            }

            @Override
            public void onColorCancel() {
            }
        })).show();
        idle();
        View hueCursor = host.getWindow().getDecorView().findViewById(com.bm001.arena.R.id.hue_cursor);
        // hue_cursor must sit in a RelativeLayout, the parent type the picker works with.
        assertTrue(hueCursor.getParent() instanceof RelativeLayout);
        host.getWindow().getDecorView().findViewById(com.bm001.arena.R.id.tv_ok).performClick();
        // Confirming without touching the picker must return the starting colour, Color.RED.
        assertEquals(Color.RED, chosen[0]);
    }

    /**
     * Returns the largest height among shown views that match both the id and the type, or 0 if
     * there are none. Unlike shownWithSize it walks hidden subtrees too, but isShown makes every
     * view under a hidden ancestor score 0. When several tab pages reuse one id, the max picks
     * whichever one was laid out.
     */
    private static int tallest(View view, int id, Class<?> type) {
        int best = view.getId() == id && type.isInstance(view) && view.isShown() ? view.getHeight() : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                best = Math.max(best, tallest(((ViewGroup) view).getChildAt(i), id, type));
            }
        }
        return best;
    }

    private static void idle() {
        // Runs main-looper tasks due within the next 500 ms of simulated time, so posted layouts,
        // popups and toasts happen before the following assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
