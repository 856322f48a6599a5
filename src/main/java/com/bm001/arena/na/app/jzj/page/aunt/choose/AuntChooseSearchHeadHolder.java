package com.bm001.arena.na.app.jzj.page.aunt.choose;

import com.bm001.arena.basis.holder.BaseHolder;

/**
 * 阿姨选择搜索框
 */
public class AuntChooseSearchHeadHolder extends BaseHolder {
    public AuntChooseSearchHeadHolder() {
    }

    @Override
    protected int getViewLayout() {
        // Returns 0, so this holder declares no layout resource of its own.
        return 0;
    }

    @Override
    protected void initViewConfig() {
    }

    @Override
    public void refreshView() {

    }
}
