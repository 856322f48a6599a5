// Stand-in for NetEase NIM SDK (not served by Maven): only the members this app calls.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
