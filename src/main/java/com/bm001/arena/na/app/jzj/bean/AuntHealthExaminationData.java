package com.bm001.arena.na.app.jzj.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.IAuntEditListData;

import java.util.List;

/**
 * 体检报告
 */
public class AuntHealthExaminationData implements IAuntEditListData {
    public String id;
    public String reportName;
    public String reportUrl;
    /**
     * 体检日期（毫秒）
     */
    public String inspectionDate;
    public List<String> imgUrlList;
    /**
     * 1 手动上传，其余为体检订单同步
     */
    public Integer source;
    /**
     * 1 在简历中展示
     */
    public Integer auntShowFlag;
    public transient boolean deleteFlag;
    public transient boolean isLast;
    public transient int total;
    public transient String themeColor;

    @JSONField(serialize = false)
    @Override
    public String getDataName() {
        return id;
    }

    @JSONField(serialize = false)
    @Override
    public boolean isDelete() {
        return deleteFlag;
    }
}
