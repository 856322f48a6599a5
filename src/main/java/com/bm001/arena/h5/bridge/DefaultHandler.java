/*
 * Replies to any call with a fixed string and ignores the data; nothing is sent when the callback
 * is null.
 */
package com.bm001.arena.h5.bridge;

import com.bm001.arena.widget.tbs.CallBackFunction;

public class DefaultHandler implements BridgeHandler {

    String TAG = "DefaultHandler";

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }

}
