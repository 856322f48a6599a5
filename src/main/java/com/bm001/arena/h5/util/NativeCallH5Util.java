package com.bm001.arena.h5.util;

import com.bm001.arena.h5.view.TbsBridgeWebView;
import com.bm001.arena.widget.tbs.CallBackFunction;
import com.google.gson.Gson;

public class NativeCallH5Util {

    public static final String MSG_NATIVE_H5 = "nativeCallH5";
    public static final String EVENT_NAME = "eventName";
    public static final String EVENT_DATA = "eventData";

    /**
     * Does nothing for a null web view; params go as Gson JSON text, so null params arrive as the
     * string "null".
     */
    public static void nativeCallH5(TbsBridgeWebView bridgeWebView, String eventName, Object params, CallBackFunction callBack) {
        if (bridgeWebView != null) {
            Gson gson = new Gson();
            String param = gson.toJson(params);
            bridgeWebView.callHandler(eventName, param, callBack);
        }
    }
}
