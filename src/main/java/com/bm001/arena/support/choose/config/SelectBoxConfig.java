package com.bm001.arena.support.choose.config;

import java.util.List;

/**
 * Select box settings. By default there are three items per row, multiple selection and an OK
 * button. A maxSelectSize of 0 or -1 means no limit.
 */
public class SelectBoxConfig {

    // 单选
    public static final int SELECT_TYPE_SINGLE = 0;
    // 多选
    public static final int SELECT_TYPE_MULTIPLE = 1;

    // 每行显示个数
    public int lineShowNum = 3;
    // 最大选择个数
    public int maxSelectSize;
    // 标题
    public String title;
    // 是否需要前置校验
    public boolean needCheckPre;
    // 是否需要长按
    public boolean needLongPress;
    // 是否需要勾选样式
    public boolean needSelectedTick;
    // 选择类型  0：单选 | 1：多选（默认）
    public int selectType = SELECT_TYPE_MULTIPLE;
    // 是否需要底部确定按钮
    public boolean needOkBtn = true;
    // 自定义数据处理配置
    public List<CustomDataHandlerConfig> mCustomDataHandlerConfigs;
}
