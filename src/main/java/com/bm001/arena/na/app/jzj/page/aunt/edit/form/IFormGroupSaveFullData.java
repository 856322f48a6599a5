package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

import com.alibaba.fastjson.JSONObject;

/**
 * Return null to halt the save for this group; any non-null value lets it continue.
 */
public interface IFormGroupSaveFullData {

    /**
     * 每一个组form完成校验后，都会调取这个方法，用来处理收集保存数据。。。
     *
     * @param saveData           从formItem获取的数据
     * @param formGroupItemData
     * @return 注意：返回null表示这个saveData有问题，不在进行下一步操作
     */
    JSONObject saveFullData(JSONObject saveData, FormGroupItemData formGroupItemData);
}
