/*
 * Sends a string to the page, optionally with a callback for the page's reply.
 */
package com.bm001.arena.h5.bridge;

import com.bm001.arena.widget.tbs.CallBackFunction;

public interface WebViewJavascriptBridge {

	void send(String data);

	void send(String data, CallBackFunction responseCallback);

}
