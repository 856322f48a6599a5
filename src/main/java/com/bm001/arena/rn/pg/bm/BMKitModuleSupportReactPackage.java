/*
 * Registers twenty bridge-style native modules with React Native and no view managers.
 * createNativeModules builds new instances of every module for each ReactApplicationContext it is
 * given, so module state lives per context and is lost when the context is rebuilt. JS finds each
 * module by the name the module reports, so every module added here must report a distinct name.
 * Adding a module means adding one line below and, for neatness, raising the list's initial
 * capacity.
 */
package com.bm001.arena.rn.pg.bm;

import com.bm001.arena.rn.pg.bm.module.AudioPlayerModule;
import com.bm001.arena.rn.pg.bm.module.BMAppModule;
import com.bm001.arena.rn.pg.bm.module.BMCacheModule;
import com.bm001.arena.rn.pg.bm.module.BMEventModule;
import com.bm001.arena.rn.pg.bm.module.BMExtraModule;
import com.bm001.arena.rn.pg.bm.module.BMGeolocationModule;
import com.bm001.arena.rn.pg.bm.module.BMMapModule;
import com.bm001.arena.rn.pg.bm.module.BMMicroModule;
import com.bm001.arena.rn.pg.bm.module.BMMultimediaModule;
import com.bm001.arena.rn.pg.bm.module.BMNativeRouteModule;
import com.bm001.arena.rn.pg.bm.module.BMRNActionModule;
import com.bm001.arena.rn.pg.bm.module.BMSessionModule;
import com.bm001.arena.rn.pg.bm.module.BMShareModule;
import com.bm001.arena.rn.pg.bm.module.BMUserModule;
import com.bm001.arena.rn.pg.bm.module.BMUtilModule;
import com.bm001.arena.rn.pg.bm.module.ModuleSupportModule;
import com.bm001.arena.rn.pg.bm.module.PayModule;
import com.bm001.arena.rn.pg.bm.module.RecognizerModule;
import com.bm001.arena.rn.pg.bm.module.UmengNativeModule;
import com.bm001.arena.rn.pg.bm.module.VideoPlayerModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * bm-kit-module-support: registers the old-architecture (@ReactMethod) modules of
 * rn.pg.bm.module, the same providers BmRnKit serves as a TurboModule.
 */
public class BMKitModuleSupportReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The capacity matches the twenty modules added below; adding more only makes the list
        // grow.
        List<NativeModule> modules = new ArrayList<>(20);
        modules.add(new ModuleSupportModule(reactContext));
        modules.add(new BMUserModule(reactContext));
        modules.add(new BMRNActionModule(reactContext));
        modules.add(new BMAppModule(reactContext));
        modules.add(new BMMultimediaModule(reactContext));
        modules.add(new BMShareModule(reactContext));
        modules.add(new BMNativeRouteModule(reactContext));
        modules.add(new BMMapModule(reactContext));
        modules.add(new BMUtilModule(reactContext));
        modules.add(new BMMicroModule(reactContext));
        modules.add(new PayModule(reactContext));
        modules.add(new BMCacheModule(reactContext));
        modules.add(new VideoPlayerModule(reactContext));
        modules.add(new AudioPlayerModule(reactContext));
        modules.add(new RecognizerModule(reactContext));
        modules.add(new UmengNativeModule(reactContext));
        modules.add(new BMSessionModule(reactContext));
        modules.add(new BMEventModule(reactContext));
        modules.add(new BMExtraModule(reactContext));
        // The geolocation module alone takes two constructor arguments; both are the same
        // application context.
        modules.add(new BMGeolocationModule(reactContext, reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // This package contributes no native views, so it returns a new empty list.
        return new ArrayList<>();
    }
}
