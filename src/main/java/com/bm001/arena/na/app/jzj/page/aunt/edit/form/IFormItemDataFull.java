package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

/**
 * 动态处理FormItemData内容，包括FormItemData内所有字段，并不适合保存数据到本地~AuntInfo有专门接口
 */
public interface IFormItemDataFull<T, K> {

    /**
     * @param formItemData
     * @param t            通用数据关联
     * @param k            其他数据关联
     */
    void dataFull(FormItemData formItemData, T t, K k);
}
