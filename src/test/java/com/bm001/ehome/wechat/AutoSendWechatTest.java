package com.bm001.ehome.wechat;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bm001.arena.android.wechat.AutoSendWechatActivity;
import com.bm001.arena.android.wechat.ChooseWechatGroupActivity;
import com.bm001.arena.basis.ICustomActivityResultHandle;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.action.AutoSendToWechatService;
import com.bm001.ehome.sendOrder.service.WxAccessibilityService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Auto-send of an order to WeChat groups (job 47): the app's pages and WxAccessibilityService working
 * a WeChat window tree. WeChat itself can't run here, so each of its screens is a node tree handed to
 * the service as the active window.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoSendWechatTest {
    private WxAccessibilityService mService;

    @Before
    public void setUp() {
        // WeChat installed, the service switched on in the accessibility settings and connected.
        ComponentName launcher = new ComponentName(WxAccessibilityService.WECHAT_PACKAGE, "com.tencent.mm.ui.LauncherUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                RuntimeEnvironment.getApplication().getPackageName() + "/" + WxAccessibilityService.class.getName());
        mService = Robolectric.setupService(WxAccessibilityService.class);
        EventBus.getDefault().register(mService);
    }

    @Test
    public void orderReachesEveryGroupInBatchesOfNine() throws Exception {
        List<String> groups = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            groups.add("家政" + i + "群");
        }
        // As NTAutoSendOrder does: the service opens the auto-send page.
        Activity host = Robolectric.setupActivity(Activity.class);
        AutoSendToWechatService service = (AutoSendToWechatService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.NATIVE_ACTION_AUTO_SEND_TO_WECHAT);
        JSONArray groupJson = new JSONArray();
        for (String name : groups) {
            groupJson.add(JSON.parseObject("{\"groupName\":\"" + name + "\",\"choose\":true}"));
        }
        service.autoSendOrder(groupJson.toJSONString(), 0, "{\"title\":\"保洁订单 朝阳区\",\"url\":\"https://order.example/1\"}", "",
                host, (ICustomActivityResultHandle) result -> { });
        Intent opened = shadowOf(host).getNextStartedActivity();
        AutoSendWechatActivity page = Robolectric.buildActivity(AutoSendWechatActivity.class, opened).setup().get();
        click(page, "开始发送");

        // 1st batch, from WeChat's share page: 多选, 文件传输助手 and the first 8 groups, 完成, 发送.
        List<String> firstBatch = new ArrayList<>();
        firstBatch.add(WxAccessibilityService.FILE_HELPER);
        firstBatch.addAll(groups.subList(0, 8));
        pickBatch(firstBatch);
        // Stay in WeChat, open 文件传输助手 by search and forward the card from there.
        AccessibilityNodeInfo stay = row("留在微信");
        window("ui.transmit.MsgRetransmitUI", stay);
        assertClicked(stay);
        AccessibilityNodeInfo search = node(null);
        search.setContentDescription("搜索");
        search.setClickable(true);
        window("ui.LauncherUI", search);
        assertClicked(search);
        AccessibilityNodeInfo box = editable();
        AccessibilityNodeInfo helper = row(WxAccessibilityService.FILE_HELPER);
        window("plugin.fts.ui.FTSMainUI", box, helper);
        assertClicked(helper);
        AccessibilityNodeInfo card = node("保洁订单 朝阳区");
        card.setLongClickable(true);
        window("ui.chatting.ChattingUI", node(WxAccessibilityService.FILE_HELPER), card);
        assertTrue(shadowOf(card).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_LONG_CLICK));
        AccessibilityNodeInfo forward = row("转发");
        window("ui.chatting.ChattingUI", forward);
        assertClicked(forward);
        // 2nd batch: the last group, found by typing its name into the search box.
        pickBatch(groups.subList(8, 9));

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void groupListIsReadOffWechat() throws Exception {
        ChooseWechatGroupActivity page = Robolectric.buildActivity(ChooseWechatGroupActivity.class).setup().get();
        click(page, "获取微信群");
        assertEquals(WxAccessibilityService.WECHAT_PACKAGE, shadowOf(page).getNextStartedActivity().getComponent().getPackageName());
        AccessibilityNodeInfo contacts = row("通讯录");
        window("ui.LauncherUI", contacts);
        assertClicked(contacts);
        AccessibilityNodeInfo groupChats = row("群聊");
        window("ui.LauncherUI", groupChats);
        assertClicked(groupChats);
        AccessibilityNodeInfo list = node(null);
        list.setScrollable(true);
        shadowOf(list).addChild(row("家政一群"));
        shadowOf(list).addChild(row("保洁群"));
        window("ui.contact.ChatroomContactUI", list);
        // Scrolled to its end (no new names): both names reach the page, which hands back the chosen ones.
        window("ui.contact.ChatroomContactUI", list);
        List<String> shown = new ArrayList<>();
        for (CheckBox box : views(page, CheckBox.class)) {
            shown.add(box.getText().toString());
            box.setChecked(true);
        }
        assertEquals(2, shown.size());
        assertTrue(shown.contains("家政一群") && shown.contains("保洁群"));
        click(page, "确定");
        JSONArray chosen = JSON.parseArray(shadowOf(page).getResultIntent().getStringExtra("wechatGroup"));
        assertEquals(2, chosen.size());
    }

    /** One batch in WeChat's "select a chat" page: 多选, each group (searched when not listed), 完成, 发送. */
    private void pickBatch(List<String> batch) {
        AccessibilityNodeInfo multi = row("多选");
        window("ui.transmit.SelectConversationUI", multi);
        assertClicked(multi);
        for (String name : batch) {
            AccessibilityNodeInfo box = editable();
            window("ui.transmit.SelectConversationUI", box);
            List<android.util.Pair<Integer, android.os.Bundle>> typed = shadowOf(box).getPerformedActionsWithArgs();
            assertEquals(name, typed.get(0).second.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE).toString());
            AccessibilityNodeInfo found = row(name);
            window("ui.transmit.SelectConversationUI", editable(), found);
            assertClicked(found);
        }
        AccessibilityNodeInfo done = row("完成(" + batch.size() + ")");
        window("ui.transmit.SelectConversationUI", done);
        assertClicked(done);
        AccessibilityNodeInfo send = row("发送");
        window("ui.transmit.SelectConversationUI", node("分别发送给"), send);
        assertClicked(send);
    }

    /** Hands the service a WeChat window holding these nodes. */
    private void window(String className, AccessibilityNodeInfo... nodes) {
        AccessibilityNodeInfo root = node(null);
        for (AccessibilityNodeInfo each : nodes) {
            shadowOf(root).addChild(each);
        }
        shadowOf(mService).setRootInActiveWindow(root);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(WxAccessibilityService.WECHAT_PACKAGE);
        event.setClassName("com.tencent.mm." + className);
        mService.onAccessibilityEvent(event);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static AccessibilityNodeInfo node(String text) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setText(text);
        return node;
    }

    /** A clickable list row holding its text in a child, as WeChat lays them out. */
    private static AccessibilityNodeInfo row(String text) {
        AccessibilityNodeInfo row = node(null);
        row.setClickable(true);
        shadowOf(row).addChild(node(text));
        return row;
    }

    private static AccessibilityNodeInfo editable() {
        AccessibilityNodeInfo box = node(null);
        box.setEditable(true);
        return box;
    }

    private static void assertClicked(AccessibilityNodeInfo node) {
        ShadowAccessibilityNodeInfo shadow = shadowOf(node);
        assertTrue(shadow.getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK));
    }

    private static <T extends View> List<T> views(Activity page, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(page.getWindow().getDecorView(), type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    private static void click(Activity page, String text) {
        for (TextView view : views(page, TextView.class)) {
            if (text.contentEquals(view.getText())) {
                view.performClick();
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " on " + page.getClass().getSimpleName());
    }
}
