package com.bm001.arena.network.retrofit;

import java.util.List;

public class NetBaseResponseData<T> {
    public int pageNum, pageSize;
    public int totalCount;
    public List<T> dataList;

    /**
     * True when dataList is null or has no items.
     */
    public boolean isEmpty() {
        return dataList == null || dataList.isEmpty();
    }
}
