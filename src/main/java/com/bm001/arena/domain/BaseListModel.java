/*
 * Holds one page's items and the total across all pages; totalCount has no setter and stays 0
 * unless set outside these accessors.
 */
package com.bm001.arena.domain;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list answer: {dataList, totalCount}.
 */
public class BaseListModel<T> implements Serializable {
    private List<T> dataList;
    private int totalCount;

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
