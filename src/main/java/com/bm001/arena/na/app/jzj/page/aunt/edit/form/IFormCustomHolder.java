package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

/**
 * Supplies the holder for custom items; it must extend FormItemHolder.
 */
public interface IFormCustomHolder {

    // 获取holder
    FormItemHolder getHolder();
}
