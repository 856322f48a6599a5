package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

/**
 * A group-wide pass over items; IFormItemVisible handles single-item linkage separately.
 */
public interface IFormGroupRefrshItemShow {
    /**
     * 一般需要二次处理item showFormItem字段
     */
    void refreshItemShow();
}
