package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

import com.bm001.arena.support.choose.config.ChooseFilterItemData;

import java.util.List;

public interface IFormQueryDictionaryCallback {

    /**
     * Receives dictionary options loaded by IFormQueryDictionary.query.
     */
    void finish(List<ChooseFilterItemData> data);

}
