package com.bm001.arena.util.lifecycle;

/**
 * Provides methods related to the app lifecycle.
 */
public interface LifecycleListener {
    /**
     * Called when the component's onStart method is called.
     */
    void onStart();

    /**
     * Called when the component's onStop method is called.
     */
    void onStop();

    /**
     * Called when the component's onDestroy method is called.
     */
    void onDestroy();
}
