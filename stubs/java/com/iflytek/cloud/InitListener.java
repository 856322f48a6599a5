// Stand-in for iFlytek MSC speech SDK (not served by Maven): only the members this app calls.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
