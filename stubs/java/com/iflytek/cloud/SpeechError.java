// Stand-in for iFlytek MSC speech SDK (not served by Maven): only the members this app calls.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    /** The speech engine is not on this device. */
    public static final int ERROR_ENGINE_NOT_AVAILABLE = 21001;

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return getMessage();
    }

    @Override
    public String toString() {
        return getMessage() + " (" + errorCode + ")";
    }
}
