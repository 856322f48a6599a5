// Stand-in for FastBle (not served by Maven): only the members this app calls.
package com.clj.fastble.data;

/** A Bluetooth LE device found by a scan. */
public class BleDevice {
    private final String name;
    private final String mac;

    public BleDevice(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }
}
