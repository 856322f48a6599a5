package com.bm001.arena.na.app.jzj.page.search;

import com.alibaba.fastjson.JSONObject;

/**
 *
 * 搜索页面的参数
 */
public class SearchPageConfig {
    /**
     * 搜索历史的缓存key,分不同业务入
     */
    public String searchHistoryCacheKey;

    /**
     *  搜索的接口
     */
    public String queryUrl;

    /**
     * 搜索的key
     */
    public String keyWordSearchField;

    /**
     * 列表数据的类型
     */
    public Class dataClass;

    /**
     * 搜索框提示语
     */
    public String searchInputHint;

    /**
     * 默认的搜索参数
     */
    public JSONObject param=new JSONObject();
}
