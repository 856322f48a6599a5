/*
 * Hosts a preloaded React Native page by forwarding the activity's lifecycle, key, back, intent,
 * permission, focus and configuration callbacks to a PreLoadReactActivityDelegate. Subclasses name
 * the component, can read intent data in onCreateBefore and can stop the page through
 * checkRNEnvComplete. Every forward is skipped while mDelegate is null, so an activity finished
 * during onCreate is torn down by the framework alone.
 */
package com.bm001.arena.rn.preload;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.bm001.arena.rn.RnApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

/**
 * ReactActivity whose root view is the one preloaded by RNPreLoaderManager. The delegate is made
 * in onCreate, after onCreateBefore has read the module name, so it is null before that and when
 * checkRNEnvComplete finished the page.
 */
public abstract class PreLoadReactActivity extends AppCompatActivity
        implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    /**
     * Set once in onCreate, and only when the environment check did not finish the page.
     */
    protected PreLoadReactActivityDelegate mDelegate;

    /**
     * Returns null by default; subclasses override it to name the JS component that the delegate
     * shows.
     */
    protected String getMainComponentName() {
        return null;
    }

    /**
     * A factory that subclasses may override; onCreate calls it exactly once.
     */
    protected PreLoadReactActivityDelegate createReactActivityDelegate() {
        return new PreLoadReactActivityDelegate(this, getMainComponentName());
    }

    /**
     * Runs before super.onCreate, to read what the delegate needs.
     */
    protected void onCreateBefore(Bundle savedInstanceState) {
    }

    /**
     * Checks the RN environment before the page is built; true when it had to be rebuilt (the
     * page may then have been finished and restarted from the splash page).
     */
    protected boolean checkRNEnvComplete() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This still runs when checkRNEnvComplete later abandons the page, so it should only read
        // data and not build anything.
        onCreateBefore(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Both conditions must hold: if the environment was rebuilt but the page is not finishing,
        // the delegate is still created.
        if (checkRNEnvComplete() && isFinishing()) {
            return;
        }
        mDelegate = createReactActivityDelegate();
        mDelegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mDelegate != null) {
            mDelegate.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mDelegate != null) {
            mDelegate.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // The activity is destroyed first, then the delegate releases its React view.
        super.onDestroy();
        if (mDelegate != null) {
            mDelegate.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mDelegate != null) {
            mDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The delegate sees the key first; when there is no delegate or it returns false, default
        // handling applies.
        return (mDelegate != null && mDelegate.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return (mDelegate != null && mDelegate.onKeyUp(keyCode, event)) || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return (mDelegate != null && mDelegate.onKeyLongPress(keyCode, event)) || super.onKeyLongPress(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The delegate may consume back, for example to pass it to JS; otherwise the normal back
        // action runs.
        if (mDelegate == null || !mDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when JS does not handle back. It goes straight to super so the
        // call does not loop back through the delegate.
        super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The intent reaches super only when the delegate does not consume it.
        if (mDelegate == null || !mDelegate.onNewIntent(intent)) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Without a delegate the request is dropped and the listener is never called.
        if (mDelegate != null) {
            mDelegate.requestPermissions(permissions, requestCode, listener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mDelegate != null) {
            mDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mDelegate != null) {
            mDelegate.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDelegate != null) {
            mDelegate.onConfigurationChanged(newConfig);
        }
    }

    protected final ReactNativeHost getReactNativeHost() {
        // Falls back to the application's host, so the host can be read before the delegate
        // exists.
        return mDelegate != null ? mDelegate.getReactNativeHost() : RnApplication.getInstance().getReactNativeHost();
    }

    /**
     * Null when the React instance cannot be built (e.g. the JS engine's native libraries do not
     * load on this host).
     */
    protected final ReactInstanceManager getReactInstanceManager() {
        // Throwable is caught so that Errors as well as Exceptions end as a logged null, which
        // callers must check for.
        try {
            return getReactNativeHost().getReactInstanceManager();
        } catch (Throwable throwable) {
            Log.e("PreLoadReactActivity", "getReactInstanceManager", throwable);
            return null;
        }
    }
}
