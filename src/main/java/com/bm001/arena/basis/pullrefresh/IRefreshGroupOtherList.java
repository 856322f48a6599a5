package com.bm001.arena.basis.pullrefresh;

/**
 * 刷新非当前页面分组内信息
 * 分组内所有信息联动
 */
public interface IRefreshGroupOtherList {
    /**
     * Called so that the other lists of the same group update together.
     */
    public void refreshGroupOtherList();
}
