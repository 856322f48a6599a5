package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

/**
 * Group-level refresh held in FormGroupItemData.formRefreshData, separate from per-item
 * IFormItemRefreshData.
 */
public interface IFormRefreshData {

    /**
     * 根据上次修改编辑的内容来刷新变化item
     */
    void refreshFormData();
}
