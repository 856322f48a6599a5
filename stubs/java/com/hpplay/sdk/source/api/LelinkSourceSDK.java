// Stand-in for Lelink (Hpplay) cast SDK (not served by Maven): only the members this app calls.
package com.hpplay.sdk.source.api;

import android.content.Context;

import com.hpplay.sdk.source.bean.BrowserConfigBean;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.IServiceInfoParseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * The cast service is not available here: binding fails, browsing finds no receiver, connecting
 * and playing report that the receiver is not online.
 */
public class LelinkSourceSDK {
    /** The extra of onError when the receiver is not online. */
    public static final int PUSH_ERROR_NOT_ONLINE = 210004;

    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();
    private IBindSdkListener bindListener;
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playListener;

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public LelinkSourceSDK setBindSdkListener(IBindSdkListener listener) {
        bindListener = listener;
        return this;
    }

    public LelinkSourceSDK setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
        return this;
    }

    public LelinkSourceSDK setConnectListener(IConnectListener listener) {
        connectListener = listener;
        return this;
    }

    public LelinkSourceSDK setPlayListener(ILelinkPlayerListener listener) {
        playListener = listener;
        return this;
    }

    public LelinkSourceSDK setSdkInitInfo(Context context, String appId, String appSecret) {
        return this;
    }

    public void bindSdk() {
        if (bindListener != null) {
            bindListener.onBindCallback(false);
        }
    }

    public void unBindSdk() {
    }

    /**
     * The browse listener is never called here, so a caller waiting for onBrowse gets no callback
     * at all, not even an empty list.
     */
    public void startBrowse(BrowserConfigBean config) {
    }

    public void stopBrowse() {
    }

    public void addQRCodeToLelinkServiceInfo(String qrUrl, IServiceInfoParseListener listener) {
        if (listener != null) {
            listener.onParseResult(0, null);
        }
    }

    public void connect(LelinkServiceInfo info) {
        if (connectListener != null) {
            connectListener.onDisconnect(info, IConnectListener.CONNECT_ERROR_FAILED, PUSH_ERROR_NOT_ONLINE);
        }
    }

    public void startPlayMedia(LelinkPlayerInfo info) {
        if (playListener != null) {
            playListener.onError(IConnectListener.CONNECT_ERROR_FAILED, PUSH_ERROR_NOT_ONLINE);
        }
    }

    /**
     * These controls do nothing in this stub, so the player listener never receives onPause,
     * onStart or onStop from them, unlike the SDK.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void seekTo(int position) {
    }

    public void stopPlay() {
    }
}
