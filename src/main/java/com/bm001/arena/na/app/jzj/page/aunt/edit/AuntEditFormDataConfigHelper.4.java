package com.bm001.arena.na.app.jzj.page.aunt.edit;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.cache.IBusDataPreCacheItem;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.bean.AuntPhotoVideo;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormGroupItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemTypeEnum;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormItemDataFull;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormItemDelete;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormItemValueDelete;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AuntEditFormDataConfigHelper implements IBusDataPreCacheItem {

    /**
     * 配置图片 /视频item
     */
    private static FormItemData configPhotoFataFormItem(String title, String field, String sort, Map<String, FormItemData> mFormItemDataMap, FormGroupItemData formGroupItemData, IFormItemDelete formItemDelete, IFormItemValueDelete formItemValueDelete) {
        final FormItemData formItemData = new FormItemData();
        formItemData.formType = FormItemTypeEnum.photo_or_video;
        formItemData.field = field;
        formItemData.title = title;
        // Stays hidden until settingPhotoSort finds its id in the order string.
        formItemData.visible = false;
        formItemData.formItemDelete = formItemDelete;
        formItemData.formItemValueDelete = formItemValueDelete;
        // Keyed by the sort id, the same token used in albumOrder, so settingPhotoSort can look
        // the item up from each token.
        mFormItemDataMap.put(sort, formItemData);

        // Runs after settingPhotoData so the empty-list check in removePhotoSortInfo sees the data
        // just filled; an empty category then drops its id from albumOrder.
        formItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
            @Override
            public void dataFull(FormItemData data, JSONObject object, String value) {
                settingPhotoData(data, object);
                removePhotoSortInfo(data, object, sort);
            }
        };
        formGroupItemData.mFormItemDataList.add(formItemData);
        return formItemData;
    }

    /**
     * 校验图片排序数据
     */
    private static String checkValid(AuntInfo auntInfo, String albumOrder) {
        final AuntPhotoVideo auntPhotoVideo = auntInfo.photoVideo;
        if (auntPhotoVideo != null && !TextUtils.isEmpty(albumOrder)) {
            // Each empty or null category has its id removed whether it is followed by a comma or
            // preceded by one, which covers the start, middle and end of the list.
            if (auntPhotoVideo.confinementMealPhotos == null || auntPhotoVideo.confinementMealPhotos.isEmpty()) {
                albumOrder = albumOrder.replace("6,", "");
                albumOrder = albumOrder.replace(",6", "");
            }
            if (auntPhotoVideo.bodyInspectionPhotos == null || auntPhotoVideo.bodyInspectionPhotos.isEmpty()) {
                albumOrder = albumOrder.replace("5,", "");
                albumOrder = albumOrder.replace(",5", "");
            }
            if (auntPhotoVideo.insurancePhotos == null || auntPhotoVideo.insurancePhotos.isEmpty()) {
                albumOrder = albumOrder.replace("4,", "");
                albumOrder = albumOrder.replace(",4", "");
            }
            if (auntPhotoVideo.workPhotos == null || auntPhotoVideo.workPhotos.isEmpty()) {
                albumOrder = albumOrder.replace("7,", "");
                albumOrder = albumOrder.replace(",7", "");
            }
            if (auntPhotoVideo.foodPhotos == null || auntPhotoVideo.foodPhotos.isEmpty()) {
                albumOrder = albumOrder.replace("8,", "");
                albumOrder = albumOrder.replace(",8", "");
            }
            if (auntPhotoVideo.cookingPhotos == null || auntPhotoVideo.cookingPhotos.isEmpty()) {
                albumOrder = albumOrder.replace("9,", "");
                albumOrder = albumOrder.replace(",9", "");
            }
            if (auntPhotoVideo.customerFeedbackPhotos == null || auntPhotoVideo.customerFeedbackPhotos.isEmpty()) {
                albumOrder = albumOrder.replace("10,", "");
                albumOrder = albumOrder.replace(",10", "");
            }
        }
        return albumOrder;
    }

    /**
     * 操作图片排序
     */
    private static void doActionPhotoSort(String albumOrder, FormItemData formItemData, List<FormItemData> formItemDataList, Map<String, FormItemData> mFormItemDataMap, FormGroupItemData formGroupItemData) {
        formItemData.value = albumOrder;
        settingPhotoSort(albumOrder, formItemDataList, mFormItemDataMap);
        // The refresh callback is optional; sort values are already set either way.
        if (formGroupItemData.formGroupRefrshItemSort != null) {
            formGroupItemData.formGroupRefrshItemSort.refreshItemSort();
        }
    }

    /**
     * 设置新的图片排序
     */
    private static void settingPhotoSort(String sortStr, List<FormItemData> formItemDataList, Map<String, FormItemData> mFormItemDataMap) {
        //先将排序标记恢复为列表中的位置，排序规则是按照formItemData.sort来排列的
        for (int i = 0; i < formItemDataList.size(); i++) {
            // Unlisted items fall back to their list position before listed ones get slot numbers.
            formItemDataList.get(i).sort = i;
        }
        final String[] split = sortStr.split(",");
        // Holds fields of preceding items already placed, so the tail pass below leaves them
        // alone.
        final Set<String> refreshFormItemData = new HashSet<>(2);
        int i = 0;
        for (; i < split.length; i++) {
            final FormItemData formItemData = mFormItemDataMap.get(split[i]);
            if (formItemData != null) {
                formItemData.visible = true;
                // Order slots are spaced by ten so the preceding item fits just before. For "3,1",
                // item 3 gets 10 and its preFormItemData 9; item 1 gets 20 and 19.
                formItemData.sort = (i + 1) * 10;
                if (formItemData.preFormItemData != null) {
                    formItemData.preFormItemData.sort = formItemData.sort - 1;
                    formItemData.preFormItemData.visible = true;
                    refreshFormItemData.add(formItemData.preFormItemData.field);
                }
            }
        }

        //给可见的排序设置序号后，将剩余的可排序标识到最后
        for (FormItemData formSortItemData : mFormItemDataMap.values()) {
            if (formSortItemData.preFormItemData != null) {
                if (!refreshFormItemData.contains(formSortItemData.preFormItemData.field)) {
                    // i now equals the token count, unmatched tokens included. With two tokens,
                    // unplaced preceding items below 30 move to 29, behind every listed slot.
                    if (formSortItemData.preFormItemData.sort < (i + 1) * 10) {
                        formSortItemData.preFormItemData.sort = (i + 1) * 10 - 1;
                    }
                }
            }
        }
    }

    /**
     * 图片为空时，从排序信息中清除该图片的排序编号
     */
    private static void removePhotoSortInfo(FormItemData data, JSONObject object, String sortStr) {
        // Only a non-empty List keeps the sort id; any other dataObj, null included, removes it.
        if (data.dataObj instanceof List) {
            List photoList = (List) data.dataObj;
            if (photoList != null && !photoList.isEmpty()) {
                return;
            }
        }
        // Edits albumOrder inside the passed object; nothing changes when photoVideo or albumOrder
        // is missing or empty.
        final JSONObject jsonObject = object.getJSONObject("photoVideo");
        if (jsonObject != null) {
            final String albumOrder = jsonObject.getString("albumOrder");
            if (!TextUtils.isEmpty(albumOrder)) {
                final String currentAlbumOrder = albumOrder.replace(sortStr + ",", "").replace("," + sortStr, "");
                jsonObject.put("albumOrder", currentAlbumOrder);
            }
        }
    }

    private static void fullFormItemValueToParentJsonObj(JSONObject object, String key, FormItemData formItemData, String itemValueStr) {
        JSONObject jsonObject;
        // Reuses an existing child object so fields already written there are kept.
        if (object.containsKey(key)) {
            jsonObject = object.getJSONObject(key);
        } else {
            jsonObject = new JSONObject();
            object.put(key, jsonObject);
        }
        jsonObject.put(formItemData.field, itemValueStr);
    }

}
