package com.bm001.arena.support.choose.config;

/**
 * 自定义数据输入处理器配置
 *
 */
public class CustomDataHandlerConfig {
    // 自定义输入
    public static final String TYPE_INPUT = "input";
    // 校验的值
    public String matchValue;
    // 提醒用户输入的文案 （一般自定义输入框）
    public String placeholder;
    // 标题
    public String title;
    // 标题加粗
    public boolean titleBold;
    // 标题颜色值
    public String titleColor;
    // 标题显示大小
    public int titleSize;
    // 标题显示位置 left | center（default） | right
    public String titleGravity;
    // 描述
    public String desc;
    // 描述颜色值
    public String descColor;
    // 描述显示大小
    public int descSize;
    // 描述显示位置 left | center（default） | right
    public String descGravity;
    // 自定义的输入类型
    public String type;
    // 值
    public String value;
    // 是否需要结束校验
    public boolean needFinishChecked = false;
    //  输入框 最大输入长度
    public int maxInputLength = -1;
    // 取消回调
    public Runnable cancelCallback;
}
