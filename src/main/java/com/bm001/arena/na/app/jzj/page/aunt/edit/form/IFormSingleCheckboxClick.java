package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

import com.bm001.arena.support.choose.config.ChooseFilterItemData;

public interface IFormSingleCheckboxClick {

    /**
     * Receives the single option that was just checked.
     */
    void checked(ChooseFilterItemData checkedItemData);
}
