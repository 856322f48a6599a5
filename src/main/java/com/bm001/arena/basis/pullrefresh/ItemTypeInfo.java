/*
 * Mutable pair of a view type value and the list position it applies to.
 */
package com.bm001.arena.basis.pullrefresh;

/**
 * 自定义条目类型描述：类型值与所在位置
 */
public class ItemTypeInfo {
    public int itemType;
    public int position;

    public ItemTypeInfo(int itemType, int position) {
        this.itemType = itemType;
        this.position = position;
    }
}
