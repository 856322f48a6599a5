package com.bm001.arena.na.app.base.bean.home;

import java.util.List;

public class HomeApp {
    public HomeAppItem tree;
    /**
     * Nested HomeApp entries, so groups form a tree. Null until assigned.
     */
    public List<HomeApp> children;
    /**
     * 允许全屏
     */
    public boolean isFull = false;

    public boolean isFirst;
    public boolean isLast;
    public boolean isLastGroup;
}
