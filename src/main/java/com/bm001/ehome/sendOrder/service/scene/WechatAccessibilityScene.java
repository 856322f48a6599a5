/*
 * Maps a WeChat window class name to a scene by substring tests, where the first match wins; a
 * null name counts as empty and gives OTHER.
 */
package com.bm001.ehome.sendOrder.service.scene;

/** Which WeChat screen is in front, as seen by WxAccessibilityService. */
public enum WechatAccessibilityScene {
    LAUNCHER, SEARCH, CHAT, CONTACT, OTHER;

    /** Scene of a WeChat window, from its class name. */
    public static WechatAccessibilityScene of(CharSequence className) {
        String name = className == null ? "" : className.toString();
        // Order matters: a name that contains both "LauncherUI" and "Search" is LAUNCHER, and one
        // that contains both "Search" and "ChattingUI" is SEARCH.
        if (name.contains("LauncherUI")) return LAUNCHER;
        if (name.contains("Search")) return SEARCH;
        if (name.contains("ChattingUI")) return CHAT;
        if (name.contains("Contact") || name.contains("ChatroomContact")) return CONTACT;
        return OTHER;
    }
}
