package com.bm001.arena.na.app.jzj.page.aunt.edit;

import com.alibaba.fastjson.JSON;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.IAuntEditListData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemData;

import java.util.ArrayList;
import java.util.List;

public class AuntEditHelper {
    /**
     * Adds or removes itemData in formItem.dataObj, creating that list on first use. It then
     * pushes the list to the adapter and stores it as JSON in formItem.value.
     */
    public static void editListData(FormItemData formItem, IAuntEditListData itemData, boolean isList, RecyclerViewAdapter adapter) {
        List dataList;
        if (formItem.dataObj != null) {
            dataList = (List) formItem.dataObj;
        } else {
            dataList = new ArrayList(1);
            formItem.dataObj = dataList;
        }
        // A delete drops every entry whose getDataName equals itemData's, so duplicate names are
        // removed together.
        if (itemData.isDelete()) {
            List tmpList = new ArrayList(dataList.size());
            for (Object obj : dataList) {
                IAuntEditListData auntEditListData = (IAuntEditListData) obj;
                if (!auntEditListData.getDataName().equals(itemData.getDataName())) {
                    tmpList.add(auntEditListData);
                }
            }
            dataList.clear();
            dataList.addAll(tmpList);
        } else {
            // New entries go to the front of the list.
            dataList.add(0, itemData);
        }
        adapter.updateData(dataList);
        formItem.value = JSON.toJSONString(dataList);
    }
}
