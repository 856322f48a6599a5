package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

/**
 * Gets both a boolean result and a callback for reporting the save.
 */
public interface IFormGroupCheckSave {

    /**
     * 保存前校验触发，需要把之前表单数据进行处理，才好通过校验
     */
    boolean checkSave(FormGroupItemData formGroupItemData, boolean existLocalChange, IFormGroupSaveCallback iFormGroupSaveCallback);
}
