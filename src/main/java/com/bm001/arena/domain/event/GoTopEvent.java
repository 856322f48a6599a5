package com.bm001.arena.domain.event;

import com.bm001.arena.base.BaseMsgEvent;

//回到顶部事件通知
public class GoTopEvent extends BaseMsgEvent {

    /**
     * Marker event with no fields of its own.
     */
    public GoTopEvent() {
        super();
    }
}
