package com.bm001.arena.na.app.base.page.lazy;

/**
 * Implemented by an item that a LazyFragment loads on demand through a LazyTask.
 */
public interface ILazyItem {

    /**
     * 执行lazy加载数据
     */
    void lazy();

    /**
     * 是否需要lazy
     *
     * @return
     */
    LazyConfig isNeedLazy();
}
