package com.bm001.arena.rn.error;

/**
 * 捕获到的RN初始化异常
 */
public class RNInitException extends Exception {

    /**
     * Checked exception; each constructor only passes its arguments to Exception.
     */
    public RNInitException(Throwable e) {
        super(e);
    }

    public RNInitException(String msg) {
        super(msg);
    }

    public RNInitException(String msg, Throwable e) {
        super(msg, e);
    }
}
