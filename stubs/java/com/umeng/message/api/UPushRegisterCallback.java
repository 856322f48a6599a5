// Stand-in for Umeng push (not served by Maven): only the members this app calls.
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errMsg);
}
