// Stand-in for WeChat Work (WeWork) SDK (not served by Maven): only the members this app calls.
package com.tencent.wework.api.model;

public class WWMediaMessage extends BaseMessage {
    public String title;
    public String description;
    public String thumbUrl;

    /** Content sent on behalf of an app registered in WeChat Work. */
    public abstract static class WWMediaObject extends WWMediaMessage {
        public String appPkg;
        public String appName;
        public String appId;
        public String agentId;
    }
}
