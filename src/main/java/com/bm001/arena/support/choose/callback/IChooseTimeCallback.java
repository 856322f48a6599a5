package com.bm001.arena.support.choose.callback;

/**
 * 时间选择回调
 */
public interface IChooseTimeCallback {

    /**
     * Does nothing by default; override only when clearing must be handled.
     */
    default void clear() {
    }

    void selected(String startTime, String endTime);
}
