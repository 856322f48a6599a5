package com.bm001.arena.domain.event;

import com.bm001.arena.base.BaseMsgEvent;

/**
 * Event carrying a visitor count, which is 0 until set.
 */
public class VisitorEvent extends BaseMsgEvent {
    private int visitorNum;

    public VisitorEvent() {
        super();
    }

    public int getVisitorNum() {
        return visitorNum;
    }

    public void setVisitorNum(int visitorNum) {
        this.visitorNum = visitorNum;
    }
}
