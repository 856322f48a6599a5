package com.bm001.arena.network.bean;

import java.io.Serializable;

/**
 * Flags use boxed Boolean starting at false, so a fresh instance reports false, but a setter can
 * store null and callers that unbox the getter would then throw.
 */
public class Properties implements Serializable {
    private Boolean isSplit = false;
    private Boolean isPriority = false;
    private Boolean isUseRemoteUrl = false;
    private Boolean isWholeWebView = false;

    private String remoteUrl;

    /**
     * Getter names drop the "is" prefix of the fields, so the property names seen by bean tools
     * differ from the field names.
     */
    public Boolean getSplit() {
        return isSplit;
    }

    public void setSplit(Boolean split) {
        isSplit = split;
    }

    public Boolean getUseRemoteUrl() {
        return isUseRemoteUrl;
    }

    public void setUseRemoteUrl(Boolean useRemoteUrl) {
        isUseRemoteUrl = useRemoteUrl;
    }

    public Boolean getPriority() {
        return isPriority;
    }

    public void setPriority(Boolean priority) {
        isPriority = priority;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public Boolean getWholeWebView() {
        return isWholeWebView;
    }

    public void setWholeWebView(Boolean wholeWebView) {
        isWholeWebView = wholeWebView;
    }
}
