/*
 * Fallback bridge handler that shows the raw payload as a short toast on the web view's context
 * and echoes the same string back to JS.
 */
package com.bm001.arena.h5.bridge.items;

import android.widget.Toast;

import com.bm001.arena.h5.bridge.DefaultHandler;
import com.bm001.arena.h5.view.TbsBridgeWebView;
import com.bm001.arena.widget.tbs.CallBackFunction;

public class DefaultBridge extends DefaultHandler {


    private TbsBridgeWebView mWebView;

    public DefaultBridge(TbsBridgeWebView view) {
        mWebView = view;
    }


    @Override
    public void handler(String data, CallBackFunction function) {
        // Without a callback nothing happens, not even the toast.
        if (function != null) {
            Toast.makeText(mWebView.getContext(), data, Toast.LENGTH_SHORT).show();
            function.onCallBack(data);
        }
    }


}
