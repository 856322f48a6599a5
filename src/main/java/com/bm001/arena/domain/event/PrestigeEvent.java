package com.bm001.arena.domain.event;

import com.bm001.arena.base.BaseMsgEvent;

/**
 * Event carrying a prestige value, which is 0 until set.
 */
public class PrestigeEvent extends BaseMsgEvent {

    private int prestige; //声望值
    public PrestigeEvent() {
        super();
    }

    public int getPrestige() {
        return prestige;
    }

    public void setPrestige(int prestige) {
        this.prestige = prestige;
    }
}
