package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

/**
 * 查询字典基础数据
 */
public interface IFormQueryDictionary {

    /**
     * 返回完成callback
     *
     * @param callback
     */
    void query(IFormQueryDictionaryCallback callback);

}
