package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

/**
 * FormItemHolder registers itself here during refreshView, so its displayed data can be reloaded.
 */
public interface IFormItemRefreshData {

    void refreshFormData();
}
