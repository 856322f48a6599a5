package com.bm001.ehome.aunt;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.na.app.jzj.bean.AuntResumeTemplate;
import com.bm001.arena.na.app.jzj.manage.APPConfigManage;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;
import com.bm001.arena.na.app.jzj.page.aunt.edit.AuntEditFormDataConfigHelper;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemData;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.support.choose.config.SelectBoxConfig;
import com.bm001.arena.support.choose.popup.SelectBoxBottomPopup;
import com.bm001.ehome.AppStartRunner;
import com.lxj.xpopup.XPopup;
import com.bm001.stub.backend.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The aunt form's rules: field checks, what the save steps post, resume template selection. */
@RunWith(RobolectricTestRunner.class)
public class AuntEditFormRulesTest {
    private StandInServer mServer;
    private String mToken;

    @Before
    public void setUp() throws Exception {
        mServer = StandInServer.start(0);
        mToken = AuntTestSupport.signIn(mServer);
        AppStartRunner.run("", "", mServer);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void requiredAndFormattedFieldsBlockTheSave() throws Exception {
        Activity edit = AppStartRunner.run("/jzj/AuntEdit", "", mServer);
        AuntTestSupport.input(edit, "请输入手机号码").setText("13700000005");
        AuntTestSupport.input(edit, "请输入家政员姓名").setText("孙丽");
        // no ID number: required, so nothing is saved
        AuntTestSupport.button(edit, "保存").performClick();
        assertTrue(AppStartRunner.await(2, () -> "请输入正确的身份证号码".equals(AppStartRunner.lastToast())));
        assertTrue(AppStartRunner.visibleTexts(edit).stream().anyMatch(t -> t.contains("(1/5)")));
        assertEquals(0, aunts().size());

        List<FormItemData> jobItems = AuntEditFormDataConfigHelper.init(true).get(1).mFormItemDataList;
        FormItemData visitCount = item(jobItems, "visitCount");
        assertTrue(visitCount.formTextInputCheckDataValid.checkDataValid(""));
        assertTrue(visitCount.formTextInputCheckDataValid.checkDataValid("3"));
        assertFalse(visitCount.formTextInputCheckDataValid.checkDataValid("三"));
        assertFalse(visitCount.formTextInputCheckDataValid.checkDataValid("1.5"));
        FormItemData schedule = item(jobItems, "scheduleContent");
        assertTrue(schedule.formTextInputCheckDataValid.checkDataValid(repeat(50)));
        assertFalse(schedule.formTextInputCheckDataValid.checkDataValid(repeat(51)));
    }

    @Test
    public void identityStepPostsNewAuntThenEditPostsItsId() throws Exception {
        Activity edit = AppStartRunner.run("/jzj/AuntEdit", "", mServer);
        AuntTestSupport.fillStepOne(edit, "13700000006", "周敏", "110101198512120023");
        assertTrue(AppStartRunner.await(5, () -> AppStartRunner.visibleTexts(edit).contains("1985-12-12")));
        AuntTestSupport.button(edit, "保存").performClick();
        assertTrue(AppStartRunner.await(10, () -> aunts().size() == 1));
        JSONObject saved = aunts().getJSONObject(0);
        // phone at the top level, the rest under identity; sex from the ID number (even: 女 = 2)
        assertEquals("13700000006", saved.getString("phone"));
        JSONObject identity = saved.getJSONObject("identity");
        assertEquals("周敏", identity.getString("name"));
        assertEquals("110101198512120023", identity.getString("idcard"));
        assertEquals("2", identity.getString("sex"));
        edit.finish();

        Activity again = AppStartRunner.run("/jzj/AuntEdit", "auntId=" + saved.getString("id"), mServer);
        assertTrue(AppStartRunner.await(5, () -> AppStartRunner.visibleTexts(again).contains("周敏")));
        AuntTestSupport.input(again, "请输入家政员姓名").setText("周敏华");
        AuntTestSupport.button(again, "保存").performClick();
        assertTrue(AppStartRunner.await(10, () -> "周敏华".equals(aunts().getJSONObject(0).getJSONObject("identity").getString("name"))));
        assertEquals(1, aunts().size());
        assertEquals(saved.getString("id"), aunts().getJSONObject(0).getString("id"));
    }

    @Test
    public void resumeTemplateFallsBackAndFixesColours() throws Exception {
        AuntResumeTemplate[] got = new AuntResumeTemplate[1];
        saveTemplate(12, "#123456");
        APPConfigManage.getInstance().quernAuntResumeTheme(t -> got[0] = t);
        assertTrue(AppStartRunner.await(5, () -> got[0] != null));
        // an id above the newest template shows as the first
        assertEquals(AuntTemplateTypeEnum.T_1, got[0].getType());

        got[0] = null;
        saveTemplate(4, "#123456");
        APPConfigManage.getInstance().quernAuntResumeTheme(t -> got[0] = t);
        assertTrue(AppStartRunner.await(5, () -> got[0] != null));
        assertEquals("#FF8498", got[0].themeColor);
        // the answer is kept: the next call starts from it
        AuntResumeTemplate cached = APPConfigManage.getInstance().quernAuntResumeTheme(null);
        assertEquals(4, cached.id);
        assertEquals("#FF8498", cached.themeColor);
    }

    private void saveTemplate(int id, String color) {
        JSONObject template = new JSONObject();
        template.put("id", id);
        template.put("themeColor", color);
        AppStartRunner.post(mServer, mToken, "/b/template/save", template);
    }

    private JSONArray aunts() {
        return AppStartRunner.post(mServer, mToken, "/b/aunt/list", new JSONObject()).getJSONObject("data").getJSONArray("dataList");
    }

    private static FormItemData item(List<FormItemData> items, String field) {
        for (FormItemData item : items) {
            if (field.equals(item.field)) {
                return item;
            }
        }
        throw new AssertionError("no item " + field);
    }

    private static String repeat(int n) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < n; i++) {
            text.append('字');
        }
        return text.toString();
    }

    // A select box with the checked-items strip, an item pre-checked by its value: the strip shows it too.
    @Test
    public void selectBoxStripShowsThePreCheckedItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectBoxConfig config = new SelectBoxConfig();
        config.needCheckPre = true;
        List<ChooseFilterItemData> items = Arrays.asList(new ChooseFilterItemData("做饭", "1"), new ChooseFilterItemData("保洁", "2"));
        SelectBoxBottomPopup popup = new SelectBoxBottomPopup(activity, config, items, null);
        popup.mCheckedList.add(new ChooseFilterItemData("保洁", "2"));
        new XPopup.Builder(activity).asCustom(popup).show();
        RecyclerView strip = popup.findViewById(com.bm001.arena.support.choose.R.id.rv_data_pre);
        assertEquals(Arrays.asList("保洁"), AppStartRunner.laidOutTexts(strip));
    }
}
