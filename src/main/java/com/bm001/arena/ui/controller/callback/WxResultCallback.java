package com.bm001.arena.ui.controller.callback;

import android.os.Bundle;

/**
 * Receives the payment result bundle that WxResultReceiver passes along.
 */
public interface WxResultCallback {

    void callBack(Bundle bundle);
}
