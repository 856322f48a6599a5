package com.bm001.arena.event;

/**
 * Carries an action key such as action_call_record together with an open flag.
 */
public class HomePageEvent {

    /**
     * 通话记录页
     */
    public static final String action_call_record = "CallRecord";

    public String action;

    public boolean open;

}
