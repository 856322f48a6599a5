package com.bm001.arena.service.layer.monitor;

/**
 * RNService extends this, so every RN service must supply such a callback.
 */
public interface IAppLifeMonitorCallbackProvider {
    IAppLifeMonitorCallback getAppLifeMonitorCallback();
}
