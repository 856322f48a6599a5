package com.bm001.arena.basis.pullrefresh;

/**
 * 列表数据项
 */
public interface IPullRefreshDataItem {

    /**
     * Key that identifies this item's data in the list.
     */
    public String getDataKey();

}
