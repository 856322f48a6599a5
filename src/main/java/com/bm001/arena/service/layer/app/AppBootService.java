package com.bm001.arena.service.layer.app;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @description APP启动接口
 */

public interface AppBootService extends IProvider {
}
