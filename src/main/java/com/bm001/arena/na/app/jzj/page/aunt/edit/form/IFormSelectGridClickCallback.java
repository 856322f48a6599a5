package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

import com.bm001.arena.support.choose.config.ChooseFilterItemData;

import java.util.List;

public interface IFormSelectGridClickCallback {

    /**
     * Receives the selected options of a select_grid item.
     */
    void click(List<ChooseFilterItemData> selectedValues);
}
