package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

/**
 * The new label comes back through callback.addFinish, not as a return value.
 */
public interface IFormAddCustomLabel {

    /**
     * 添加自定义标签，返回ChooseFilterItemData
     */
    void addCustomLabel(String name, IFormAddCustomLabelCallback callback);

}
