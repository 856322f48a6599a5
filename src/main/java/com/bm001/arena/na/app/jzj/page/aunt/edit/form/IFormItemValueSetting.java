package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

import com.bm001.arena.na.app.jzj.bean.AuntInfo;

/**
 * 处理从AuntInfo转到表单
 */
public interface IFormItemValueSetting {


    /**
     * Copies AuntInfo values into formItemData, in that direction only.
     */
    void valueSetting(FormItemData formItemData, AuntInfo auntInfo);
}
