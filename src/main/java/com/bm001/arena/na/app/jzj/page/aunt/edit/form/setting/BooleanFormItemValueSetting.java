package com.bm001.arena.na.app.jzj.page.aunt.edit.form.setting;

import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormItemValueSetting;

/**
 * 布尔类型 返回结果是false和true
 */
public abstract class BooleanFormItemValueSetting implements IFormItemValueSetting {
    /**
     * Both paths write value and orgValue together, so the item always starts out unchanged.
     */
    @Override
    public void valueSetting(FormItemData formItemData, AuntInfo auntInfo) {
        if (ifCanSetting(auntInfo)) {
            // compare decides the value. It is stored only as the literal strings "true" or
            // "false".
            formItemData.value = compare(formItemData, auntInfo) ? "true" : "false";
            formItemData.orgValue = formItemData.value;
        } else {
            // This type always gets a value. When the item cannot be set, it falls back to "false"
            // rather than keeping what was there before.
            formItemData.value = "false";
            formItemData.orgValue = "false";
        }
    }

    protected abstract boolean ifCanSetting(AuntInfo auntInfo);

    /**
     * 比较两个值是否相同
     */
    protected abstract boolean compare(FormItemData formItemData, AuntInfo auntInfo);
}
