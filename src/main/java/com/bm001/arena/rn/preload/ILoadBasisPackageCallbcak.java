/*
 * This interface has a single method, so a lambda can implement it; implementations must allow for
 * the null context described and still use the host.
 */
package com.bm001.arena.rn.preload;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactContext;

/**
 * Called once the basis (platform) bundle has been loaded; the context is null when the host was
 * already creating its context or runs with developer support.
 */
public interface ILoadBasisPackageCallbcak {
    void loadBasisPackageFinish(ReactNativeHost reactNativeHost, ReactContext reactContext);
}
