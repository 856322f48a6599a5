package com.bm001.arena.na.app.jzj.page.home.workspace.adv;

import android.content.Context;

import com.bm001.arena.na.app.base.bean.AdvertisingData;
import com.bm001.arena.na.app.base.holder.adv.AdvertisingItemHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.home.workspace.AppLaunchPopup;

/**
 * Launch popup for one advertisement. "Don't show again" is turned off, so it can appear again on
 * later launches.
 */
public class AppLaunchAdvertisingPopup extends AppLaunchPopup {

    private final AdvertisingData mAdvertisingData;

    /**
     * advertisingData must be non-null, because every override dereferences it.
     */
    public AppLaunchAdvertisingPopup(Context context, AdvertisingData advertisingData) {
        super(context);
        mAdvertisingData = advertisingData;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_app_launch_advertisng;
    }

    @Override
    protected String getImageUrl() {
        return mAdvertisingData.imageUrl;
    }

    @Override
    protected void clickImage() {
        AdvertisingItemHolder.openAdvDetail(mAdvertisingData);
    }

    @Override
    protected String getObejctId() {
        return mAdvertisingData.id;
    }

    @Override
    protected boolean enableNotHint() {
        return false;
    }

    @Override
    protected String getNotHintDBKey() {
        return "appLaunchAdvertising";
    }
}
