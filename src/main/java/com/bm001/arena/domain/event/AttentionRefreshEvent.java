package com.bm001.arena.domain.event;

import com.bm001.arena.base.BaseMsgEvent;

/**
 * Event with no payload beyond what BaseMsgEvent holds.
 */
public class AttentionRefreshEvent extends BaseMsgEvent {

    public AttentionRefreshEvent() {
        super();
    }
}
