package com.bm001.arena.service.layer.na.action;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface NativeActionInitService extends IProvider {
    /**
     * Takes a Context rather than an Activity, so no page is needed.
     */
    void initAction(Context context);
}
