package com.bm001.arena.na.app.jzj.page.aunt.edit.form.setting;

import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntBasisInfoHolder;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormItemValueSetting;

import java.util.List;

/**
 * 普通字符串列表，最终结果是”，“分割
 */
public abstract class StringListFormItemValueSetting implements IFormItemValueSetting {

    @Override
    public void valueSetting(FormItemData formItemData, AuntInfo auntInfo) {
        List<String> valueList = getDataList(auntInfo);
        // A null or empty list leaves value and orgValue as they were. They are not cleared.
        if (valueList == null || valueList.isEmpty()) {
            return;
        }

        // The items are joined with "," and orgValue then takes the same joined string.
        formItemData.value = AuntBasisInfoHolder.joinList(valueList, ",");
        formItemData.orgValue = formItemData.value;
    }

    /**
     * 获得真实数据
     */
    protected abstract List<String> getDataList(AuntInfo auntInfo);
}
