package com.bm001.arena.basis;

import com.bm001.arena.basis.holder.BaseHolder;

/**
 * 标题:ITabSwitchModeHome
 * 描述:tab切换模式的主页面
 */

public interface ITabSwitchModeHome {

    /**
     * Returns the page holder that belongs to the given tab event key.
     */
    public BaseHolder getPageHolder(String eventKey);
}
