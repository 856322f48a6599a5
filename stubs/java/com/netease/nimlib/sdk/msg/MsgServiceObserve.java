// Stand-in for NetEase NIM SDK (not served by Maven): only the members this app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/** No IM server here, so no events arrive; the notification and broadcast observers registered last are kept, to be called as the server would. */
public class MsgServiceObserve {
    public Observer<CustomNotification> custom;
    public Observer<BroadcastMessage> broadcast;

    public void observeBroadcastMessage(Observer<BroadcastMessage> observer, boolean register) {
        broadcast = register ? observer : null;
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
    }

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        custom = register ? observer : null;
    }
}
