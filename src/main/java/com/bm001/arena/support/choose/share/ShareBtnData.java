package com.bm001.arena.support.choose.share;

public class ShareBtnData {
    /* 描述 */
    public String desc;
    /* 描述背景色 */
    public String descBgColor;
    /* 分享平台名称 */
    public String name;
    /**
     * Must be set for every button, because SharePopup.share reads it without a null check.
     */
    public ShareContentData shareContentData;
    /* 标记新功能 */
    public boolean newFlag;
    /* 平台图标 */
    public String icon;
}
