// Stand-in for Umeng share (WeChat platform) (not served by Maven): only the members this app calls.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/** Opened by WeChat after a share or sign-in; WeChat is not on this device, so it only closes. */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes at once; Umeng passes WeChat's result on first.
        finish();
    }
}
