// Stand-in for NetEase NIM SDK (not served by Maven): only the members this app calls.
package com.netease.nimlib.sdk;

/** A finished request: success with a result, or a failure code; the callback is called at once. */
public class InvocationFuture<T> {
    public static final int OK = 200;
    /** The code a request gets when the server cannot be reached. */
    public static final int TIMEOUT = 408;

    private final int code;
    private final T result;

    public InvocationFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (code == OK) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
