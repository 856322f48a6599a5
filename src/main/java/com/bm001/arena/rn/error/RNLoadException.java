package com.bm001.arena.rn.error;

/**
 * 捕获到的RN加载异常
 */
public class RNLoadException extends Exception {

    /**
     * Checked exception; each constructor only passes its arguments to Exception.
     */
    public RNLoadException(Throwable e) {
        super(e);
    }

    public RNLoadException(String msg) {
        super(msg);
    }

    public RNLoadException(String msg, Throwable e) {
        super(msg, e);
    }
}
