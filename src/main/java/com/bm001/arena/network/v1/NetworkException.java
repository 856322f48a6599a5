package com.bm001.arena.network.v1;

/**
 * 请求异常信息
 */
public class NetworkException extends Exception {
    /**
     * Each constructor passes its arguments straight to the matching Exception constructor.
     */
    public NetworkException() {
        super();
    }

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }

    public NetworkException(Throwable cause) {
        super(cause);
    }

    public NetworkException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
