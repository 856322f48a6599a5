/*
 * Fixed record of one extra list row. Position, view type and holder are set by the constructor
 * and read through getters, so changing a row means creating a new instance.
 */
package com.bm001.arena.basis.pullrefresh;

/**
 * 列表里数据项之外的一行：所在位置（-1 为数据末尾）、视图类型、承载的 holder
 */
public class OtherViewItem {
    private final int position;
    private final int itemType;
    private final BaseViewHolder itemHolder;

    public OtherViewItem(int position, int itemType, BaseViewHolder itemHolder) {
        this.position = position;
        this.itemType = itemType;
        this.itemHolder = itemHolder;
    }

    public int getPosition() {
        return position;
    }

    public int getItemType() {
        return itemType;
    }

    public BaseViewHolder getItemHolder() {
        return itemHolder;
    }
}
