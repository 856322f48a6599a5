package com.bm001.arena.rn.pg.bm.newarchitecture;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

/**
 * JS-facing contract. Both methods return results only through the Promise, and subclasses decide
 * how names map to implementations.
 */
public abstract class NativeBmRnKitSpec extends ReactContextBaseJavaModule implements ReactModuleWithSpec, TurboModule {
  public NativeBmRnKitSpec(ReactApplicationContext context) {
    super(context);
  }

  @ReactMethod
  public abstract void checkApiExist(String moduleName, String action, Promise promise);

  @ReactMethod
  public abstract void request(String moduleName, String action, String paramsData, Promise promise);
}
