// Stand-in for NetEase NIM SDK (not served by Maven): only the members this app calls.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public class AuthServiceObserver {
    /** The status never changes here, so the observer is not called. */
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
    }
}
