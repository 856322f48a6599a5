package com.bm001.arena.cache;

import java.util.List;
import java.util.Map;

/**
 * Holder for one cached request. clazz is the type of data and of the elements of dataList.
 */
public class BusDataCacheItemConfig<T> {
    public Class<T> clazz;//数据对应的class
    public boolean isListData;
    public T data;
    public List<T> dataList;
    public String url;
    public Map<String, Object> param;
    public String dataCacheKey;
}
