/*
 * Carries one tab index; an unset event reads 0, the same as the first tab, so the sender must
 * always set it.
 */
package com.bm001.arena.domain.event;

/**
 * New dynamic message for the tab at index.
 */
public class DynamicMsgEvent {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
