package com.bm001.arena.pay.wxpay.callback;

import android.os.Bundle;

/**
 * Receives the extras of the broadcast handled by WxResultReceiver.
 */
public interface WxResultCallback {
    void callBack(Bundle bundle);
}
