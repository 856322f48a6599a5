package com.bm001.arena.support.choose.callback;

/**
 * 下拉多选回调
 */
public interface ISelectMenuCallback {

    /**
     * Delivers the chosen value as a single string.
     */
    void selectFinish(String value);

}
