// Stand-in for FastBle (not served by Maven): only the members this app calls.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/** What a characteristic's notifications report, on the main thread: enabled or not, then each new value. */
public abstract class BleNotifyCallback {
    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
