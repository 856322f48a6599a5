package com.bm001.arena.util.lifecycle;

/**
 * A source of lifecycle events that listeners can subscribe to.
 */
public interface Lifecycle {
    /**
     * Adds a new {@link LifecycleListener} that will have its callback methods called when the
     * lifecycle of the object moves to the respective state.
     *
     * @param listener The listener to add.
     */
    void addListener(LifecycleListener listener);


}
