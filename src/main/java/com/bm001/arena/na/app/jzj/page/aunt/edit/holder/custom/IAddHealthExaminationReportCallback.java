package com.bm001.arena.na.app.jzj.page.aunt.edit.holder.custom;

import com.bm001.arena.na.app.jzj.bean.AuntHealthExaminationData;

/**
 * 新增体检报告完成
 */
public interface IAddHealthExaminationReportCallback {
    /**
     * Receives the report entered in the popup before it has a server id.
     * FormHealthExaminationHolder uploads it and fills in the id on success.
     */
    void finish(AuntHealthExaminationData healthExaminationData);
}
