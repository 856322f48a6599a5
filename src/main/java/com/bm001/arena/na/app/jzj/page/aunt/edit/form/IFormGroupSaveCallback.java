package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

import com.alibaba.fastjson.JSONObject;

/**
 * Passed to IFormSave.save and IFormGroupCheckSave.checkSave to report completion.
 */
public interface IFormGroupSaveCallback {

    /**
     * 完成一个form的保存
     *
     * @param result
     */
    void saveFinish(JSONObject result);
}
