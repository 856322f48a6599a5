package com.bm001.arena.service.recognizer;

import android.app.Activity;
import android.os.Bundle;
import android.util.ArrayMap;

import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.log.LogUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps an iFlytek SpeechRecognizer and reports every outcome to one XfRecognizerListener as a map
 * with keys errMsg, errCode, text, resultText, end and audioPath.
 */
public class XfRecognizer {

    public final static int ERR_CODE_CANCEL = 99;
    public final static int ERR_CODE_REPEAT = 109;

    private final static String XF_AUDIO_NAME = "asr";
    private Activity mContext;
    private RecognizerDialog mDialog;
    private SpeechRecognizer mAsr;
    private static final String TAG = "XfRecognizer";
    private ArrayMap<String, String> mIatResults = new ArrayMap<>();
    private XfRecognizerListener mRecognizerListener;

    public XfRecognizer(Activity context) {
        this.mContext = context;
        // Parameters are applied right after creation. The audio path is resolved once here, and
        // the same name is resolved again for every callback.
        mAsr = SpeechRecognizer.createRecognizer(context, initListener);
        setParams();
    }

    private void setParams() {
        // 设置识别引擎
        mAsr.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        mAsr.setParameter("result_type", "json");
        // 设置识别领域
        mAsr.setParameter("domain", "iat");
        // 设置语音输入语言
        mAsr.setParameter("language", "zh_cn");
        // 设置口音
        mAsr.setParameter("accent", "mandarin ");
        // 设置语音格式
        mAsr.setParameter("audio_format", "wav");
        // 设置音频保存路径
        mAsr.setParameter("asr_audio_path", FileUtil.getAudioFile(XF_AUDIO_NAME));
    }

    /**
     * Each call builds a new dialog, so the isShowing check only applies to that fresh instance.
     */
    public void showRecognizerDialog() {
        mDialog = new RecognizerDialog(mContext, initListener);
        mDialog.setListener(dialogListener);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Returns ERR_CODE_REPEAT and notifies the listener when a session is already running.
     * Otherwise it returns whatever code startListening gives back.
     */
    public int start() {
        int code = ERR_CODE_REPEAT;
        if(mAsr.isListening()) {
            onCallBack("", ERR_CODE_REPEAT);
        } else {
            mIatResults.clear();
            code = mAsr.startListening(recognizerListener);
        }
        return code;
    }

    public void cancel() {
        if(mAsr.isListening()) {
            mAsr.cancel();
        }
    }

    public void stop() {
        if(mAsr.isListening()) {
            mAsr.stopListening();
        }
    }

    public void setRecognizerListener(XfRecognizerListener recognizerListener) {
        this.mRecognizerListener = recognizerListener;
    }

    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            LogUtils.i(TAG,"init error, code " + code);
        }
    };

    private RecognizerDialogListener dialogListener = new RecognizerDialogListener() {

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isEnd) {
            printResult(recognizerResult, isEnd);
        }

        @Override
        public void onError(SpeechError speechError) {
            LogUtils.i("speech error, code " + speechError.getErrorDescription());
            onCallBack(speechError.getErrorDescription(), speechError.getErrorCode());
        }
    };

    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            if (mRecognizerListener != null) {
                mRecognizerListener.onVolumeChanged(i);
            }
        }

        @Override
        public void onBeginOfSpeech() {
            LogUtils.v(TAG,"start speech");
        }

        @Override
        public void onEndOfSpeech() {
            LogUtils.v(TAG,"stop speech");
            // End of speech is reported with ERR_CODE_CANCEL, even though results may still arrive
            // afterwards through onResult.
            onCallBack("", ERR_CODE_CANCEL);
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isEnd) {
            printResult(recognizerResult, isEnd);
        }

        @Override
        public void onError(SpeechError speechError) {
            LogUtils.i(TAG,"speechError:" + speechError.toString());
            onCallBack(speechError.getErrorDescription(), speechError.getErrorCode());
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };

    /**
     * Called for each partial and final result. text carries only this segment and resultText
     * carries everything stored so far. mIatResults is cleared when start() begins a new session,
     * so text from earlier sessions does not stay in resultText.
     */
    private void printResult(RecognizerResult recognizerResult, boolean isEnd) {
        String text = JsonParser.parseIatResult(recognizerResult.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Partial results are keyed by their sn field, so a repeated sn overwrites the earlier
        // text instead of appending it. If the JSON parse fails, sn stays null and all such
        // results share the null key.
        mIatResults.put(sn, text);

        // ArrayMap iterates in sorted hash order, not insertion order, so the joined resultText
        // follows key hashes rather than the order the segments arrived in.
        StringBuilder resultBuilder = new StringBuilder();
        for (String key : mIatResults.keySet()) {
            resultBuilder.append(mIatResults.get(key));
        }
        onCallBack(text, resultBuilder.toString(), isEnd);
    }

    /**
     * Error form: the text and resultText fields are empty and end is false.
     */
    private void onCallBack(String errMsg, int errCode) {
        onCallBack(errMsg, errCode, "", "", false);
    }

    private void onCallBack(String text, String resultText, boolean end) {
        onCallBack("", 0, text, resultText, end);
    }

    /**
     * All callbacks pass through here. Results use errCode 0, and the listener is skipped when
     * none is set.
     */
    private void onCallBack(String errMsg, int errCode, String text, String resultText, boolean end) {
        ArrayMap<String, Object> result = new ArrayMap<>();
        result.put("errMsg", errMsg);
        result.put("errCode", errCode);
        result.put("text", text);
        result.put("resultText", resultText);
        result.put("end", end);
        result.put("audioPath", FileUtil.getAudioFile(XF_AUDIO_NAME));
        if(mRecognizerListener != null) {
            mRecognizerListener.onResult(result);
        }
    }

    public interface XfRecognizerListener {
        void onResult(ArrayMap<String, Object> result);

        default void onVolumeChanged(int volume) {
        }
    }
}
