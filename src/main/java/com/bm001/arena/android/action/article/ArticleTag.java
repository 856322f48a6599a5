package com.bm001.arena.android.action.article;

import java.io.Serializable;

/**
 * 文章标签
 */
public class ArticleTag implements Serializable {

    public int id;
    public String name;

    public int num;
    public boolean checked;
}
