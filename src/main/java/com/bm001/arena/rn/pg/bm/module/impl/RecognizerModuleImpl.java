package com.bm001.arena.rn.pg.bm.module.impl;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.util.ArrayMap;

import androidx.fragment.app.FragmentActivity;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.service.recognizer.XfRecognizer;
import com.bm001.arena.util.PermissionTool;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

/**
 * Sends recognition results and throttled volume levels to JS as events rather than through
 * callbacks.
 */
public class RecognizerModuleImpl extends BaseBmModuleImpl {
    private static final String RN_EVENT_NAME = "speechRecognition";
    private static final String RN_EVENT_NAME_VOLUME = "speechRecognitionVolume";
    private XfRecognizer mXfRecognizer;
    /**
     * Uptime in ms of the last volume event; 0 means none has been sent yet.
     */
    private long mLastSendEnvtTime;

    public RecognizerModuleImpl(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    protected void configApiMethod() {
        mMethodConfig.put("startSpeechRecognition", param -> {
            startSpeechRecognition(param.data);
            return null;
        });
        mMethodConfig.put("stopSpeechRecognition", param -> {
            stopSpeechRecognition(param.data);
            return null;
        });
    }

    //开始识别
    public void startSpeechRecognition(ReadableMap data) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            currentActivity = ArenaBaseActivity.getForegroundActivity();
        }
        if (currentActivity == null) {
            return;
        }
        Activity finalCurrentActivity = currentActivity;
        // The permission prompt and recognizer run on the UI thread; the activity is cast to
        // FragmentActivity, so it must be one.
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PermissionTool.checkPermission((FragmentActivity) finalCurrentActivity, "即将申请的权限是语音识别需要的", "本功能需要读写存储卡和录音权限", new Runnable() {
                    @Override
                    public void run() {
                        // Each granted start puts a new recognizer in the field that
                        // stopSpeechRecognition acts on.
                        mXfRecognizer = new XfRecognizer(finalCurrentActivity);
                        mXfRecognizer.setRecognizerListener(new XfRecognizer.XfRecognizerListener() {
                            @Override
                            public void onResult(ArrayMap<String, Object> result) {
                                nativeCallRn(RN_EVENT_NAME, result);
                            }

                            @Override
                            public void onVolumeChanged(int volume) {
                                //rn记录频繁变化
                                if (mLastSendEnvtTime == 0 || SystemClock.uptimeMillis() - mLastSendEnvtTime > 250) {
                                    WritableMap writableMap = new WritableNativeMap();
                                    writableMap.putInt("volume", volume);
                                    nativeCallRn(RN_EVENT_NAME_VOLUME, writableMap);
                                    mLastSendEnvtTime = SystemClock.uptimeMillis();
                                }
                            }
                        });
                        mXfRecognizer.start();
                    }
                }, new Runnable() {
                    // If permission is refused, nothing starts and no event is sent.
                    @Override
                    public void run() {

                    }
                }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    //停止识别
    public void stopSpeechRecognition(ReadableMap data) {
        // Does nothing if recognition never started; onDestroy calls this with null data.
        if (mXfRecognizer != null) {
            mXfRecognizer.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSpeechRecognition(null);
    }
}
