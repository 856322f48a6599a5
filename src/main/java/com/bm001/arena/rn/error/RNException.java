package com.bm001.arena.rn.error;

/**
 * 捕获到的RN异常
 */
public class RNException extends Exception {

    /**
     * ScriptLoadUtil wraps bundle load failures in this before posting them to CrashReport.
     */
    public RNException(Throwable e) {
        super(e);
    }

    public RNException(String msg) {
        super(msg);
    }

    public RNException(String msg, Throwable e) {
        super(msg, e);
    }
}
