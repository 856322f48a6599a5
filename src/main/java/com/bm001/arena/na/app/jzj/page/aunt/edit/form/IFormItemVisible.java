package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

/**
 * 联动显示和隐藏,独立于refreshItemShow事件
 */
public interface IFormItemVisible {
    /**
     * Called with the target show state and the selected value behind it.
     */
    void control(FormItemData formItemData, boolean show, String selectedValue);
}
