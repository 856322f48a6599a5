/*
 * Read-only parameters: the page's address and title, plus openExitBtn, which reads false unless
 * the data sets it.
 */
package com.bm001.arena.h5.bean;

/** Parameters of arena.biz.util.openLink: the address and title of the page to open. */
public class GoToRemoteUrl extends BaseBridgeBean {
    private String remoteUrl;
    private String remoteName;
    private boolean openExitBtn;

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public boolean isOpenExitBtn() {
        return openExitBtn;
    }
}
