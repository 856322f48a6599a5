package com.bm001.arena.ui.controller.callback;

import com.bm001.arena.map.bean.ResponseBeanGetLocation;

/**
 * Receives the address the user picked; implementations get the location bean as the single
 * argument.
 */
public interface ChooseAddressCallback {

    /**
     * @param bean  选择的地址
     */
    void choose(ResponseBeanGetLocation bean);
}
