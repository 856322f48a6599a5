// Stand-in for NetEase NIM UIKit (not served by Maven): only the members this app calls.
package com.netease.nim.uikit.common.framework.infra;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private final ExecutorService executor;

    public TaskExecutor(final String name) {
        executor = Executors.newCachedThreadPool(r -> new Thread(r, name));
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
