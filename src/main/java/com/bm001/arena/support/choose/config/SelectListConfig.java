package com.bm001.arena.support.choose.config;

/**
 * Display options for a one-column list of filter items.
 */
public class SelectListConfig {

    // 是否需要选中勾选样式
    public boolean needSelectedTick;
    // 标题
    public String title;
    // 文案是否靠左显示
    public boolean textToLeft;

}
