package com.bm001.arena.domain.model;

import java.util.List;

/**
 * Visitor summary with one page of entries plus counts; all three fields can be null when not
 * filled.
 */
public class Visitor {

    private List<VisitorVo> dataList;
    /**
     * Boxed Integers, so an absent count reads as null, not zero.
     */
    private Integer todayVisitorNum;
    private Integer totalCount;

    public List<VisitorVo> getDataList() {
        return dataList;
    }

    public void setDataList(List<VisitorVo> dataList) {
        this.dataList = dataList;
    }

    public Integer getTodayVisitorNum() {
        return todayVisitorNum;
    }

    public void setTodayVisitorNum(Integer todayVisitorNum) {
        this.todayVisitorNum = todayVisitorNum;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
