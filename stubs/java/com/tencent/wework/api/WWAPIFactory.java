// Stand-in for WeChat Work (WeWork) SDK (not served by Maven): only the members this app calls.
package com.tencent.wework.api;

import android.content.Context;

import com.tencent.wework.api.model.BaseMessage;

/** The WeChat Work app is not on this device: nothing can be sent to it. */
public class WWAPIFactory {
    public static IWWAPI createWWAPI(Context context) {
        // Every call returns false; the WeChat Work SDK talks to its app.
        return new IWWAPI() {
            @Override
            public boolean registerApp(String schema) {
                return false;
            }

            @Override
            public boolean sendMessage(BaseMessage message) {
                return false;
            }

            @Override
            public boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler) {
                return false;
            }
        };
    }
}
