package com.bm001.arena.na.app.base.bean.home;

import java.util.List;

public class HomeAppData {
    /**
     * Top-level entries of the HomeApp tree. Null until assigned.
     */
    public List<HomeApp> treeContainer;

}
