// Stand-in for iFlytek MSC speech SDK (not served by Maven): only the members this app calls.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The speech engine is not available here: init and every recognition report an error. */
public class SpeechRecognizer {
    static final String NOT_AVAILABLE = "语音识别不可用";

    private final Map<String, String> params = new HashMap<>();

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInit(SpeechError.ERROR_ENGINE_NOT_AVAILABLE);
        }
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public int startListening(RecognizerListener listener) {
        if (listener != null) {
            listener.onError(new SpeechError(SpeechError.ERROR_ENGINE_NOT_AVAILABLE, NOT_AVAILABLE));
        }
        return SpeechError.ERROR_ENGINE_NOT_AVAILABLE;
    }

    public boolean isListening() {
        return false;
    }

    public void stopListening() {
    }

    public void cancel() {
    }
}
