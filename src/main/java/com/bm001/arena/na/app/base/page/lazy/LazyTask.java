package com.bm001.arena.na.app.base.page.lazy;

/**
 * 懒加载任务
 */
public class LazyTask {

    /**
     * 是否懒任务完成
     */
    public boolean mLazyFinish;
    /**
     * 某个懒加载的tab
     */
    public ILazyItem mLazyItem;
    /**
     * 懒加载配置
     */
    public LazyConfig mLazyConfig;

    /**
     * mLazyConfig stays null when the item is null or isNeedLazy returns null, and LazyFragment
     * then skips the task.
     */
    public LazyTask(ILazyItem lazyItem) {
        this.mLazyItem = lazyItem;
        if (lazyItem != null) {
            this.mLazyConfig = lazyItem.isNeedLazy();
        }

    }
}
