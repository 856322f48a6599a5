/*
 * Holder for one top navigation entry of a list page: its label, its id and a count.
 */
package com.bm001.arena.na.app.jzj.page.home.fragment;

/**
 * 列表页顶部的分类导航项
 */
public class PageNavData {
    public String name;
    public int id;
    public int number;

    public PageNavData(String name, int id, int number) {
        this.name = name;
        this.id = id;
        this.number = number;
    }
}
