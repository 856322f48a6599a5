/*
 * Drives one React root view for a host activity. loadApp fills mReactRootView once, either from
 * RNPreLoaderManager's cache or by starting a new PreLoadReactRootView. Pause, resume, back,
 * activity-result and dev-key calls then reach the shared ReactInstanceManager only while the host
 * has an instance. The three public route fields exist only to be copied into the destroy message,
 * so their values at the moment onHostDestroy runs decide what that message carries.
 */
package com.bm001.arena.rn.preload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.bm001.arena.rn.RnApplication;
import com.bm001.arena.rn.manager.RNHostDestroyEventMessage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.devsupport.DoubleTapReloadRecognizer;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * ReactDelegate that mounts the preloaded ReactRootView of RNPreLoaderManager instead of creating
 * one. Host destroy is not done here: it is posted as RNHostDestroyEventMessage so that only the
 * container with the same route key, module and flag tears its view down.
 */
public class PreLoadReactDelegate {
    private final Activity mActivity;
    private final ReactNativeHost mReactNativeHost;
    private final String mMainComponentName;
    private final Bundle mLaunchOptions;
    private ReactRootView mReactRootView;
    /**
     * Kept for the delegate's whole life so successive R presses are judged by the same
     * recognizer.
     */
    private DoubleTapReloadRecognizer mDoubleTapReloadRecognizer;

    /**
     * Not assigned anywhere in this class; if nobody sets them, the destroy message carries null,
     * null and 0.
     */
    public String mRouteKey;
    public String mRnModuleName;
    public int mNewRootViewFlag;

    public PreLoadReactDelegate(Activity activity, ReactNativeHost reactNativeHost, String appKey, Bundle launchOptions) {
        mActivity = activity;
        mReactNativeHost = reactNativeHost;
        mMainComponentName = appKey;
        mLaunchOptions = launchOptions;
        mDoubleTapReloadRecognizer = new DoubleTapReloadRecognizer();
    }

    public void onHostResume() {
        if (mReactNativeHost.hasInstance()) {
            // An activity that is a DefaultHardwareBackBtnHandler is passed along so React Native
            // can hand back presses it does not use to it; otherwise the plain overload is used.
            if (mActivity instanceof DefaultHardwareBackBtnHandler) {
                getReactInstanceManager().onHostResume(mActivity, (DefaultHardwareBackBtnHandler) mActivity);
            } else {
                getReactInstanceManager().onHostResume(mActivity);
            }
        }
    }

    public void onHostPause() {
        if (mReactNativeHost.hasInstance()) {
            getReactInstanceManager().onHostPause(mActivity);
        }
    }

    public void onHostDestroy() {
        // Unlike pause and resume, nothing is called on the instance manager and mReactRootView is
        // kept; the event is only posted on the default EventBus.
        RNHostDestroyEventMessage message = new RNHostDestroyEventMessage();
        message.routeKey = mRouteKey;
        message.rnModuleName = mRnModuleName;
        message.newRootViewFlag = mNewRootViewFlag;
        EventBus.getDefault().post(message);
    }

    public boolean onBackPressed() {
        if (mReactNativeHost.hasInstance()) {
            // Returns true whenever an instance exists, whatever JS then does with the press.
            getReactInstanceManager().onBackPressed();
            return true;
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, boolean shouldForwardToReactInstance) {
        // The flag lets a caller drop a result; PreLoadReactActivityDelegate always passes true.
        if (mReactNativeHost.hasInstance() && shouldForwardToReactInstance) {
            getReactInstanceManager().onActivityResult(mActivity, requestCode, resultCode, data);
        }
    }

    public void loadApp() {
        // Uses the component name given to the constructor, with flag 0.
        loadApp(mMainComponentName, 0);
    }

    /**
     * Takes the root view preloaded for the module and flag; when none is cached a new one is
     * started. Throws when the React instance cannot be had.
     */
    public void loadApp(String appKey, int newRootViewFlag) {
        // A delegate loads at most once; a second call throws instead of replacing the view.
        if (mReactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }
        // The same manager serves the cached view and a fresh start, so both paths run on the
        // host's instance.
        ReactInstanceManager reactInstanceManager = getReactInstanceManager();
        // The cache key comes from both appKey and the flag, so a view preloaded under flag 1 is
        // not found with flag 0.
        mReactRootView = RNPreLoaderManager.getReactRootView(RnApplication.getModuleName(appKey, newRootViewFlag),
                true, reactInstanceManager, mLaunchOptions);
        if (mReactRootView == null) {
            // On a cache miss the app starts under appKey itself, not under the flag-derived
            // module name, with the same launch options.
            mReactRootView = new PreLoadReactRootView(mActivity);
            mReactRootView.startReactApplication(reactInstanceManager, appKey, mLaunchOptions);
        }
    }

    public ReactRootView getReactRootView() {
        return mReactRootView;
    }

    public boolean shouldShowDevMenuOrReload(int keyCode, KeyEvent event) {
        if (mReactNativeHost.hasInstance() && mReactNativeHost.getUseDeveloperSupport()) {
            // Only with developer support on: the menu key opens the dev options dialog.
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                getReactInstanceManager().showDevOptionsDialog();
                return true;
            }
            // The recognizer keeps state across calls; only an R press that closely follows
            // another one triggers a JS reload.
            if (mDoubleTapReloadRecognizer.didDoubleTapR(keyCode, mActivity.getCurrentFocus())) {
                getReactInstanceManager().getDevSupportManager().handleReloadJS();
                return true;
            }
        }
        return false;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactNativeHost.getReactInstanceManager();
    }
}
