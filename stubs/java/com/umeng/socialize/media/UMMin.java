// Stand-in for Umeng share (not served by Maven): only the members this app calls.
package com.umeng.socialize.media;

/** A WeChat mini program card: url is the fallback web page. */
public class UMMin extends BaseMediaObject {
    private final String url;
    private String path;
    private String userName;

    public UMMin(String url) {
        this.url = url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
