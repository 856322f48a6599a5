// Stand-in for cp4lib (EVBelor CP4 printer SDK) (not served by Maven): only the members this app calls.
package com.evbelor.cp4lib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadExecutors {
    /** Runs the read loops of the printer connections. */
    public static ExecutorService readExecutorService = Executors.newCachedThreadPool();
}
