package com.bm001.ehome.sendOrder.event;

import com.bm001.ehome.sendOrder.bean.WechatSendOrderTask;
import com.bm001.ehome.sendOrder.service.scene.WechatAccessibilityScene;

/**
 * Only action is set by the constructor; task and scene start out null.
 */
public class SendOrderEvent {
    public String action;
    public WechatSendOrderTask task;
    public WechatAccessibilityScene scene;

    public SendOrderEvent(String action) {
        this.action = action;
    }

}
