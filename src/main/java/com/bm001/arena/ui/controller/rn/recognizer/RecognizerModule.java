package com.bm001.arena.ui.controller.rn.recognizer;

import android.Manifest;
import android.app.Activity;
import android.util.ArrayMap;

import com.bm001.arena.service.recognizer.XfRecognizer;
import com.bm001.arena.util.NativeCallH5RnUtil;
import com.bm001.corelibs.utils.ActivityManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * rn调用方式：const logRecognizerModule = NativeModules.AIApi;
 *
 * @see logRecognizerModule.startSpeechRecognition - 开始语音识别
 * @see logRecognizerModule.stopSpeechRecognition - 停止语音识别
 * 监听语音识别
 * @param speechRecognition 接收识别结果
 *
 */
public class RecognizerModule extends ReactContextBaseJavaModule {
    /**
     * Event name the JS side listens on; every recognition result is emitted under this name
     * through NativeCallH5RnUtil.
     */
    private static final String RN_EVENT_NAME = "speechRecognition";

    /**
     * JS reaches this module as NativeModules.AIApi, so renaming this value breaks every JS
     * caller.
     */
    private static final String MODULE_NAME = "AIApi";

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private XfRecognizer mXfRecognizer;

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    public RecognizerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void startSpeechRecognition(ReadableMap data) {
        // The top activity hosts the permission request and the recognizer. A null result here
        // throws before anything is scheduled.
        final Activity activity = ActivityManager.getInstance().getTopActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Microphone and storage permissions are both requested; recognition starts only
                // when the combined result is true, and a denial does nothing.
                Disposable disposable = new RxPermissions(activity)
                        .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            // Each granted start builds a new recognizer and replaces the field,
                            // so stop only reaches the most recent one.
                            mXfRecognizer = new XfRecognizer(activity);
                            mXfRecognizer.setRecognizerListener(new XfRecognizer.XfRecognizerListener() {
                                @Override
                                public void onResult(ArrayMap<String, Object> resultMap) {
                                    //回调给js
                                    NativeCallH5RnUtil.nativeCallRn(getReactApplicationContext(), RN_EVENT_NAME, resultMap);
                                }
                            });
                            mXfRecognizer.start();
                        }
                    }
                });
                // The subscription is kept so stopSpeechRecognition can dispose it if the
                // permission dialog is still pending.
                compositeDisposable.add(disposable);
            }
        });
    }

    @ReactMethod
    public void stopSpeechRecognition(ReadableMap data) {
        // Stop may come before any start or after a denied permission, so the recognizer can still
        // be null here.
        if(mXfRecognizer != null){
            //手动停止录音
            mXfRecognizer.stop();
        }
        // 解注册RxPermissions
        compositeDisposable.clear();
    }

}
