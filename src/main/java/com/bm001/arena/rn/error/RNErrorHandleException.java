package com.bm001.arena.rn.error;

/**
 * React Native错误处理异常
 */
public class RNErrorHandleException extends Exception {

    /**
     * Checked exception; each constructor only passes its arguments to Exception.
     */
    public RNErrorHandleException(Throwable e) {
        super(e);
    }

    public RNErrorHandleException(String msg) {
        super(msg);
    }

    public RNErrorHandleException(String msg, Throwable e) {
        super(msg, e);
    }
}
