package com.bm001.arena.na.app.jzj.bean;

import java.util.List;

/**
 * 信用报告（/b/report/queryCreditByIdCard）
 */
public class AuntCreditReport {
    public List<AuntCreditReportCommon> apiBillPoList;
}
