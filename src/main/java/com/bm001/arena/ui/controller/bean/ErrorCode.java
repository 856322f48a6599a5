package com.bm001.arena.ui.controller.bean;

/**
 * Error codes returned to H5 callers; values are negative except the default, which is 0.
 */
public enum ErrorCode {

    DEFAULT_ERROR(0, "默认类型错误"),
    PARAM_ERROR(-101, "接口参数错误"),
    PARAM_FORMAT_ERROR(-102, "接口"),
    SECURITY_DEVICE_ERROR(-103, "应用权限获取错误"),
    LOCATION_ERROR(-120, "定位出错"),
    POISEARCH_ERROR(-121, "无搜索结果"),
    WXAPPID_ERROR(-122,"payInfo传入APPID和应用内置APPID不一致")

    ;

    private int code = 0;
    private String message = null;


    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
