package com.bm001.arena.rn;

import com.facebook.jni.HybridData;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactPackageTurboModuleManagerDelegate;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.soloader.SoLoader;

import java.util.List;

public class MyApplicationTurboModuleManagerDelegate extends ReactPackageTurboModuleManagerDelegate {

  private static volatile boolean sIsSoLibraryLoaded;

  protected MyApplicationTurboModuleManagerDelegate(
      ReactApplicationContext reactApplicationContext, List<ReactPackage> packages) {
    super(reactApplicationContext, packages);
  }

  /**
   * This is implemented in native code, so its library must be loaded before this is called, or it
   * fails with UnsatisfiedLinkError.
   */
  @Override
  protected native HybridData initHybrid();

  /**
   * Called by the base constructor before initHybrid; loads the app's native library, the one
   * DefaultNewArchitectureEntryPoint.load() loads.
   */
  @Override
  protected synchronized void maybeLoadOtherSoLibraries() {
    if (!sIsSoLibraryLoaded) {
      SoLoader.loadLibrary("appmodules");
      sIsSoLibraryLoaded = true;
    }
  }

  /**
   * Lets the React host create this subclass in place of the default delegate.
   */
  public static class Builder extends ReactPackageTurboModuleManagerDelegate.Builder {
    @Override
    protected MyApplicationTurboModuleManagerDelegate build(
        ReactApplicationContext context, List<ReactPackage> packages) {
      return new MyApplicationTurboModuleManagerDelegate(context, packages);
    }
  }
}
