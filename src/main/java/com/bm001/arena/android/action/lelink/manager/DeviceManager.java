package com.bm001.arena.android.action.lelink.manager;

import com.bm001.arena.android.action.lelink.IUIUpdateListener;
import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

/**
 * Holds the chosen cast device and turns the Lelink SDK's bind, browse and connect callbacks into
 * IUIUpdateListener calls for the screen that registered last.
 */
public class DeviceManager {

    private static final DeviceManager INSTANCE = new DeviceManager();
    private IUIUpdateListener mUIListener;
    private LelinkServiceInfo mSelectInfo;

    private final IBindSdkListener mBindListener = new IBindSdkListener() {
        @Override
        public void onBindCallback(boolean success) {
            if (success && mUIListener != null) {
                mUIListener.onBindSuccess();
            }
        }
    };

    private final IBrowseListener mBrowseListener = new IBrowseListener() {
        @Override
        public void onBrowse(int resultCode, List<LelinkServiceInfo> list) {
            if (mUIListener != null) {
                mUIListener.onUpdateDevices(list);
            }
        }
    };

    private final IConnectListener mConnectListener = new IConnectListener() {
        @Override
        public void onConnect(LelinkServiceInfo info, int extra) {
            if (mUIListener != null) {
                mUIListener.onConnect(info);
            }
        }

        @Override
        public void onDisconnect(LelinkServiceInfo info, int what, int extra) {
            if (mUIListener != null) {
                mUIListener.onDisconnect(info);
            }
        }
    };

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public void setUIListener(IUIUpdateListener listener) {
        this.mUIListener = listener;
    }

    /** Drops the listener only if it is still the one registered, leaving a later screen's in place. */
    public void removeUIListener(IUIUpdateListener listener) {
        if (mUIListener == listener) {
            mUIListener = null;
        }
    }

    public LelinkServiceInfo getSelectInfo() {
        return mSelectInfo;
    }

    public void setSelectInfo(LelinkServiceInfo info) {
        this.mSelectInfo = info;
    }

    public IBindSdkListener getBindListener() {
        return mBindListener;
    }

    public IBrowseListener getBrowseListener() {
        return mBrowseListener;
    }

    public IConnectListener getConnectListener() {
        return mConnectListener;
    }
}
