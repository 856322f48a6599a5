/*
 * Exposes only the RCTVideo view manager to React Native. It has no native modules, and each call
 * to createViewManagers builds a new ReactVideoViewManager.
 */
package com.bm001.arena.rn.pg.video;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Video component for RN (JS &lt;Video&gt;, native view "RCTVideo").
 */
public class ReactVideoPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An immutable one-element list is enough, because React Native only reads the list of
        // view managers.
        return Collections.<ViewManager>singletonList(new ReactVideoViewManager());
    }
}
