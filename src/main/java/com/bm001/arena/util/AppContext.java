/*
 * Keeps the application context passed to init for global use; before init, getInstance falls back
 * to UIUtils.getContext().
 */
package com.bm001.arena.util;

import android.content.Context;

/**
 * 应用级 Context（由 UIUtils.init 保存的 Application）
 */
public class AppContext {
    private static Context sContext;

    public static void init(Context context) {
        // The application context is kept rather than the context passed in, so an activity is
        // never held for the life of the process.
        sContext = context.getApplicationContext();
    }

    public static Context getInstance() {
        return sContext != null ? sContext : UIUtils.getContext();
    }
}
