package com.bm001.ehome.sendOrder.service;

import android.accessibilityservice.AccessibilityService;
import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.bm001.arena.android.wechat.WechatGroup;
import com.bm001.ehome.sendOrder.bean.WechatSendOrderTask;
import com.bm001.ehome.sendOrder.event.AutoSendWechatEvent;
import com.bm001.ehome.sendOrder.event.SendOrderChangeEvent;
import com.bm001.ehome.sendOrder.event.SendOrderEvent;
import com.bm001.ehome.sendOrder.service.scene.WechatAccessibilityScene;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Accessibility service that works WeChat for the auto-send pages, through its node tree:
 * - SendOrderEvent "start" (AutoSendWechatActivity): the order card is shared to WeChat; in each
 *   "select a chat" page it switches to 多选, ticks the groups of the task's current batch (typing each
 *   name into the search box when it isn't listed), sends, and takes the next batch
 *   (WechatSendOrderTask.checkNextSendGroup). The first batch holds 文件传输助手, so later batches are
 *   forwarded from that chat (long-press the card, 转发). Progress: SendOrderChangeEvent; the end:
 *   SendOrderEvent "finish". "stop" ends the task.
 * - AutoSendWechatEvent "checkGroup" (ChooseWechatGroupActivity): opens 通讯录 → 群聊 and reads the
 *   group names off the list, scrolling to its end; answers AutoSendWechatEvent "groupList".
 */
public class WxAccessibilityService extends AccessibilityService {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String FILE_HELPER = "文件传输助手";
    private WechatSendOrderTask mTask;
    /** groups of the current batch ticked so far */
    private final Set<String> mPicked = new HashSet<>();
    private boolean mMultiSelect;
    private int mSentCount;
    private boolean mCheckingGroups;
    private final Set<String> mGroupNames = new LinkedHashSet<>();
    private WechatAccessibilityScene mScene = WechatAccessibilityScene.OTHER;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendOrderEvent(SendOrderEvent event) {
        if ("start".equals(event.action)) {
            mTask = event.task;
            mPicked.clear();
            mMultiSelect = false;
            mSentCount = 0;
        } else if ("stop".equals(event.action)) {
            mTask = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoSendWechatEvent(AutoSendWechatEvent event) {
        if ("checkGroup".equals(event.action)) {
            mCheckingGroups = true;
            mGroupNames.clear();
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event == null || event.getPackageName() == null || !WECHAT_PACKAGE.contentEquals(event.getPackageName())) {
            return;
        }
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            mScene = WechatAccessibilityScene.of(event.getClassName());
        }
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root == null) {
            return;
        }
        if (mCheckingGroups) {
            readGroups(root);
        } else if (mTask != null && !mTask.finish) {
            sendStep(root);
        }
    }

    private void sendStep(AccessibilityNodeInfo root) {
        boolean batchPicked = !mTask.sendGroupList.isEmpty();
        for (WechatGroup group : mTask.sendGroupList) {
            batchPicked &= mPicked.contains(group.groupName);
        }
        if (batchPicked) {
            // The confirm dialog's 发送 ends the batch; before it, the multi-select's 完成(n).
            AccessibilityNodeInfo send = findText(root, "发送");
            if (send != null) {
                click(send);
                batchSent();
            } else {
                click(find(root, "完成", false));
            }
            return;
        }
        if (mMultiSelect) {
            for (WechatGroup group : mTask.sendGroupList) {
                if (mPicked.contains(group.groupName)) {
                    continue;
                }
                AccessibilityNodeInfo item = findText(root, group.groupName);
                if (item != null) {
                    click(item);
                    mPicked.add(group.groupName);
                } else if (mTask.needOpenSearchPage || findScrollable(root) == null) {
                    setText(findEditable(root), group.groupName);
                } else {
                    findScrollable(root).performAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
                }
                return;
            }
        }
        AccessibilityNodeInfo multi = findText(root, "多选");
        if (multi != null) {
            click(multi);
            mMultiSelect = true;
            return;
        }
        // After a batch: stay in WeChat, open 文件传输助手 and forward the card from there.
        AccessibilityNodeInfo node;
        if ((node = findText(root, "留在微信")) != null || (node = findText(root, "转发")) != null) {
            click(node);
        } else if (mTask.messageTitle != null && (node = find(root, mTask.messageTitle, false)) != null) {
            longClick(node);
        } else if ((node = findText(root, FILE_HELPER)) != null) {
            click(node);
        } else if ((node = findEditable(root)) != null) {
            setText(node, FILE_HELPER);
        } else {
            click(findDescription(root, "搜索"));
        }
    }

    private void batchSent() {
        mSentCount += groupCount(mTask.sendGroupList);
        mPicked.clear();
        mMultiSelect = false;
        SendOrderChangeEvent change = new SendOrderChangeEvent("已发送" + mSentCount + "/" + groupCount(mTask.chatGroupList));
        change.size = mSentCount;
        EventBus.getDefault().post(change);
        mTask.checkNextSendGroup(false);
        boolean allSent = true;
        for (WechatGroup group : mTask.chatGroupList) {
            allSent &= group.sendFinish;
        }
        if (allSent) {
            mTask.finish = true;
            SendOrderEvent finish = new SendOrderEvent("finish");
            finish.task = mTask;
            finish.scene = mScene;
            mTask = null;
            EventBus.getDefault().post(finish);
        }
    }

    /** The groups of the list, 文件传输助手 left out: it only carries the card to the later batches. */
    public static int groupCount(List<WechatGroup> groups) {
        int count = 0;
        for (WechatGroup group : groups) {
            count += FILE_HELPER.equals(group.groupName) ? 0 : 1;
        }
        return count;
    }

    private void readGroups(AccessibilityNodeInfo root) {
        AccessibilityNodeInfo list = findScrollable(root);
        if (mScene != WechatAccessibilityScene.CONTACT || list == null) {
            AccessibilityNodeInfo node = findText(root, "群聊");
            click(node != null ? node : findText(root, "通讯录"));
            return;
        }
        int before = mGroupNames.size();
        collectTexts(list, mGroupNames);
        if ((mGroupNames.size() == before && before > 0) || !list.performAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD)) {
            mCheckingGroups = false;
            AutoSendWechatEvent answer = new AutoSendWechatEvent("groupList");
            answer.qunNameList = new LinkedHashSet<>(mGroupNames);
            EventBus.getDefault().post(answer);
        }
    }

    private static void collectTexts(AccessibilityNodeInfo node, Set<String> into) {
        if (node == null) {
            return;
        }
        if (node.getChildCount() == 0 && node.getText() != null && node.getText().length() > 0 && !node.isEditable()) {
            into.add(node.getText().toString());
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            collectTexts(node.getChild(i), into);
        }
    }

    /** First node (depth first) whose text is the given one, or starts with it when exact is false. */
    private static AccessibilityNodeInfo find(AccessibilityNodeInfo node, String text, boolean exact) {
        if (node == null) {
            return null;
        }
        CharSequence own = node.getText();
        if (own != null && !node.isEditable() && (exact ? text.contentEquals(own) : own.toString().startsWith(text))) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = find(node.getChild(i), text, exact);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static AccessibilityNodeInfo findText(AccessibilityNodeInfo root, String text) {
        return find(root, text, true);
    }

    private static AccessibilityNodeInfo findDescription(AccessibilityNodeInfo node, String description) {
        if (node == null) {
            return null;
        }
        if (node.getContentDescription() != null && description.contentEquals(node.getContentDescription())) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = findDescription(node.getChild(i), description);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static AccessibilityNodeInfo findEditable(AccessibilityNodeInfo node) {
        if (node == null || node.isEditable()) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = findEditable(node.getChild(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static AccessibilityNodeInfo findScrollable(AccessibilityNodeInfo node) {
        if (node == null || node.isScrollable()) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = findScrollable(node.getChild(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the node, or its nearest clickable parent (a list row holds the name as a plain text). */
    private static void click(AccessibilityNodeInfo node) {
        while (node != null && !node.isClickable()) {
            node = node.getParent();
        }
        if (node != null) {
            node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
        }
    }

    private static void longClick(AccessibilityNodeInfo node) {
        while (node != null && !node.isLongClickable()) {
            node = node.getParent();
        }
        if (node != null) {
            node.performAction(AccessibilityNodeInfo.ACTION_LONG_CLICK);
        }
    }

    private static void setText(AccessibilityNodeInfo node, String text) {
        if (node != null && (node.getText() == null || !text.contentEquals(node.getText()))) {
            Bundle arguments = new Bundle();
            arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, text);
            node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);
        }
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
