package com.bm001.arena.android.action.article;

import java.util.List;

/**
 * Field-only holder; state, cate and privateShareFlag are ints, so they read 0 when never set.
 */
class ArticleInfo {

    public String addTime;
    public String clientId;
    public String companyCode;
    public String content;
    public String coverImg;
    public String description;
    public String id;

    public int state;
    public String title;
    public String updateTime;
    public String userId;
    public String shopCode;
    public String url;
    public String officialId;
    public String cateName;
    public int cate;

    public List<ArticleTag> cateVos;
    public List<Integer> cateIds;
    public int privateShareFlag;
}
