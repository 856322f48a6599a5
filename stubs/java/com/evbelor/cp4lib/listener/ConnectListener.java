// Stand-in for cp4lib (EVBelor CP4 printer SDK) (not served by Maven): only the members this app calls.
package com.evbelor.cp4lib.listener;

public interface ConnectListener {
    void onConnectSuccess();

    void onConnectFail(Exception e);

    void onLost();
}
