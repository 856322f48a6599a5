/*
 * One named JS call: takes the page's data string and replies through the callback.
 */
package com.bm001.arena.h5.bridge;

import com.bm001.arena.widget.tbs.CallBackFunction;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
