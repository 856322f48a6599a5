package com.bm001.arena.service.layer.app;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @description 应用管理器接口
 */

public interface AppManagerService extends IProvider, IAppManager {
}
