/*
 * Serializable carrier of screenshot-share settings with plain getters and setters. No field is
 * checked: filePath and platform may be null, and needNativeUI starts false.
 */
package com.bm001.arena.sdk.umeng.sharemsg;

import java.io.Serializable;

/** An image file to share, with its title, target platform and whether to show the native share panel. */
public class ShotInfo implements Serializable {
    private String title;
    private String filePath;
    /**
     * Held as a free string; nothing here limits which values it may take.
     */
    private String platform;
    private boolean needNativeUI;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean isNeedNativeUI() {
        return needNativeUI;
    }

    public void setNeedNativeUI(boolean needNativeUI) {
        this.needNativeUI = needNativeUI;
    }
}
