package com.bm001.arena.support.choose.share;

/**
 * @Desc 分享平台参数
 */

public enum SharePlatform {
    /**
     * SharePopup compares ShareContentData.platform with constant names such as "MSM", "HTML" and
     * "SAVE", not with the display name.
     */
    NONE("", ""),
    WEIXIN("微信", "https://cdn.example/appimage/weixin.png"),
    WEIXIN_CIRCLE("朋友圈", "https://cdn.example/appimage/pengyouquan.png"),
    MSM("短信", ""),
    QRCODE("二维码", "https://cdn.example/appimage/qrcode_blue.png"),
    HTML("链接", ""),
    SAVE("保存到本地", "https://cdn.example/appimage/app/download.png"),
    WXWORK("企业微信", "https://cdn.example/appimage/app/wxwork.png")
    ;
    private String name;
    private String icon;

    private SharePlatform(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
