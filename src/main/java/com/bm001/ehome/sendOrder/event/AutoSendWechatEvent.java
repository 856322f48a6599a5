package com.bm001.ehome.sendOrder.event;

import java.util.Set;

/**
 * Only action is set at construction; qunNameList stays null until assigned.
 */
public class AutoSendWechatEvent {
    public String action;
    public Set<String> qunNameList;

    public AutoSendWechatEvent(String action) {
        this.action = action;
    }
}
