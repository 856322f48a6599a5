/*
 * Adds a lazily created singleton whose instance fields copy the per-build values, with
 * project-name checks for the app variant, and tracks connectivity. registerNetworkStatusCallback
 * stores callbacks and, the first time a context is available, registers one receiver for
 * connectivity broadcasts. Each broadcast runs onNetworkChange, which updates mIsNet and mNetType
 * and then notifies the stored callbacks. Both methods lock the instance, so they never change the
 * callback list at the same time.
 */
package com.bm001.arena.android.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bm001.arena.android.config.basis.BuildConfig;
import com.bm001.arena.android.config.net.NetType;
import com.bm001.arena.android.config.net.NetworkStatusCallback;
import com.bm001.arena.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of this app build (company, project, theme, agreements, RN module names) on top of
 * {@link BasisConfigConstant}, plus the current network state.
 */
public class ConfigConstant extends BasisConfigConstant {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ConfigConstant sInstance;

    public String mCompanyId = BuildConfig.COMPANY_ID;
    public int mProjectId = BuildConfig.PROJECT_ID;
    public String mDefaultPackageName = BuildConfig.DEFAULT_PACKAGE_NAME;
    public String mRNModuleName = BuildConfig.RN_MODULE_NAME;
    public String mRNMainModuleName = BuildConfig.RN_MODULE_NAME;
    public String mMainThemeColor = "#FF6600";
    /**
     * Computed once from mMainThemeColor when the instance is built, and declared after it so that
     * field is already set. Changing mMainThemeColor later does not update this value.
     */
    public int mMainThemeColorValue = Color.parseColor(mMainThemeColor);
    public int appLogoResId = com.bm001.arena.R.mipmap.ic_launcher;
    public int mLogicIconId = com.bm001.arena.R.mipmap.ic_launcher;
    public String mUserServerProtocol = BuildConfig.SERVER_PROTOCOL;
    public String mPrivacyPolicy = BuildConfig.PRIVACY_POLICY;
    public boolean mNeedUploadAppStore = BuildConfig.UPLOAD_APP_STORE;
    public boolean mNeedAutoUpdate = BuildConfig.NEED_AUTO_UPDATE;
    public String mWxAppSecret = "YOUR_WX_APP_SECRET";

    public boolean mIsNet = true;
    public NetType mNetType = NetType.AUTO;
    private final List<NetworkStatusCallback> mNetworkStatusCallbacks = new ArrayList<>();
    private boolean mNetworkReceiverRegistered;

    public static ConfigConstant getInstance() {
        if (sInstance == null) {
            synchronized (ConfigConstant.class) {
                if (sInstance == null) {
                    sInstance = new ConfigConstant();
                }
            }
        }
        return sInstance;
    }

    public boolean checkProjectTag(String tag) {
        // A prefix test, unlike isPartnerApp and isBrandApp, which match anywhere in the name.
        return BuildConfig.CURRENT_PROJECT_NAME.startsWith(tag);
    }

    public static boolean isEhomeApp() {
        return getInstance().checkProjectTag("ehome_");
    }

    public static boolean isPartnerApp() {
        return BuildConfig.CURRENT_PROJECT_NAME.contains("partner");
    }

    public static boolean isJZJCustomShell() {
        return BuildConfig.JZJ_CUSTOM_SHELL;
    }

    public static boolean isJZHomelandApp() {
        return BuildConfig.JZHOMELAND_CUSTOM_SHELL;
    }

    public static boolean isG00001App() {
        return "G00001".equals(BuildConfig.COMPANY_ID);
    }

    /**
     * The callback hears every later connectivity change while it is enabled; a single-use one
     * only the next.
     */
    public synchronized void registerNetworkStatusCallback(NetworkStatusCallback callback) {
        // A null or already stored callback is not added again, but the receiver check below still
        // runs.
        if (callback != null && !mNetworkStatusCallbacks.contains(callback)) {
            mNetworkStatusCallbacks.add(callback);
        }
        Context context = UIUtils.getContext();
        // With no context yet, the callback is stored and the receiver is registered by a later
        // call that finds one. The flag keeps it to a single receiver.
        if (!mNetworkReceiverRegistered && context != null) {
            mNetworkReceiverRegistered = true;
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    onNetworkChange(c);
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private synchronized void onNetworkChange(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        mIsNet = info != null && info.isConnected();
        if (!mIsNet) {
            mNetType = NetType.NONE;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            mNetType = NetType.WIFI;
        } else {
            String extra = info.getExtraInfo();
            // No connection gives NONE and Wi-Fi gives WIFI. Any other connected network is CMWAP
            // when its extra info contains "wap" in any case, else CMNET.
            mNetType = extra != null && extra.toLowerCase().contains("wap") ? NetType.CMWAP : NetType.CMNET;
        }
        // Iterates over a copy so callbacks can be removed during the loop. A disabled callback is
        // dropped without being called; a single-use one is dropped after its one call.
        for (NetworkStatusCallback callback : new ArrayList<>(mNetworkStatusCallbacks)) {
            if (!callback.isEnable()) {
                mNetworkStatusCallbacks.remove(callback);
                continue;
            }
            callback.networkChange(mIsNet, mNetType);
            if (callback.isSingleUse()) {
                mNetworkStatusCallbacks.remove(callback);
            }
        }
    }
}
