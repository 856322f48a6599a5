/*
 * Checks the order auto-send and group-choosing flows end to end. The app's pages run under
 * Robolectric, while WxAccessibilityService is fed hand-built AccessibilityNodeInfo trees as
 * WeChat's active window. Each step sets a root holding a few nodes and fires a
 * window-state-changed event naming a WeChat screen class. It then idles the main looper and
 * asserts which node the service clicked, long-clicked or typed into. Setup makes WeChat's
 * launcher resolvable, switches the service on in secure settings and registers it on the default
 * EventBus; teardown destroys every page opened with open. Screens are handed over once each, in
 * the order the service must reach them.
 */
package com.bm001.ehome.wechat;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.View;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bm001.arena.android.wechat.AutoSendWechatActivity;
import com.bm001.arena.android.wechat.ChooseWechatGroupActivity;
import com.bm001.arena.basis.ICustomActivityResultHandle;
import com.bm001.arena.rn.pg.bm.module.BMNativeRouteModule;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.action.AutoSendToWechatService;
import com.bm001.ehome.AppStartRunner;
import com.bm001.ehome.rn.RnNativeShadows;
import com.bm001.ehome.sendOrder.service.WxAccessibilityService;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Auto-send of an order to WeChat groups: the app's pages and WxAccessibilityService working
 * a WeChat window tree. WeChat itself can't run here, so each of its screens is a node tree handed to
 * the service as the active window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RnNativeShadows.NoBridge.class, RnNativeShadows.NativeMapShadow.class,
        RnNativeShadows.WritableMapShadow.class, RnNativeShadows.NativeArrayShadow.class,
        RnNativeShadows.WritableArrayShadow.class}, instrumentedPackages = "com.facebook.react.bridge")
public class AutoSendWechatTest {
    // Created per test by setupService and registered on the EventBus by hand in setUp.
    private WxAccessibilityService mService;
    // Holds the controller of every page opened with open, so tearDown can destroy them all.
    private final List<ActivityController<?>> mPages = new ArrayList<>();

    @Before
    public void setUp() {
        // WeChat installed, the service switched on in the accessibility settings and connected.
        ComponentName launcher = new ComponentName(WxAccessibilityService.WECHAT_PACKAGE, "com.tencent.mm.ui.LauncherUI");
        // Adds a launcher activity with a MAIN/LAUNCHER filter, so a launch intent for the WeChat
        // package resolves.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // Accessibility is turned on, and this service is listed in the enabled-services setting
        // in its package/class form, so the app finds the service switched on.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                RuntimeEnvironment.getApplication().getPackageName() + "/" + WxAccessibilityService.class.getName());
        // setupService creates the service and runs its lifecycle; registering it on the default
        // EventBus lets it receive the pages' events in this test.
        mService = Robolectric.setupService(WxAccessibilityService.class);
        EventBus.getDefault().register(mService);
    }

    /** The pages and the service leave the app-wide EventBus, so the next test's events reach only its own. */
    @After
    public void tearDown() {
        for (ActivityController<?> page : mPages) {
            page.destroy();
        }
        EventBus.getDefault().unregister(mService);
    }

    // Builds the page from the intent the app produced, takes it through create, start and resume
    // with setup(), and records the controller for tearDown.
    private <T extends Activity> T open(Class<T> page, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        mPages.add(controller);
        return controller.get();
    }

    @Test
    public void orderReachesEveryGroupInBatchesOfNine() throws Exception {
        // Nine groups, 家政1群 to 家政9群. With 文件传输助手 taking one slot, the first batch holds it plus 8
        // groups, and the 9th group goes in a second batch.
        List<String> groups = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            groups.add("家政" + i + "群");
        }
        // As NTAutoSendOrder does: the service opens the auto-send page.
        Activity host = Robolectric.setupActivity(Activity.class);
        // The auto-send service is taken from the service layer and called as the RN action would
        // call it, with every group chosen. The host only records the activity the service starts.
        AutoSendToWechatService service = (AutoSendToWechatService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.NATIVE_ACTION_AUTO_SEND_TO_WECHAT);
        JSONArray groupJson = new JSONArray();
        for (String name : groups) {
            // Each group becomes {groupName, choose:true}. These names hold no quotes, so plain
            // concatenation stays valid JSON.
            groupJson.add(JSON.parseObject("{\"groupName\":\"" + name + "\",\"choose\":true}"));
        }
        service.autoSendOrder(groupJson.toJSONString(), 0, "{\"title\":\"保洁订单 朝阳区\",\"url\":\"https://order.example/1\"}", "",
                host, (ICustomActivityResultHandle) result -> { });
        // The page is opened with the intent the service started from the host, so it receives the
        // groups and the card.
        Intent opened = shadowOf(host).getNextStartedActivity();
        AutoSendWechatActivity page = open(AutoSendWechatActivity.class, opened);
        // Starting the send hands the work to the accessibility service. From here, each window
        // call stands for the next WeChat screen it expects.
        AppStartRunner.tap(page, "开始发送");

        // 1st batch, from WeChat's share page: 多选, 文件传输助手 and the first 8 groups, 完成, 发送.
        List<String> firstBatch = new ArrayList<>();
        firstBatch.add(WxAccessibilityService.FILE_HELPER);
        firstBatch.addAll(groups.subList(0, 8));
        pickBatch(firstBatch);
        // Stay in WeChat, open 文件传输助手 by search and forward the card from there.
        AccessibilityNodeInfo stay = row("留在微信");
        window("ui.transmit.MsgRetransmitUI", stay);
        assertClicked(stay);
        // The search entry carries no text, so it is given a content description of 搜索 and made
        // clickable.
        AccessibilityNodeInfo search = node(null);
        search.setContentDescription("搜索");
        search.setClickable(true);
        window("ui.LauncherUI", search);
        assertClicked(search);
        // The search box and the helper's row are shown together, and the service must pick the
        // row.
        AccessibilityNodeInfo box = editable();
        AccessibilityNodeInfo helper = row(WxAccessibilityService.FILE_HELPER);
        window("plugin.fts.ui.FTSMainUI", box, helper);
        assertClicked(helper);
        // The card in the helper's chat is matched by the title sent earlier. It must be
        // long-clickable, since a long click is what opens the menu holding 转发.
        AccessibilityNodeInfo card = node("保洁订单 朝阳区");
        card.setLongClickable(true);
        window("ui.chatting.ChattingUI", node(WxAccessibilityService.FILE_HELPER), card);
        // The card must receive a long click; a plain click would not pass this check.
        assertTrue(shadowOf(card).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_LONG_CLICK));
        AccessibilityNodeInfo forward = row("转发");
        window("ui.chatting.ChattingUI", forward);
        assertClicked(forward);
        // 2nd batch: the last group, found by typing its name into the search box.
        pickBatch(groups.subList(8, 9));

        // The toast counts the 9 groups, not the 10 selections, because 文件传输助手 is left out of the
        // count.
        assertEquals("已发送到9个群", AppStartRunner.lastToast());
        // Once every batch has gone out, the page finishes with RESULT_OK.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    /**
     * RN's NTChooseWechatGroup opens the choose page, whose 获取微信群 reads the groups off WeChat; two
     * rows are ticked and RN gets them back; NTAutoSendOrder with them sends the card to those two
     * (and to 文件传输助手, which carries it to later batches): progress and toast count the two.
     */
    @Test
    public void chosenGroupsGetTheOrderAndAreCounted() throws Exception {
        // This host records the pages the RN route module starts for result.
        Activity host = Robolectric.setupActivity(AppCompatActivity.class);
        // RN's page in front: its context resumed on the host activity.
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // onHostResume makes the host the context's current activity, which is where openUri
        // starts the choose page.
        context.onHostResume(host);
        BMNativeRouteModule route = new BMNativeRouteModule(context);
        // The callback copies its first two arguments into answer. answer[1] later holds a map
        // whose data entry is the chosen groups.
        Object[] answer = new Object[2];
        route.openUri(JavaOnlyMap.of("key", "NTChooseWechatGroup"), (Callback) args -> System.arraycopy(args, 0, answer, 0, 2));
        ShadowActivity.IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
        ChooseWechatGroupActivity choose = open(ChooseWechatGroupActivity.class, opened.intent);

        // 获取微信群 must launch WeChat, checked by package, after which the service walks 通讯录, then
        // 群聊, then the group list.
        choose.findViewById(com.bm001.arena.android.wechat.R.id.btn_check_group).performClick();
        assertEquals(WxAccessibilityService.WECHAT_PACKAGE, shadowOf(choose).getNextStartedActivity().getComponent().getPackageName());
        AccessibilityNodeInfo contacts = row("通讯录");
        window("ui.LauncherUI", contacts);
        assertClicked(contacts);
        AccessibilityNodeInfo groupChats = row("群聊");
        window("ui.LauncherUI", groupChats);
        assertClicked(groupChats);
        // A scrollable list holds the three group rows. It is shown once to be read, and then a
        // second time unchanged.
        AccessibilityNodeInfo list = node(null);
        list.setScrollable(true);
        shadowOf(list).addChild(row("家政一群"));
        shadowOf(list).addChild(row("保洁群"));
        shadowOf(list).addChild(row("月嫂群"));
        window("ui.contact.ChatroomContactUI", list);
        // Scrolled to its end (no new names): the names reach the page's list.
        window("ui.contact.ChatroomContactUI", list);
        // tapRow searches rv_list for the row's text and climbs from there to the view that takes
        // the click.
        View rows = choose.findViewById(com.bm001.arena.android.wechat.R.id.rv_list);
        tapRow(rows, "家政一群");
        tapRow(rows, "月嫂群");
        // stv_choose confirms the two ticked rows and finishes the page with its result.
        choose.findViewById(com.bm001.arena.android.wechat.R.id.stv_choose).performClick();
        // The choose page's result is handed to the RN context with the request code openUri used,
        // and idling lets the callback fill answer.
        context.onActivityResult(host, opened.requestCode, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // This is the chosen groups as a JSON string, passed on unchanged to NTAutoSendOrder.
        String chosen = ((ReadableMap) answer[1]).getString("data");

        // NTAutoSendOrder takes the group JSON and the share card under these keys; its callback
        // is ignored.
        route.openUri(JavaOnlyMap.of("key", "NTAutoSendOrder", "value", JavaOnlyMap.of("wechatGroupListJson", chosen,
                "shareContentDataJson", "{\"title\":\"保洁订单 朝阳区\",\"url\":\"https://order.example/1\"}")), (Callback) args -> { });
        AutoSendWechatActivity page = open(AutoSendWechatActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent);
        page.findViewById(com.bm001.arena.android.wechat.R.id.btn_send).performClick();
        // One batch holds the helper and the two chosen groups, so it is confirmed by 完成(3).
        pickBatch(Arrays.asList(WxAccessibilityService.FILE_HELPER, "家政一群", "月嫂群"));

        // Progress reads 2 of 2: the helper is in the batch but not in the count.
        assertEquals("已发送2/2", ((TextView) page.findViewById(com.bm001.arena.android.wechat.R.id.tv_start_order)).getText().toString());
        assertEquals("已发送到2个群", AppStartRunner.lastToast());
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    /** Taps the list row showing the name. */
    private static void tapRow(View list, String name) {
        // Finds the view showing exactly name, then climbs the parents until one has a click
        // listener, which is the row holder, and clicks it. Idling lets the work that click posts
        // run.
        View text = AppStartRunner.find(list, v -> v instanceof TextView && name.contentEquals(((TextView) v).getText()));
        while (!text.hasOnClickListeners()) {
            text = (View) text.getParent();
        }
        text.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One batch in WeChat's "select a chat" page: 多选, each group (searched when not listed), 完成, 发送. */
    private void pickBatch(List<String> batch) {
        AccessibilityNodeInfo multi = row("多选");
        window("ui.transmit.SelectConversationUI", multi);
        assertClicked(multi);
        // For each name, the service must first type it into a new editable box and then click its
        // row in the window that follows.
        for (String name : batch) {
            AccessibilityNodeInfo box = editable();
            window("ui.transmit.SelectConversationUI", box);
            List<android.util.Pair<Integer, android.os.Bundle>> typed = shadowOf(box).getPerformedActionsWithArgs();
            // The set-text must be the first action performed on the box, and its argument must
            // equal the name.
            assertEquals(name, typed.get(0).second.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE).toString());
            AccessibilityNodeInfo found = row(name);
            window("ui.transmit.SelectConversationUI", editable(), found);
            assertClicked(found);
        }
        // 完成 carries the batch size in parentheses, for example 完成(9) for the first batch of nine
        // selections. The row is matched by that exact text.
        AccessibilityNodeInfo done = row("完成(" + batch.size() + ")");
        window("ui.transmit.SelectConversationUI", done);
        assertClicked(done);
        AccessibilityNodeInfo send = row("发送");
        // The confirm screen shows 分别发送给 beside 发送, and the service must click 发送.
        window("ui.transmit.SelectConversationUI", node("分别发送给"), send);
        assertClicked(send);
    }

    /** Hands the service a WeChat window holding these nodes. */
    private void window(String className, AccessibilityNodeInfo... nodes) {
        // Every call builds a new root, so nodes from earlier screens are gone. The short class
        // names the tests pass get the package prefix below.
        AccessibilityNodeInfo root = node(null);
        for (AccessibilityNodeInfo each : nodes) {
            shadowOf(root).addChild(each);
        }
        // The root is set before the event is sent, so the service reads the new tree while
        // handling that event.
        shadowOf(mService).setRootInActiveWindow(root);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(WxAccessibilityService.WECHAT_PACKAGE);
        event.setClassName("com.tencent.mm." + className);
        mService.onAccessibilityEvent(event);
        // Idling runs whatever the service posted to the main thread, so its actions are done
        // before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    // Returns a new node with the given text, or no text when null, which the tests use for
    // containers.
    private static AccessibilityNodeInfo node(String text) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setText(text);
        return node;
    }

    /** A clickable list row holding its text in a child, as WeChat lays them out. */
    private static AccessibilityNodeInfo row(String text) {
        // Clickable is set on the row, not on its text child, so the click must land on the parent
        // of the matched text.
        AccessibilityNodeInfo row = node(null);
        row.setClickable(true);
        shadowOf(row).addChild(node(text));
        return row;
    }

    // An editable node with no text; pickBatch reads the set-text action performed on it.
    private static AccessibilityNodeInfo editable() {
        AccessibilityNodeInfo box = node(null);
        box.setEditable(true);
        return box;
    }

    // Only ACTION_CLICK counts; a long click or set-text on the node would not pass.
    private static void assertClicked(AccessibilityNodeInfo node) {
        ShadowAccessibilityNodeInfo shadow = shadowOf(node);
        assertTrue(shadow.getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK));
    }
}
