package com.bm001.arena.service.layer.data;

/**
 * @description 自定义APP数据操作回调
 */

public interface ICustomAppDataOperationCallback<T> {

    /**
     * 回调数据
     *
     * @param data
     */
    void callback(T data);
}
