// Stand-in for NetEase NIM SDK (not served by Maven): only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

public interface CustomNotification {
    String getContent();

    String getFromAccount();
}
