// Stand-in for Umeng share (not served by Maven): only the members this app calls.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, WXWORK, QQ, QZONE, SMS
}
