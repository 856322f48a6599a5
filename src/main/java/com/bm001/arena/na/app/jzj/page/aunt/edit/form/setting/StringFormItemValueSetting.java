package com.bm001.arena.na.app.jzj.page.aunt.edit.form.setting;

import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormItemValueSetting;

/**
 * 普通字符串类型
 */
public abstract class StringFormItemValueSetting implements IFormItemValueSetting {

    @Override
    public void valueSetting(FormItemData formItemData, AuntInfo auntInfo) {
        // When the item cannot be set, value and orgValue keep their earlier contents.
        if (!ifCanSetting(auntInfo)) {
            return;
        }
        formItemData.value = getValue(formItemData, auntInfo);
        // A null result stays null in orgValue. Any other result is copied into orgValue as a
        // separate string.
        formItemData.orgValue = formItemData.value != null ? new String(formItemData.value) : null;
    }

    /**
     * 是否可以设置值
     */
    protected abstract boolean ifCanSetting(AuntInfo auntInfo);

    protected abstract String getValue(FormItemData formItemData, AuntInfo auntInfo);
}
