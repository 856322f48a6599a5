package com.bm001.arena.util;

/**
 * 需要上报的运行异常（带描述）
 */
public class CrashException extends RuntimeException {
    public CrashException(String message, Throwable cause) {
        super(message, cause);
    }
}
