// Stand-in for cp4lib (EVBelor CP4 printer SDK) (not served by Maven): only the members this app calls.
package com.evbelor.cp4lib.config;

public class Constant {
    /** First 4 bytes of every V2 frame over the network. */
    public static class Protocol {
        public static byte[] SequenceBytes = new byte[]{(byte) 0xAA, (byte) 0x55, (byte) 0xAA, (byte) 0x55};
    }

    /** First 4 bytes of every V2 frame over USB. */
    public static class BluetoothConfig {
        public static byte[] SequenceBytes = Protocol.SequenceBytes;
    }
}
