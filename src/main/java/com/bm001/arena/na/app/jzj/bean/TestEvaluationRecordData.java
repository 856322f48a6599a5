package com.bm001.arena.na.app.jzj.bean;

public class TestEvaluationRecordData {


    public String id;

    public String color;

    public String logo;

    public String paperName;

    public String result;

    /**
     * showFlag, sortId and score are boxed, so each may be null. Check before unboxing.
     */
    public Integer showFlag;

    public Integer sortId;

    public Integer score;
    public String name;
    public String phone;
    public String addTime;
    public String paperId;
    public String auntId;
}
