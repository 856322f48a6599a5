// Stand-in for NetEase NIM SDK (not served by Maven): only the members this app calls.
package com.netease.nimlib.sdk.team.model;

public interface Team {
    String getId();

    String getName();

    String getIcon();

    int getMemberCount();
}
