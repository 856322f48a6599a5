// Stand-in for NetEase NIM SDK (not served by Maven): only the members this app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public class MessageBuilder {
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, MsgAttachment attachment) {
        Message m = new Message(sessionId, type, System.currentTimeMillis());
        m.attachment = attachment;
        return m;
    }

    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum type, long time) {
        return new Message(sessionId, type, time);
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum type) {
        return new Message(sessionId, type, System.currentTimeMillis());
    }

    private static class Message implements IMMessage {
        final String sessionId;
        final SessionTypeEnum sessionType;
        final long time;
        MsgAttachment attachment;
        String content;
        Map<String, Object> remoteExtension;
        CustomMessageConfig config;
        MsgStatusEnum status = MsgStatusEnum.sending;

        Message(String sessionId, SessionTypeEnum sessionType, long time) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.time = time;
        }

        @Override public MsgAttachment getAttachment() { return attachment; }
        @Override public String getContent() { return content; }
        @Override public String getFromAccount() { return null; }
        @Override public long getTime() { return time; }
        @Override public Map<String, Object> getRemoteExtension() { return remoteExtension; }
        @Override public void setRemoteExtension(Map<String, Object> ext) { remoteExtension = ext; }
        @Override public void setConfig(CustomMessageConfig c) { config = c; }
        @Override public void setStatus(MsgStatusEnum s) { status = s; }
    }
}
