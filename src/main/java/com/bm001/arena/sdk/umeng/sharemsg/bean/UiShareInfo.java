package com.bm001.arena.sdk.umeng.sharemsg.bean;

import com.bm001.arena.sdk.umeng.sharemsg.ShareInfo;

/**
 * Share data from RN / H5 plus the choice of native share UI and a target platform.
 */
public class UiShareInfo extends ShareInfo {

    // 是否使用原生UI分享
    private boolean needNativeUI;
    /**
     * SHARE_MEDIA name (WEIXIN, WEIXIN_CIRCLE...), passed through as given.
     */
    private String platform;

    public boolean isNeedNativeUI() {
        return needNativeUI;
    }

    public void setNeedNativeUI(boolean needNativeUI) {
        this.needNativeUI = needNativeUI;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
