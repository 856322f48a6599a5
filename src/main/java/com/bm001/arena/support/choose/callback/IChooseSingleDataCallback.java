package com.bm001.arena.support.choose.callback;

public interface IChooseSingleDataCallback {

    /**
     * Receives the single chosen value, passed as a string.
     */
    void selected(String str);
}
