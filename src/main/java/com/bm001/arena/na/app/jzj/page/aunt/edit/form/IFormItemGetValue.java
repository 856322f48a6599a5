package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

/**
 * 获取单个item数据的入口
 * 获取到的值不一定需要全部转换写入到AuntInfo中
 */
public interface IFormItemGetValue<T> {

    /**
     * 调用方自己处理结果
     *
     * @return 单个item需要保存的格式数据
     */
    T getFormItemValue();
}
