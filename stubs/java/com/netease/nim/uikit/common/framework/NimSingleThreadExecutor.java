// Stand-in for NetEase NIM UIKit (not served by Maven): only the members this app calls.
package com.netease.nim.uikit.common.framework;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NimSingleThreadExecutor {
    private static final NimSingleThreadExecutor INSTANCE = new NimSingleThreadExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static NimSingleThreadExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
