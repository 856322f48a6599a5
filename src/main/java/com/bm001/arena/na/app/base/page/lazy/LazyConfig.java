package com.bm001.arena.na.app.base.page.lazy;

/**
 * 懒加载配置
 */
public class LazyConfig {

    /**
     * 懒加载环节
     */
    public LazyStage mLazyStage;

    /**
     * The stage decides when LazyFragment calls lazy(). Only PAGE_RESUME is acted on.
     */
    public LazyConfig(LazyStage lazyStage) {
        this.mLazyStage = lazyStage;
    }
}
