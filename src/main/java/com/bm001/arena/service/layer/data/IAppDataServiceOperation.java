package com.bm001.arena.service.layer.data;

import java.util.Map;

/**
 * @description APP数据服务操作
 */

public interface IAppDataServiceOperation {

    /**
     * 初始化数据
     */
    void initData();

    /**
     * 获取页面class
     *
     * @param pageType
     * @return
     */
    Class getPageClass(PageClassTypeEnum pageType);

    /**
     * 操作数据
     *
     * @param operation
     * @param dataWrapper
     * @param callback
     * @return
     */
    boolean operationData(AppDataOperationTypeEnum operation, Map<String, Object> dataWrapper, ICustomAppDataOperationCallback callback);
}
