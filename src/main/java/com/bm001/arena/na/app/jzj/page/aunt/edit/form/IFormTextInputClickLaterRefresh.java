package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

/**
 * click之后，需要更新别的内容
 */
public interface IFormTextInputClickLaterRefresh {

    /**
     * Call this after a click handler changes data, so the form updates.
     */
    void refresh();
}
