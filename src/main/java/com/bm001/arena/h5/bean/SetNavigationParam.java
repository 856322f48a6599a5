/*
 * The public boolean fields default to false, so any flag the data omits reads as false.
 * backgroundColor is a raw string and is null when omitted.
 */
package com.bm001.arena.h5.bean;

/** Parameters of arena.biz.navigation.setActionBar. */
public class SetNavigationParam extends BaseBridgeBean {
    public String backgroundColor;
    public boolean show;
    public boolean back;
    public boolean close;
    public boolean callbackable;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isBack() {
        return back;
    }

    public boolean isClose() {
        return close;
    }

    public boolean isCallbackable() {
        return callbackable;
    }
}
