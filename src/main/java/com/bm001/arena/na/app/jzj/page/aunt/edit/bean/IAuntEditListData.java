package com.bm001.arena.na.app.jzj.page.aunt.edit.bean;

/**
 * getDataName is the key AuntEditHelper.editListData matches on when deleting.
 */
public interface IAuntEditListData {
    /**
     * 获取标识名称
     */
    String getDataName();

    /**
     * 是否删除操作
     */
    boolean isDelete();
}
