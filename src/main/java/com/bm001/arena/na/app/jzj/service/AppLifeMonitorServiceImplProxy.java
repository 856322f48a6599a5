package com.bm001.arena.na.app.jzj.service;

import android.content.Context;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.na.app.jzj.page.LoginActivity;
import com.bm001.arena.service.layer.monitor.AppLifeMonitorServiceProxy;
import com.bm001.arena.service.layer.monitor.PageTypeEnum;

public class AppLifeMonitorServiceImplProxy implements AppLifeMonitorServiceProxy {
    @Override
    public void init(Context context) {

    }

    /**
     * True only for LOGIN, and only when the last foreground activity recorded by the base
     * activity is LoginActivity. Every other page type gives false.
     */
    @Override
    public boolean checkPreShowPage(PageTypeEnum pageTypeEnum) {
        boolean preShow = false;

        Class foregroundActivityClass = ArenaBaseActivity.mLastForegroundActivityClass;
        switch (pageTypeEnum) {
            case LOGIN:
                if (foregroundActivityClass != null && foregroundActivityClass == LoginActivity.class) {
                    preShow = true;
                }
                break;
        }

        return preShow;
    }

    /**
     * Only LOGIN can be checked, matching the one case checkPreShowPage handles.
     */
    @Override
    public boolean ifCanCheckPreShowPage(PageTypeEnum pageTypeEnum) {
        boolean ifCan = false;
        switch (pageTypeEnum) {
            case LOGIN:
                ifCan = true;
                break;
        }
        return ifCan;
    }
}
