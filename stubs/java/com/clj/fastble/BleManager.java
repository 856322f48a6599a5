// Stand-in for FastBle (not served by Maven): only the members this app calls.
package com.clj.fastble;

import android.app.Application;

/** Bluetooth LE is not scanned here: init only keeps the application. */
public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private Application context;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
    }
}
