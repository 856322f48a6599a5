package com.bm001.arena.support.choose.callback;

/**
 * Receives the chosen values as varargs, so it may get zero values.
 */
public interface IChooseMulitDataCallback {

    void selected(String... strings);
}
