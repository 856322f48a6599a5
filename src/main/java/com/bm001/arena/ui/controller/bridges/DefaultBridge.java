package com.bm001.arena.ui.controller.bridges;

import android.widget.Toast;

import com.bm001.arena.widget.tbs.CallBackFunction;
import com.bm001.arena.h5.bridge.DefaultHandler;
import com.bm001.arena.h5.view.TbsBridgeWebView;

/**
 * 默认桥接类
 */

public class DefaultBridge extends DefaultHandler {
    private TbsBridgeWebView mWebView;

    public DefaultBridge(TbsBridgeWebView webView) {
        mWebView = webView;
    }

    /**
     * Echoes data back unchanged and shows it as a toast; nothing happens when there is no
     * callback.
     */
    @Override
    public void handler(String data, CallBackFunction jsFunction) {
        if (jsFunction != null) {
            Toast.makeText(mWebView.getContext(), data, Toast.LENGTH_SHORT).show();
            jsFunction.onCallBack(data);
        }
    }
}
