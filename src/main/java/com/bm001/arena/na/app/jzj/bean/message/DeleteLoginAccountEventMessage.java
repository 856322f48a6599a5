package com.bm001.arena.na.app.jzj.bean.message;

/**
 * function:删除登陆本地账号消息
 */
public class DeleteLoginAccountEventMessage {
    /**
     * Identifies the local login account to delete.
     */
    public String id;
}
