// Stand-in for NetEase NIM SDK (not served by Maven): only the members this app calls.
package com.netease.nimlib.sdk.team.constant;

public enum TeamTypeEnum {
    Advanced
}
