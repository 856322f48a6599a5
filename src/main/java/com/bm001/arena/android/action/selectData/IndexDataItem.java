package com.bm001.arena.android.action.selectData;

public class IndexDataItem implements Comparable<IndexDataItem> {
    // 分组key，isTag 表示这条记录是否是分组标签
    public String tag;
    public boolean isTag;
    // 真实的   值
    public String name;
    public String desc;

    public IndexDataItem() {
    }

    /**
     * Builds a group header row that carries only the tag and has isTag set.
     */
    public IndexDataItem(String tag) {
        this.tag = tag;
        this.isTag = true;
    }

    /**
     * Orders by tag only, so a stable sort keeps names in their input order within one tag.
     */
    @Override
    public int compareTo(IndexDataItem indexDataItem) {
        return this.tag.compareTo(indexDataItem.tag);
    }
}
