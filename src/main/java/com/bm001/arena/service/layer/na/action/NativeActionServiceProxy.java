package com.bm001.arena.service.layer.na.action;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Adds nothing beyond INativeActionHandler, but is a separate ARouter provider type.
 */
public interface NativeActionServiceProxy extends IProvider, INativeActionHandler {
}
