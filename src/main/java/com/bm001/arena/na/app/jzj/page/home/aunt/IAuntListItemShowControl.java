package com.bm001.arena.na.app.jzj.page.home.aunt;

/**
 * Lets a row read the sort field of the list hosting it.
 */
public interface IAuntListItemShowControl {
    /**
     * 获取阿姨列表排序规则
     *
     * @return addTime、updateTime 或 distance，为空时按 updateTime 处理
     */
    String getSortField();
}
