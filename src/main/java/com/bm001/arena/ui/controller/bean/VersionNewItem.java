package com.bm001.arena.ui.controller.bean;

import java.io.Serializable;

/**
 * Update check result telling whether the update is forced and what the latest version is.
 */
public class VersionNewItem implements Serializable {

    //是否强制更新
    private boolean needforceUpdate;

    private LastestVersion lastestVersion;

    public boolean isNeedforceUpdate() {
        return needforceUpdate;
    }

    public void setNeedforceUpdate(boolean needforceUpdate) {
        this.needforceUpdate = needforceUpdate;
    }

    public LastestVersion getLastestVersion() {
        return lastestVersion;
    }

    public void setLastestVersion(LastestVersion lastestVersion) {
        this.lastestVersion = lastestVersion;
    }
}
