// Stand-in for NetEase NIM SDK (not served by Maven): only the members this app calls.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public class AuthService {
    /** No IM server here: the login times out. */
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        return new InvocationFuture<>(InvocationFuture.TIMEOUT, null);
    }
}
