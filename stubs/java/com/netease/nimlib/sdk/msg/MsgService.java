// Stand-in for NetEase NIM SDK (not served by Maven): only the members this app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/** No IM server here: there is no history and nothing can be sent. */
public class MsgService {
    public int getTotalUnreadCount() {
        return 0;
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
    }

    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return new InvocationFuture<List<IMMessage>>(InvocationFuture.OK, new ArrayList<>());
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return new InvocationFuture<List<RecentContact>>(InvocationFuture.OK, new ArrayList<>());
    }

    public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
        return new InvocationFuture<>(InvocationFuture.TIMEOUT, null);
    }
}
