package com.bm001.arena.na.app.jzj.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.IAuntEditListData;

/**
 * 阿姨家庭成员
 */
public class AuntInfoFamilyMember implements IAuntEditListData {
    public String relation;
    public String name;
    public String age;
    public String phone;
    public String company;
    public String job;
    /**
     * 编辑页返回的删除标识
     */
    public transient boolean deleteFlag;

    @JSONField(serialize = false)
    @Override
    public String getDataName() {
        return name;
    }

    @JSONField(serialize = false)
    @Override
    public boolean isDelete() {
        return deleteFlag;
    }
}
