// Stand-in for NetEase NIM SDK (not served by Maven): only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import java.io.Serializable;
import java.util.Map;

public interface IMMessage extends Serializable {
    MsgAttachment getAttachment();

    String getContent();

    String getFromAccount();

    long getTime();

    Map<String, Object> getRemoteExtension();

    void setRemoteExtension(Map<String, Object> remoteExtension);

    void setConfig(CustomMessageConfig config);

    void setStatus(MsgStatusEnum status);
}
