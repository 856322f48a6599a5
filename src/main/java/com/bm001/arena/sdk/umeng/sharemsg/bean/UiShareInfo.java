package com.bm001.arena.sdk.umeng.sharemsg.bean;

/**
 * Share data from RN plus the choice of native share UI and a target platform: the same share info
 * the H5 bridge reads (ui.controller.bean.UiShareInfo), under the name the RN share module imports.
 */
public class UiShareInfo extends com.bm001.arena.ui.controller.bean.UiShareInfo {
}
