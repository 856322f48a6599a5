package com.bm001.arena.na.app.base.service;

import android.content.Context;

import com.bm001.arena.service.layer.app.AppBootService;

/**
 * app服务
 */
public class AppBootServiceImpl implements AppBootService {

    /**
     * Nothing to set up. It exists only to satisfy AppBootService.
     */
    @Override
    public void init(Context context) {

    }
}
