package com.bm001.arena.service.layer.data;

import java.util.Map;

/**
 * @description 自定义APP数据操作
 */

public interface ICustomAppDataOperation {

    /**
     * 获取数据
     *
     * @param type
     * @param <T>
     * @return
     */
    <T> T getData(AppDataTypeEnum type);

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
