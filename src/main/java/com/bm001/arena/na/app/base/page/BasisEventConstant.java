package com.bm001.arena.na.app.base.page;

public class BasisEventConstant {
    /**
     * Prefix shared by every key in this class, keeping these event names distinct from other
     * events.
     */
    private static final String BASIS_TAG = "basis_event_";
    /**
     * 分享文本消息到企业微信
     */
    public final static String SHARE_TEXT_TO_WXWORK = BASIS_TAG + "share_text_to_wxwork";
}
