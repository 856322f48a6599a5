package com.bm001.arena.android.action.lelink;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

/**
 * Callbacks a screen registers through DeviceManager.setUIListener to follow device discovery and
 * connection.
 */
public interface IUIUpdateListener {
    void onUpdateDevices(List<LelinkServiceInfo> devices);
    void onConnect(LelinkServiceInfo device);
    void onDisconnect(LelinkServiceInfo device);
    void onBindSuccess();
    void onNetChanged();
}
