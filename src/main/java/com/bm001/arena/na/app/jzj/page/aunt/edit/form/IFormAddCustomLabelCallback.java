package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

import com.bm001.arena.support.choose.config.ChooseFilterItemData;

/**
 * 添加自定义标签反馈数据
 */
public interface IFormAddCustomLabelCallback {

    // 自定义标签添加完成
    void addFinish(ChooseFilterItemData chooseFilterItemData);

}
