package com.bm001.arena.ui.controller.rn;

import com.bm001.arena.ui.controller.rn.geolocation.BMGeolocationModule;
import com.bm001.arena.ui.controller.rn.geolocation.BMMapModule;
import com.bm001.arena.ui.controller.rn.palyer.AudioPlayerModule;
import com.bm001.arena.ui.controller.rn.palyer.VideoPlayerModule;
import com.bm001.arena.ui.controller.rn.recognizer.RecognizerModule;
import com.bm001.arena.ui.controller.rn.scan.RNScanModule;
import com.bm001.arena.ui.controller.rn.vectoricon.VectorIconsModule;
import com.bm001.arena.rn.pg.bm.module.UmengNativeModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers every native module with React Native. Each getName() value must be unique across this
 * list, because JS looks modules up by that name.
 */
public class BMReactPackage implements ReactPackage {

    public BMReactPackage() {
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // This package provides no custom views.
        List<ViewManager> viewManagers = new ArrayList<>();
        return viewManagers;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new BMExtraModule(reactContext));
        modules.add(new BMSessionModule(reactContext));
        modules.add(new PayModule(reactContext));
        modules.add(new BMMicroModule(reactContext));
        modules.add(new BMBaseModule(reactContext));
        modules.add(new RNScanModule(reactContext));
        modules.add(new BMGeolocationModule(reactContext));
        modules.add(new BMMapModule(reactContext));
        modules.add(new VectorIconsModule(reactContext));
        modules.add(new UmengNativeModule(reactContext));
        modules.add(new SettingModule(reactContext));
        modules.add(new RecognizerModule(reactContext));
        modules.add(new AudioPlayerModule(reactContext));
        modules.add(new VideoPlayerModule(reactContext));
        return modules;
    }
}
