package com.bm001.arena.rn.manager;

/**
 * Plain event payload; fields are public and nothing is validated.
 */
public class RNHostDestroyEventMessage {
    public String routeKey;
    // 当前漗实例rn下的ReactRootView是否为新的ReactRootView对象
    public int newRootViewFlag;
    public String rnModuleName;

}
