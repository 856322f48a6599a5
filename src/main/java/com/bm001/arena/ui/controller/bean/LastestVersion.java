package com.bm001.arena.ui.controller.bean;

import java.io.Serializable;

/**
 * Latest released version returned by the update check: version code to compare with the
 * installed one, the apk download address and the release notes.
 */
public class LastestVersion implements Serializable {

    private int versionCode;
    private String versionName;
    private String apkUrl;
    private String remark;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
