package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.na.app.jzj.page.aunt.edit.AuntEditFormHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单数据配置分组
 */
public class FormGroupItemData {
    public String name;
    public Object orgData;

    /**
     * Items of this group. Starts as an empty list, never null; 10 is only the initial capacity.
     */
    public List<FormItemData> mFormItemDataList = new ArrayList<>(10);
    public AuntEditFormHolder auntEditFormHolder;

    // 组内部相关属性
    public boolean isSave;
    public boolean saveFlag;

    public String pageBtnName;
    public int usedGroupId;
    public boolean enableSort;
    public boolean showFlag;
    /**
     * Starts as an empty object, so callers can put extra values without a null check.
     */
    public JSONObject otherValues = new JSONObject();

    // 组操作回调
    public IFormGroupCheckSave formGroupCheckSave;
    public IFormGroupSaveFullData formGroupSaveFullData;
    public IFormGroupFullData formGroupFullData;
    public IFormGroupRefrshItemSort formGroupRefrshItemSort;
    public IFormGroupRefrshItemShow formGroupRefrshItemShow;
    public IFormRefreshData formRefreshData;
    public IFormSave formSave;
}
