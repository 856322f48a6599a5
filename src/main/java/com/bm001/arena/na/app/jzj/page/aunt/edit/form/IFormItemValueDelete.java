package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

/**
 * T carries whatever extra data the deletion needs.
 */
public interface IFormItemValueDelete<T> {

    /**
     * @param formItemData
     * @param t            处理删除的其他数据
     */
    void delete(FormItemData formItemData, T t);
}
