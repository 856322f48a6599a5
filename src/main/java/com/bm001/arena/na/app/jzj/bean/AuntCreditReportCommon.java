package com.bm001.arena.na.app.jzj.bean;

/**
 * 信用报告的一个查询项
 */
public class AuntCreditReportCommon {
    public int itemId;
    public CommonBo commonBo;

    public static class CommonBo {
        /**
         * 1 正常
         */
        public Integer checkResult;
    }
}
