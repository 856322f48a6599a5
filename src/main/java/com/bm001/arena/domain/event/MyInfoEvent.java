package com.bm001.arena.domain.event;

import com.bm001.arena.base.BaseMsgEvent;

/**
 * Marker event with no fields of its own.
 */
public class MyInfoEvent extends BaseMsgEvent{

    public MyInfoEvent() {
        super();
    }
}
