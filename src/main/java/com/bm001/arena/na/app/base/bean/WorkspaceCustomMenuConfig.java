package com.bm001.arena.na.app.base.bean;

import com.bm001.arena.na.app.base.bean.home.HomeAppItem;

import java.util.List;

public class WorkspaceCustomMenuConfig {
    public String groupName;
    public String appConfigName;
    /**
     * Null until assigned. No empty list is created here, so check before iterating.
     */
    public List<HomeAppItem> menuItems;

}
