package com.bm001.arena.widget.tbs;

/** Answer channel of one JS bridge call: the handler passes its response data back to the page. */
public interface CallBackFunction {
    void onCallBack(String data);
}
