package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

/**
 * A second pass that adjusts FormItemData.sort for items in the group.
 */
public interface IFormGroupRefrshItemSort {
    /**
     * 一般需要二次处理item sort字段
     */
    void refreshItemSort();
}
