package com.bm001.arena.service.layer.na.action;

/**
 * Receives the result of an action started through INativeActionHandler.openAction.
 */
public interface INativeActionCallback<T> {
    void actionFinish(T resultData);
}
