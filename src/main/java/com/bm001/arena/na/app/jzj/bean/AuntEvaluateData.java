package com.bm001.arena.na.app.jzj.bean;

/**
 * 阿姨评价（客户评价、老师评价）
 */
public class AuntEvaluateData {
    public String headPhoto;
    public String commenterName;
    /**
     * 1 客户
     */
    public int commenterType;
    /**
     * 1 月嫂，2 育婴师，其他为通用
     */
    public int commentType;
    public String warning;
    public String addTime;
    public String content;
    public String imgUrls;
    public int babyCareScore;
    public int maternalCareScore;
    public int dailyScore;
    public int consultantScore;
    public int skillScore;
    public int responsibilityScore;
    public int workAttitudeScore;
    public int moralStandingScore;
}
