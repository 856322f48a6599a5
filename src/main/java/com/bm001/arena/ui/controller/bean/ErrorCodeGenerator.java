package com.bm001.arena.ui.controller.bean;

import android.util.SparseArray;

/**
 * Maps error codes to messages; only PARAM_ERROR is registered, and every other code returns the
 * DEFAULT_ERROR message.
 */
public class ErrorCodeGenerator {

    private SparseArray<String> codes;
    private static String defaultMsg = ErrorCode.DEFAULT_ERROR.getMessage();
    private static ErrorCodeGenerator sInstance;

    public static ErrorCodeGenerator getInstance() {
        if (sInstance == null) {
            synchronized (ErrorCodeGenerator.class) {
                if (sInstance == null) sInstance = new ErrorCodeGenerator();
            }
        }
        return sInstance;
    }

    public ErrorCodeGenerator() {
        codes = new SparseArray<>();
        // Add further ErrorCode entries here for getError(ErrorCode) to report their own message.
        codes.put(ErrorCode.PARAM_ERROR.getCode(), ErrorCode.PARAM_ERROR.getMessage());
    }

    /**
     * 获取错误提示信息
     */
    public String getErrorMessage(int errCode) {
        // An unknown code such as -120 returns the default message.
        return codes.get(errCode, defaultMsg);
    }
}
