package com.bm001.arena.service.layer.app;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @description 应用管理器接口代理
 */

public interface AppManagerProxyService extends IProvider, IAppManager {
}
