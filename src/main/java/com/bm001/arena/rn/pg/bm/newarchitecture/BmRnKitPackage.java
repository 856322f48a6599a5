package com.bm001.arena.rn.pg.bm.newarchitecture;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Exposes BmRnKitModule to the new-architecture module registry. Any other name gets null, so the
 * host resolves it from other packages.
 */
public class BmRnKitPackage extends TurboReactPackage {

    @Override
    public NativeModule getModule(String name, ReactApplicationContext reactContext) {
        return name.equals(BmRnKitModule.NAME) ? new BmRnKitModule(reactContext) : null;
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        // The key and both name fields must equal BmRnKitModule.NAME. isTurboModule must stay
        // true, because the module implements TurboModule through its spec.
        return () -> {
            final Map<String, ReactModuleInfo> moduleInfos = new HashMap<>();
            moduleInfos.put(
                    BmRnKitModule.NAME,
                    new ReactModuleInfo(
                            BmRnKitModule.NAME,
                            BmRnKitModule.NAME,
                            false, // canOverrideExistingModule
                            false, // needsEagerInit
                            true, // hasConstants
                            false, // isCxxModule
                            true // isTurboModule
            ));
            return moduleInfos;
        };
    }
}
