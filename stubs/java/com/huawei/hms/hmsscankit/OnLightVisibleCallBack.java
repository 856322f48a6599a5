// Stand-in for HMS ScanKit (not served by Maven): only the members this app calls.
package com.huawei.hms.hmsscankit;

public interface OnLightVisibleCallBack {
    void onVisibleChanged(boolean visible);
}
