package com.bm001.arena.service.layer.data;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @description APP数据服务代理
 */

public interface AppDataServiceProxy extends IProvider, IAppDataServiceOperation {
}
