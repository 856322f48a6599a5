// Stand-in for versionchecklib (not served by Maven): only the members this app calls.
package com.allenliu.versionchecklib.v2.builder;

/** The texts of the update popup. */
public class UIData {
    private String title;
    private String subTitle;
    private String content;
    private String okBtnName;
    private boolean appStoreUpdate;
    private boolean forceUpdate;

    public static UIData create() {
        return new UIData();
    }

    public String getTitle() {
        return title;
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getContent() {
        return content;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public String geOkBtnName() {
        return okBtnName;
    }

    public boolean getAppStoreUpdate() {
        return appStoreUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public UIData setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        return this;
    }
}
