/*
 * Carries one unread count, which reads 0 until setNum is called.
 */
package com.bm001.arena.domain.event;

/**
 * Unread message count changed.
 */
public class UnReadNumEvent {
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
