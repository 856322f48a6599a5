package com.bm001.arena.ui.dialog.params;

/**
 * Request body for reporting a user or a single post; dynamicId identifies the post when one is
 * reported.
 */
public class ReportParams {
    private String targetUserCode;//被举报人用户code
    private String reportType;//举报类型
    private String dynamicId;
    //报告举报用户/举报动态
    public ReportParams(String targetUserCode,String reportType,String dynamicId){
        this.targetUserCode=targetUserCode;
        this.reportType=reportType;
        this.dynamicId=dynamicId;
    }


    public String getTargetUserCode() {
        return targetUserCode;
    }

    public void setTargetUserCode(String targetUserCode) {
        this.targetUserCode = targetUserCode;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }
}
