// Stand-in for NetEase NIM SDK (not served by Maven): only the members this app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

/** No IM server here, so no events arrive and the observers are not called. */
public class SystemMessageObserver {
    public void observeUnreadCountChange(Observer<Integer> observer, boolean register) {
    }

    public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
    }
}
