/*
 * One page of visitors: the users on this page plus totalCount, a stored total that is not derived
 * from the size of dataList.
 */
package com.bm001.arena.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * Page of visitors.
 */
public class VisitorList implements Serializable {
    private List<UserInfo> dataList;
    private int totalCount;

    public List<UserInfo> getDataList() {
        return dataList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
