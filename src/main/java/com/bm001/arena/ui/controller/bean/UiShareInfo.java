package com.bm001.arena.ui.controller.bean;

import com.bm001.arena.sdk.umeng.sharemsg.ShareInfo;

/**
 * Share data from H5 plus the choice of native share UI and a target platform.
 */
public class UiShareInfo extends ShareInfo {

    // 是否使用原生UI分享
    private boolean needNativeUI;
    /**
     * Passed through as given; no values are checked in this class.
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
