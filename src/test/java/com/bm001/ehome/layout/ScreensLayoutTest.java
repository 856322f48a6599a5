package com.bm001.ehome.layout;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bm001.arena.android.action.article.AddArticleActivity;
import com.bm001.arena.android.action.article.ArticleTag;
import com.bm001.arena.android.action.lelink.LelinkScanCodeActivity;
import com.bm001.arena.android.action.pdf.PdfPreviewActivity;
import com.bm001.arena.map.MapSelectLocationActivity;
import com.bm001.arena.na.app.jzj.bean.ClientClueInfo;
import com.bm001.arena.na.app.jzj.page.MainActivity;
import com.bm001.arena.na.app.jzj.page.home.clientclue.AddFollowPopup;
import com.bm001.arena.rn.AppVersionLowerHintDialog;
import com.bm001.arena.support.choose.color.ColorPickerDialog;
import com.bm001.arena.support.choose.color.OnColorPickerListener;
import com.bm001.arena.ui.activity.ReportActivity;
import com.bm001.ehome.AppStartRunner;
import com.bm001.stub.backend.StandInServer;
import com.lxj.xpopup.XPopup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens whose layouts the code reads: they open, show what they hold and do their job. */
@RunWith(RobolectricTestRunner.class)
public class ScreensLayoutTest {
    private StandInServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void mapAddressPageOpensAndTakesASearch() throws Exception {
        AppStartRunner.run("", "", mServer);
        AppStartRunner.signIn(mServer, "13900000011");
        Activity map = AppStartRunner.run(MapSelectLocationActivity.class.getName(), "pageTitle=服务地址", mServer);
        assertFalse(map.isFinishing());
        EditText search = map.findViewById(com.bm001.arena.basis.R.id.edit_text);
        assertEquals("搜索地址", search.getHint().toString());
        assertTrue(search.isShown());
        search.setText("人民路");
        idle();
        assertEquals("人民路", search.getText().toString());
        assertTrue(map.findViewById(com.bm001.arena.basis.R.id.lv_poi_result) instanceof RecyclerView);
        assertTrue(AppStartRunner.visibleTexts(map).contains("服务地址"));
    }

    @Test
    public void emptyFollowUpAndEmptyArticleTitleToastTheirHints() throws Exception {
        AppStartRunner.run("", "", mServer);
        AppStartRunner.signIn(mServer, "13900000012");
        Activity host = AppStartRunner.run("/jzj/SettingMore", "", mServer);
        ClientClueInfo clue = new ClientClueInfo();
        clue.id = "1";
        clue.customerName = "张女士";
        new XPopup.Builder(host).asCustom(new AddFollowPopup(host, clue, null, null)).show();
        idle();
        assertTrue(AppStartRunner.visibleTexts(host).contains("张女士"));
        host.getWindow().getDecorView().findViewById(com.bm001.arena.R.id.stv_save).performClick();
        idle();
        assertEquals("请输入跟进内容", AppStartRunner.lastToast());

        Activity article = AppStartRunner.run(AddArticleActivity.class.getName(), "", mServer);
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
        article.findViewById(com.bm001.arena.R.id.tv_save).performClick();
        idle();
        assertEquals("请输入文章标题", AppStartRunner.lastToast());
    }

    @Test
    public void settingRowsStackVertically() throws Exception {
        AppStartRunner.run("", "", mServer);
        // the one account offered 注销账号 (SettingMoreAcitivity)
        AppStartRunner.signIn(mServer, "19900000000");
        Activity more = AppStartRunner.run("/jzj/SettingMore", "", mServer);
        LinearLayout rows = more.findViewById(com.bm001.arena.R.id.ll_container);
        assertEquals(LinearLayout.VERTICAL, rows.getOrientation());
        List<String> texts = AppStartRunner.visibleTexts(more);
        assertTrue(texts.toString(), texts.contains("注销账号") && texts.contains("重启APP"));
        // each row below the one before, at the same left edge and with a size
        View first = rows.getChildAt(0);
        View last = rows.getChildAt(rows.getChildCount() - 1);
        assertTrue(last.getLeft() == first.getLeft() && last.getTop() > first.getTop());
        assertTrue(last.getWidth() > 0 && last.getHeight() > 0);

        Activity setting = AppStartRunner.run("/jzj/Setting", "", mServer);
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) setting.findViewById(com.bm001.arena.R.id.ll_container)).getOrientation());
        assertTrue(AppStartRunner.visibleTexts(setting).contains("退出登录"));
    }

    @Test
    public void reportCellSelectsOnFirstTap() throws Exception {
        Intent intent = new Intent().putExtra("reportType", "1").putExtra("dynamicId", "9");
        intent.setClassName("com.bm001.ehome", ReportActivity.class.getName());
        ReportActivity report = org.robolectric.Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        View mark = report.res_two.findViewById(com.bm001.arena.R.id.selected);
        assertEquals(View.INVISIBLE, mark.getVisibility());
        report.res_two.findViewById(com.bm001.arena.R.id.container).performClick();
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertTrue(report.selecteds.containsKey("2"));
    }

    @Test
    public void mainTabsGiveTheirListsRoomAndWorkspaceLabelsItsCounts() throws Exception {
        AppStartRunner.run("", "", mServer);
        AppStartRunner.signIn(mServer, "13900000013");
        MainActivity main = (MainActivity) AppStartRunner.run("/jzj/MainPage", "", mServer);
        assertTrue(AppStartRunner.visibleTexts(main).toString(), AppStartRunner.visibleTexts(main).contains("拨打电话/反馈/浏览"));

        View decor = main.getWindow().getDecorView();
        main.gotoTabPage(MainActivity.TAB_CLIENT_CLUE);
        assertTrue(AppStartRunner.await(5, () -> tallest(decor, com.bm001.arena.R.id.vp_page_container, ViewPager.class) > 100));

        main.gotoTabPage(MainActivity.TAB_CLEANING);
        assertTrue(AppStartRunner.await(5, () -> tallest(decor, com.bm001.arena.R.id.vp_page_container, ViewPager.class) > 100));
        // the order pages inside the cleaning tab hand their lists the rest of the page
        assertTrue(AppStartRunner.await(5, () -> tallest(decor, com.bm001.arena.R.id.page_root, LinearLayout.class) > 0));
    }

    @Test
    public void versionHintPdfShareAndVideoCallShowWhatTheyHold() throws Exception {
        AppStartRunner.run("", "", mServer);
        AppStartRunner.signIn(mServer, "13900000014");
        Activity host = AppStartRunner.run("/jzj/SettingMore", "", mServer);
        new AppVersionLowerHintDialog().showAppVersionLowerHint();
        idle();
        List<String> texts = AppStartRunner.visibleTexts(host);
        assertTrue(texts.toString(), texts.contains("我知道了") && texts.contains("联系专属客服"));

        Intent pdf = new Intent(RuntimeEnvironment.getApplication(), PdfPreviewActivity.class)
                .putExtra("share", true).putExtra("title", "服务合同");
        Activity preview = AppStartRunner.follow(RuntimeEnvironment.getApplication(), pdf, 1);
        assertTrue(AppStartRunner.visibleTexts(preview).contains("分享"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Throwable stopped = null;
        Activity call = null;
        try {
            call = AppStartRunner.run("/videoInterview/VideoCalling", "userId=u1;roomId=12345;trtcId=t1;shopName=家政店", mServer);
        } catch (Throwable t) {
            stopped = t;
        }
        // Laid out with a size, the page enters the room; the TRTC engine is native and cannot load
        // on this host, so it either stops inside enterRoom or shows its entered-room hint.
        if (stopped != null) {
            StringWriter trace = new StringWriter();
            stopped.printStackTrace(new PrintWriter(trace));
            assertTrue(trace.toString(), trace.toString().contains("VideoCallingActivity.enterRoom"));
        } else {
            assertEquals(View.VISIBLE, call.findViewById(com.bm001.arena.R.id.ll_enter_room_hint).getVisibility());
        }
    }

    @Test
    public void scanPageAndColourPickerTakeTheViewsTheyCast() throws Exception {
        AppStartRunner.run("", "", mServer);
        AppStartRunner.signIn(mServer, "13900000015");
        Activity scan = AppStartRunner.run(LelinkScanCodeActivity.class.getName(), "", mServer);
        // the scanner's camera view goes into the frame that rim is
        assertTrue(scan.findViewById(com.bm001.arena.R.id.rim) instanceof FrameLayout);
        assertTrue(((FrameLayout) scan.findViewById(com.bm001.arena.R.id.rim)).getChildCount() > 0);

        Activity host = AppStartRunner.run("/jzj/SettingMore", "", mServer);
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
        assertTrue(hueCursor.getParent() instanceof RelativeLayout);
        host.getWindow().getDecorView().findViewById(com.bm001.arena.R.id.tv_ok).performClick();
        assertEquals(Color.RED, chosen[0]);
    }

    /** Height of the tallest shown view with this id and class under the root. */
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
