package com.bm001.arena.service.layer.monitor;

/**
 * Mixes event notifications with setters for the background and main-page flags.
 */
public interface IAppLifeMonitorCallback {
    void quickApp();
    void appInAction();
    void onSwitchBackground();
    void setSwitchBackground(boolean switchBackground);
    void setMainPageLife(boolean mainPageLife);

}
