package com.bm001.arena.support.choose.callback;

public interface IChooseSupportCallback<T> {

    /**
     * Does nothing by default; override only when a reset must be handled.
     */
    default void clear() {
    }

    void callback(T t);

    void error(String message);
}
