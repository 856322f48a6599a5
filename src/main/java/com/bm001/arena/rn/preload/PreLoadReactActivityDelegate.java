/*
 * Forwards an activity's lifecycle, key, back, intent, focus, configuration and permission
 * callbacks to React Native, in the same way as the stock activity delegate. onCreate must run
 * first. It builds the PreLoadReactDelegate through loadApp and sets that delegate's root view as
 * the content. Callbacks routed through mReactDelegate are skipped while that field is still null.
 * Callbacks that go straight to the ReactInstanceManager are instead gated on the host already
 * having an instance, so they never make one. The pending PermissionListener is the only state
 * kept between a permission request and its result.
 */
package com.bm001.arena.rn.preload;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.bm001.arena.rn.RnApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.modules.core.PermissionListener;

/**
 * ReactActivityDelegate for PreLoadReactActivity: the host is RnApplication's and the root view
 * comes from the preload cache through PreLoadReactDelegate, made by createReactDelegate().
 */
public class PreLoadReactActivityDelegate {
    private final Activity mActivity;
    private final String mMainComponentName;
    private PermissionListener mPermissionListener;
    protected PreLoadReactDelegate mReactDelegate;

    public PreLoadReactActivityDelegate(Activity activity, String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    /**
     * Null means the root view starts without initial props. createReactDelegate reads this value
     * each time it runs, so an override takes effect on the next load.
     */
    protected Bundle getLaunchOptions() {
        return null;
    }

    /**
     * Always the application-wide host, so every activity using this delegate shares one
     * ReactInstanceManager.
     */
    protected ReactNativeHost getReactNativeHost() {
        return RnApplication.getInstance().getReactNativeHost();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager();
    }

    public String getMainComponentName() {
        return mMainComponentName;
    }

    /**
     * Makes a new delegate for the launch options and keeps it as mReactDelegate.
     */
    protected PreLoadReactDelegate createReactDelegate() {
        mReactDelegate = new PreLoadReactDelegate(mActivity, getReactNativeHost(), mMainComponentName, getLaunchOptions());
        return mReactDelegate;
    }

    protected void onCreate(Bundle savedInstanceState) {
        // With a null component name nothing is loaded and mReactDelegate stays null, so pause,
        // resume, destroy, back, key-up and activity results all do nothing.
        if (mMainComponentName != null) {
            loadApp(mMainComponentName);
        }
    }

    protected void loadApp(String appKey) {
        // Flag 0 is passed, so the cache lookup uses RnApplication.getModuleName(appKey, 0).
        // Nothing here sets the delegate's public route key, module name or flag fields.
        createReactDelegate().loadApp(appKey, 0);
        // Must come after loadApp, because getReactRootView returns null until loadApp has filled
        // it.
        mActivity.setContentView(mReactDelegate.getReactRootView());
    }

    private boolean hasInstance() {
        return getReactNativeHost().hasInstance();
    }

    protected void onPause() {
        if (mReactDelegate != null) {
            mReactDelegate.onHostPause();
        }
    }

    protected void onResume() {
        if (mReactDelegate != null) {
            mReactDelegate.onHostResume();
        }
    }

    protected void onDestroy() {
        if (mReactDelegate != null) {
            mReactDelegate.onHostDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mReactDelegate != null) {
            mReactDelegate.onActivityResult(requestCode, resultCode, data, true);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Tracking fast-forward on key down is what lets Android report a long press to
        // onKeyLongPress. Without developer support the key is left to the activity.
        if (hasInstance() && getReactNativeHost().getUseDeveloperSupport() && keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            event.startTracking();
            return true;
        }
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The delegate opens the dev menu on the menu key or reloads JS on a double R; in every
        // other case the activity gets the key.
        return mReactDelegate != null && mReactDelegate.shouldShowDevMenuOrReload(keyCode, event);
    }

    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (hasInstance() && getReactNativeHost().getUseDeveloperSupport() && keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            getReactInstanceManager().showDevOptionsDialog();
            return true;
        }
        return false;
    }

    public boolean onBackPressed() {
        // False before loading or without an instance, so the activity falls back to its own back
        // handling.
        return mReactDelegate != null && mReactDelegate.onBackPressed();
    }

    public boolean onNewIntent(Intent intent) {
        // The return value tells the caller whether React Native received the intent.
        if (hasInstance()) {
            getReactInstanceManager().onNewIntent(intent);
            return true;
        }
        return false;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasInstance()) {
            getReactInstanceManager().onWindowFocusChange(hasFocus);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (hasInstance()) {
            getReactInstanceManager().onConfigurationChanged(mActivity, newConfig);
        }
    }

    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // The listener is stored before the request so the result callback can find it. Below API
        // 23 there is no runtime request to make, so none is sent.
        mPermissionListener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mActivity.requestPermissions(permissions, requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The listener is cleared only when it reports the result as handled; otherwise it stays
        // for a later result.
        if (mPermissionListener != null
                && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            mPermissionListener = null;
        }
    }
}
