/*
 * Name of the JS bridge object and of its bundled script file; customJs starts as the default name
 * and can be reassigned.
 */
package com.bm001.arena.h5.bridge;

/**
 * @description: 主要用于coolbridge的配置项
 */
public class BridgeConfig {

    public final static String defaultJs = "WebViewJavascriptBridge";
    // 初始化js本地文件
    public final static String toLoadJs = "WebViewJavascriptBridge.js";
    public static String customJs = defaultJs;
}
