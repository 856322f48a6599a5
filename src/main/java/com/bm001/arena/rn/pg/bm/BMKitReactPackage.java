package com.bm001.arena.rn.pg.bm;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * BMKit加载RN原生模块的启动类
 */

public class BMKitReactPackage implements ReactPackage {
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Returns a new empty list on every call, so this package adds no view managers.
        List<ViewManager> viewManagerList = new ArrayList<>();
        return viewManagerList;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Also empty, so registering this package alone adds no native modules to the bridge.
        List<NativeModule> nativeModuleList = new ArrayList<>();
        return nativeModuleList;
    }
}
