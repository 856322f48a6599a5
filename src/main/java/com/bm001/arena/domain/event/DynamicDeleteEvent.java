package com.bm001.arena.domain.event;

import com.bm001.arena.base.BaseMsgEvent;

/*
  删除动态（评论bean,传动态code,修改评论数(-1)）
 */
public class DynamicDeleteEvent extends BaseMsgEvent<String> {
    /**
     * The payload type is String; no extra fields are added here.
     */
    public DynamicDeleteEvent() {
        super();
    }
}
