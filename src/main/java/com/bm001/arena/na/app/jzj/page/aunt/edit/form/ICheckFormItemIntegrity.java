package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

/**
 * Returns void, so the implementer must record any result itself.
 */
public interface ICheckFormItemIntegrity {
    /**
     * 检查内容完整性
     */
    void check();
}
