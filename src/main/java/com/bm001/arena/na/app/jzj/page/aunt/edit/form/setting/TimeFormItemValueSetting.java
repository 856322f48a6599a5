package com.bm001.arena.na.app.jzj.page.aunt.edit.form.setting;

import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormItemValueSetting;

/**
 * 时间类型
 */
public abstract class TimeFormItemValueSetting implements IFormItemValueSetting {

    @Override
    public void valueSetting(FormItemData formItemData, AuntInfo auntInfo) {
        // When the item cannot be set, value and orgValue keep their earlier contents.
        if (!ifCanSetting(auntInfo)) {
            return;
        }

        // getValue must not return null here, because the copy below is taken without a null
        // check.
        formItemData.value = getValue(formItemData, auntInfo);
        // 设置备份值
        formItemData.orgValue = new String(formItemData.value);
    }

    /**
     * 是否可以设置
     */
    protected abstract boolean ifCanSetting(AuntInfo auntInfo);

    /**
     * 获得真实数据
     */
    protected abstract String getValue(FormItemData formItemData, AuntInfo auntInfo);
}
