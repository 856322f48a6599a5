package com.bm001.arena.rn.pg.bm.module;

import com.bm001.arena.rn.pg.bm.module.impl.RecognizerModuleImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class RecognizerModule extends BMReactContextBaseJavaModule {
    /**
     * JavaScript finds this module as "AIApi", not by the class name.
     */
    public static final String MODULE_NAME = "AIApi";
    private RecognizerModuleImpl mRecognizerModuleImpl;

    public RecognizerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mRecognizerModuleImpl = new RecognizerModuleImpl(reactContext);
    }

    /**
     * Start and stop take no callback, so these bridge methods return nothing to JavaScript
     * directly.
     */
    @ReactMethod
    public void startSpeechRecognition(ReadableMap params) {
        mRecognizerModuleImpl.startSpeechRecognition(params);
    }

    @ReactMethod
    public void stopSpeechRecognition(ReadableMap params) {
        mRecognizerModuleImpl.stopSpeechRecognition(params);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
