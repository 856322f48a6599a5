// Stand-in for Umeng share (not served by Maven): only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** The share apps (WeChat, QQ...) are not on this device: sign-in through them fails. */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
            // Always fails; Umeng signs in via the platform and calls onComplete.
            listener.onError(platform, 0, new Exception(ShareAction.NOT_INSTALLED));
        }
    }
}
