package com.bm001.ehome.aunt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntEvaluateData;
import com.bm001.arena.na.app.jzj.page.aunt.AuntDetailActivity;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntDetailClientEvaluateItemHolder;
import com.bm001.arena.na.app.jzj.page.MainActivity;
import com.bm001.arena.map.bean.ResponseBeanGetLocation;
import com.bm001.ehome.AppStartRunner;
import com.bm001.stub.backend.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.bm001.ehome.AppStartRunner.await;
import static com.bm001.ehome.AppStartRunner.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The aunt jobs, run through the app's own pages against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuntJobsTest {
    private StandInServer mServer;
    private String mToken;

    @Before
    public void setUp() throws Exception {
        mServer = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void auntDetailShowsTheAunt() throws Exception {
        mToken = AuntTestSupport.signIn(mServer);
        AppStartRunner.run("", "", mServer);
        String id = seedAunt("李桂芳", "13700000003");

        Activity detail = AppStartRunner.run("/jzj/AuntDetail", "auntId=" + id, mServer);
        assertTrue(detail.getClass().getName(), detail instanceof AuntDetailActivity);
        assertTrue(visibleTexts(detail).toString(),
                await(10, () -> visibleTexts(detail).stream().anyMatch(t -> t.contains("李桂芳"))));
    }

    @Test
    public void auntDetailShowsAnAuntWithNoScoreYet() throws Exception {
        mToken = AuntTestSupport.signIn(mServer);
        AppStartRunner.run("", "", mServer);
        JSONObject aunt = new JSONObject();
        JSONObject identity = new JSONObject();
        identity.put("name", "蒋秀兰");
        aunt.put("identity", identity);
        aunt.put("phone", "13700000014");
        // not reviewed yet: her summary holds no average score
        aunt.put("evalSummary", new JSONObject());
        String id = AppStartRunner.post(mServer, mToken, "/b/aunt/saveAuntByFirstStep", aunt).getJSONObject("data").getString("id");

        Activity detail = AppStartRunner.run("/jzj/AuntDetail", "auntId=" + id, mServer);
        assertTrue(visibleTexts(detail).toString(),
                await(10, () -> visibleTexts(detail).stream().anyMatch(t -> t.contains("蒋秀兰"))));
        assertTrue(AppStartRunner.onScreen(detail.findViewById(R.id.tv_phone_btn)));
    }

    @Test
    public void auntFormSavesAllFiveSteps() throws Exception {
        mToken = AuntTestSupport.signIn(mServer);
        AppStartRunner.run("", "", mServer);
        Activity edit = AppStartRunner.run("/jzj/AuntEdit", "", mServer);
        assertTrue(await(10, () -> step(edit, 1)));
        AuntTestSupport.fillStepOne(edit, "13700000008", "钱秀英", "110101198506122421");
        assertTrue(await(5, () -> visibleTexts(edit).contains("1985-06-12")));
        AuntTestSupport.button(edit, "保存").performClick();
        assertTrue(visibleTexts(edit) + " " + ShadowToast.getTextOfLatestToast(), await(10, () -> step(edit, 2)));
        // 求职信息: job type from the dictionary (experience and 住家 keep their defaults)
        assertTrue(visibleTexts(edit).toString(), await(5, () -> visibleTexts(edit).contains("育儿嫂")));
        AppStartRunner.tap(edit, "育儿嫂");
        AuntTestSupport.button(edit, "下一步").performClick();
        assertTrue(visibleTexts(edit) + " " + ShadowToast.getTextOfLatestToast(), await(10, () -> step(edit, 3)));
        // 个人资料: education and marriage from the common options, the address from the map page
        AppStartRunner.tap(edit, "高中");
        AppStartRunner.tap(edit, "已婚");
        AppStartRunner.tap(edit, "现住地址");
        Intent map = shadowOf(edit).getNextStartedActivityForResult().intent;
        ResponseBeanGetLocation place = new ResponseBeanGetLocation();
        place.setProvince("浙江省");
        place.setCity("杭州市");
        place.setDistrict("西湖区");
        place.setAddress("文三路90号");
        place.setLongitude(120.13);
        place.setLatitude(30.28);
        shadowOf(edit).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("mapViewSearchResult", place));
        AuntTestSupport.button(edit, "下一步").performClick();
        assertTrue(visibleTexts(edit) + " " + ShadowToast.getTextOfLatestToast(), await(10, () -> step(edit, 4)));
        // 人力: status from the common options
        AppStartRunner.tap(edit, "待岗");
        AuntTestSupport.button(edit, "下一步").performClick();
        assertTrue(visibleTexts(edit) + " " + ShadowToast.getTextOfLatestToast(), await(10, () -> step(edit, 5)));
        AuntTestSupport.button(edit, "完成").performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), await(10, edit::isFinishing));

        JSONObject aunt = AppStartRunner.post(mServer, mToken, "/b/aunt/list", new JSONObject())
                .getJSONObject("data").getJSONArray("dataList").getJSONObject(0);
        assertEquals("钱秀英", aunt.getJSONObject("identity").getString("name"));
        assertEquals("[\"育儿嫂\"]", aunt.getJSONArray("jobIntensionsList").toJSONString());
        assertEquals("文三路90号", aunt.getJSONObject("address").getString("address"));
        assertEquals("待岗", aunt.getString("jobStatus"));
        assertFalse(aunt.getBooleanValue("existSchedule"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void auntDetailShowsHealthAndCreditReports() throws Exception {
        mToken = AuntTestSupport.signIn(mServer);
        AppStartRunner.run("", "", mServer);
        JSONObject aunt = new JSONObject();
        JSONObject identity = new JSONObject();
        identity.put("name", "吴淑华");
        identity.put("idcard", "110101199003071233");
        aunt.put("identity", identity);
        aunt.put("phone", "13700000010");
        String id = AppStartRunner.post(mServer, mToken, "/b/aunt/saveAuntByFirstStep", aunt).getJSONObject("data").getString("id");
        // what the form's health report row posts after the PDF upload; with it the section shows 体检报告
        // first and the credit answer then rebinds its rows
        JSONObject report = new JSONObject();
        report.put("auntId", id);
        report.put("reportName", "入职体检");
        report.put("inspectionDate", "1765670400000");
        report.put("reportUrl", "http://127.0.0.1/report.pdf");
        AppStartRunner.post(mServer, mToken, "/b/bodyinspectionreport/add", report);

        Activity detail = AppStartRunner.run("/jzj/AuntDetail", "auntId=" + id, mServer);
        boolean shown = await(10, () -> visibleTexts(detail).containsAll(Arrays.asList("入职体检", "信用未见异常")));
        assertTrue(visibleTexts(detail).toString(), shown);
        // her ID is checked, so the header's flag reads 已认证 where a finger reaches it
        TextView flag = detail.findViewById(R.id.tv_auth_tag_name);
        assertTrue(AppStartRunner.onScreen(flag) && "已认证".contentEquals(flag.getText()));
        AppStartRunner.tap(detail, "信用未见异常");
        assertTrue(visibleTexts(detail).toString(),
                await(5, () -> visibleTexts(detail).contains("涉诉信息查询正常，无涉诉数据")));
        // the popup's 确定 is on the screen (real fonts) and closes it
        assertTrue(AppStartRunner.shownWhole((TextView) AppStartRunner.find(detail.getWindow().getDecorView(),
                v -> v.isShown() && v instanceof TextView && "确定".equals(((TextView) v).getText().toString()))));
        AppStartRunner.tap(detail, "确定");
        assertFalse(visibleTexts(detail).contains("涉诉信息查询正常，无涉诉数据"));
    }

    @Test
    public void auntTabsCountFollowedAndMine() throws Exception {
        mToken = AuntTestSupport.signIn(mServer);
        AppStartRunner.run("", "", mServer);
        String followed = seedAunt("郑桂兰", "13700000011");
        seedAunt("冯丽娟", "13700000012");
        JSONObject follow = new JSONObject();
        follow.put("id", followed);
        follow.put("followFlag", 1);
        AppStartRunner.post(mServer, mToken, "/b/aunt/updateFollow", follow);

        Activity main = AppStartRunner.run("/jzj/MainPage", "", mServer);
        ((MainActivity) main).gotoAuntPage();
        // each tab reads "count\nname"
        boolean counted = await(10, () -> visibleTexts(main).containsAll(
                Arrays.asList("2\n全部", "1\n我收藏的", "2\n我录入的")));
        assertTrue(visibleTexts(main).toString(), counted);
    }

    @Test
    public void auntListShareOpensSharePopup() throws Exception {
        mToken = AuntTestSupport.signIn(mServer);
        AppStartRunner.run("", "", mServer);
        seedAunt("何秀珍", "13700000013");
        Activity main = AppStartRunner.run("/jzj/MainPage", "", mServer);
        ((MainActivity) main).gotoAuntPage();
        assertTrue(await(10, () -> visibleTexts(main).contains("分享")
                && visibleTexts(main).stream().anyMatch(t -> t.startsWith("何秀珍"))));
        AppStartRunner.tap(main, "分享");
        // the popup lays out both resume cards in its containers
        assertTrue(await(10, () -> visibleTexts(main).contains("显示门店信息")));
    }

    // A comment row the list reuses for a comment without images shows none of the images it showed before.
    @Test
    public void evaluateRowReusedForACommentWithoutImagesShowsNoImages() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(page);
        page.setContentView(parent);
        AuntDetailClientEvaluateItemHolder row = new AuntDetailClientEvaluateItemHolder(parent, AuntTemplateTypeEnum.T_1, Color.BLACK);
        parent.addView(row.getRootView());
        RecyclerView images = row.getRootView().findViewById(R.id.rv_image_list);
        AuntEvaluateData withImages = new AuntEvaluateData();
        withImages.imgUrls = mServer.url() + "/a.png," + mServer.url() + "/b.png";
        row.setData(withImages);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, images.getChildCount());
        row.setData(new AuntEvaluateData());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, images.getChildCount());
    }

    private static boolean step(Activity edit, int step) {
        return visibleTexts(edit).stream().anyMatch(t -> t.contains("(" + step + "/5)"));
    }

    private String seedAunt(String name, String phone) {
        JSONObject aunt = new JSONObject();
        JSONObject identity = new JSONObject();
        identity.put("name", name);
        aunt.put("identity", identity);
        aunt.put("phone", phone);
        return AppStartRunner.post(mServer, mToken, "/b/aunt/saveAuntByFirstStep", aunt).getJSONObject("data").getString("id");
    }
}
