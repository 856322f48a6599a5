package com.bm001.arena.support.choose.config;

/**
 * 过滤项数据
 *
 */
public class ChooseFilterItemData {

    // 显示的名称
    public String text;
    // 选择的值
    public String value;
    // 标记是否需要勾选(单选或者多选 a,b,c)，不需要勾选（单选列表、滑轮选择框）
    public boolean needCheckedTick = false;
    // 是否选择
    public boolean checked = false;
    // 标记是否是自定义数据（时间日期、开始日期、结束日期、自定义输入）
    public boolean customFlag;
    // 下一级项
    public ChooseFilterItemData nextItem;
    // 除了主键key, text、value之外，其它的值
    public Object otherValue;
    // 分组id
    public int gourpId;
    // 标记是否输入框
    public boolean inputAddFlag;

    /**
     * Fields start empty: text and value are null, gourpId is 0, and there is no next item.
     */
    public ChooseFilterItemData() {
    }

    /**
     * Leaves gourpId at 0 and both flags false; use the three-argument form for grouped items.
     */
    public ChooseFilterItemData(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public ChooseFilterItemData(String text, String value, int gourpId) {
        this.text = text;
        this.value = value;
        this.gourpId = gourpId;
    }
}
