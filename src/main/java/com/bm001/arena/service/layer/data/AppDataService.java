package com.bm001.arena.service.layer.data;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @description APP数据服务
 */

public interface AppDataService extends IProvider, ICustomAppDataOperation, IAppDataServiceOperation {

    /**
     * 注册自定义应用数据操作
     *
     * @param customAppDataOperation
     */
    void addCustomAppDataOperation(ICustomAppDataOperation customAppDataOperation);
}
