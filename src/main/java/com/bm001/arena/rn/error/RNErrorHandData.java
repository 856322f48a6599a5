package com.bm001.arena.rn.error;

/**
 * Holds one error message; msg is public and may stay null.
 */
public class RNErrorHandData {
    public String msg;

    public RNErrorHandData() {
    }

    public RNErrorHandData(String msg) {
        this.msg = msg;
    }
}
