// Stand-in for FastKV (not served by Maven): only the members this app calls.
package io.fastkv;

import java.util.concurrent.Executor;

public class FastKVConfig {
    static volatile Executor sExecutor;

    /** Where FastKV writes its file in the background; without one it writes on the caller. */
    public static void setExecutor(Executor executor) {
        sExecutor = executor;
    }
}
