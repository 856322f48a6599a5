// Stand-in for FastBle (not served by Maven): only the members this app calls.
package com.clj.fastble.exception;

/** Why a Bluetooth operation failed. */
public class BleException {
    private final String description;

    public BleException(String description) {
        this.description = description;
    }
}
