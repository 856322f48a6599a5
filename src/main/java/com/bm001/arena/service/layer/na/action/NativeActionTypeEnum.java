package com.bm001.arena.service.layer.na.action;

/**
 * Selects the action for openAction; its parameters travel in actionParam.
 */
public enum NativeActionTypeEnum {
    AUNT_SHARE_POPUP, //打开阿姨分享弹框，params：templateSng-模板Sng／commonService－招聘平台套餐实例模块
    CHECK_EXIST_LELINK_PUSH,
    CHOOSE_ADDRESS,
    CALL_RECORD_AUDIO,
}
