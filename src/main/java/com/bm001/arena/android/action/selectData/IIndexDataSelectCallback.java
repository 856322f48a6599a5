package com.bm001.arena.android.action.selectData;

/**
 * Receives a tapped name row. Header rows have no click listener, so they never reach it.
 */
public interface IIndexDataSelectCallback {
    void selected(IndexDataItem indexDataItem);
}
