package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

public enum FormItemModeEnum {
    /**
     * Default mode for FormItemData.mode, with no extra input behaviour.
     */
    none,

    input_single_check_box,             // 输入内容，可以用单选框选择输入方式
    ;
}
