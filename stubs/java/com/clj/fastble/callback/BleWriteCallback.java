// Stand-in for FastBle (not served by Maven): only the members this app calls.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/** What a write to a characteristic reports, on the main thread (one packet: current = total = 1). */
public abstract class BleWriteCallback {
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
