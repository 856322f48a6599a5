package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

/**
 * Completion is reported through the callback, not a return value.
 */
public interface IFormSave {

    /**
     * 完成一个form的保存
     */
    void save(FormGroupItemData formGroupItemData, IFormGroupSaveCallback iFormGroupSaveCallback);
}
