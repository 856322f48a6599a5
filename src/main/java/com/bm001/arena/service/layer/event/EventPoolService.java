package com.bm001.arena.service.layer.event;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Events are stored and fetched by eventKey; getEvent's result type is chosen by the caller.
 */
public interface EventPoolService extends IProvider {
    <T> void registerEvent(Activity activity, String eventKey, T event);

    <T> T getEvent(String eventKey);

    void clearEvent(String eventKey);
}
