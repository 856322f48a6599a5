/*
 * Exposes only the CustomPopTabViewManager to React Native. It has no native modules, and each
 * call to createViewManagers builds a new manager.
 */
package com.bm001.arena.rn.pg.view;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Native view hooks for RN: the CustomPopTabView filter menu.
 */
public class NativeViewPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An immutable one-element list is enough, because React Native only reads the list of
        // view managers.
        return Collections.<ViewManager>singletonList(new CustomPopTabViewManager());
    }
}
