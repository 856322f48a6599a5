package com.bm001.ehome.sendOrder.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import com.bm001.ehome.sendOrder.event.SendOrderEvent;
import com.bm001.ehome.sendOrder.service.scene.WechatAccessibilityScene;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Accessibility service for sending orders into WeChat groups: it takes the task started by
 * AutoSendWechatActivity (SendOrderEvent "start") and reports each WeChat screen change as
 * SendOrderEvent "scene" with the task and the scene. "stop" ends the task.
 */
public class WxAccessibilityService extends AccessibilityService {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    private SendOrderEvent mTaskEvent;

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
            mTaskEvent = event;
        } else if ("stop".equals(event.action)) {
            mTaskEvent = null;
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (mTaskEvent == null || event == null || event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                || event.getPackageName() == null || !WECHAT_PACKAGE.contentEquals(event.getPackageName())) {
            return;
        }
        SendOrderEvent sceneEvent = new SendOrderEvent("scene");
        sceneEvent.task = mTaskEvent.task;
        sceneEvent.scene = WechatAccessibilityScene.of(event.getClassName());
        EventBus.getDefault().post(sceneEvent);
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
