// Stand-in for iFlytek MSC speech SDK (not served by Maven): only the members this app calls.
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

/** The speech engine is not available here: showing the dialog reports an error instead. */
public class RecognizerDialog {
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        if (initListener != null) {
            initListener.onInit(SpeechError.ERROR_ENGINE_NOT_AVAILABLE);
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return false;
    }

    public void show() {
        if (listener != null) {
            listener.onError(new SpeechError(SpeechError.ERROR_ENGINE_NOT_AVAILABLE, "语音识别不可用"));
        }
    }
}
