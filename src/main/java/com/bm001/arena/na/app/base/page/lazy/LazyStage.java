package com.bm001.arena.na.app.base.page.lazy;

/**
 * 懒加载环节
 */
public enum LazyStage {
    /**
     * 在fragment resume环节加载
     */
    PAGE_RESUME
}
