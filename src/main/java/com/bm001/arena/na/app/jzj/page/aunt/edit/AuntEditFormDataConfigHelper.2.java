package com.bm001.arena.na.app.jzj.page.aunt.edit;
import android.text.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.cache.IBusDataPreCacheItem;
import com.bm001.arena.data.BusDataOperationHandler;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.bean.AuntInfoFamilyMember;
import com.bm001.arena.na.app.jzj.bean.CompositeInfo;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.AuntFormCommonOptionType;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.FormMediaItem;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormGroupItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemTypeEnum;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormAddCustomLabelCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupCheckSave;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupFullData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupSaveCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupSaveFullData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormQueryDictionary;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormQueryDictionaryCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormSave;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.message.MessageManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuntEditFormDataConfigHelper implements IBusDataPreCacheItem {
    //表单通用选项类型
    public static AuntFormCommonOptionType mAuntFormCommonOptionType;
    //工种数据列表
    private static List<ChooseFilterItemData> mJobCategoryDataList;
    //复合场景数据列表
    private static List<ChooseFilterItemData> mCompositeList;
    //薪资档次数据列表
    private static List<ChooseFilterItemData> mSalaryLevel;
    //证书列表
    private static List<ChooseFilterItemData> mAuntCertList;
    //标签列表
    private static List<ChooseFilterItemData> mAuntLabelList;
    //来源方式列表
    private static List<ChooseFilterItemData> mSourceTypeList;
    //菜系列表
    private static List<ChooseFilterItemData> mCuisineTypeList;
    //表单验证接口
    private static IFormGroupCheckSave formGroupCheckSave;
    //表单全数据接口
    private static IFormGroupSaveFullData formGroupSaveFullData;

    private static void queryCompositeList(boolean showUI, IFormQueryDictionaryCallback queryDictionaryCallback) {
        queryAuntEditDictionary2(showUI, mCompositeList, 3, queryDictionaryCallback);
    }

    private static void queryCertList(boolean showUI, IFormQueryDictionaryCallback queryDictionaryCallback) {
        queryAuntEditDictionary2(showUI, mAuntCertList, 4, queryDictionaryCallback);
    }

    private static void queryLabelList(boolean showUI, IFormQueryDictionaryCallback queryDictionaryCallback) {
        queryAuntEditDictionary2(showUI, mAuntLabelList, 25, queryDictionaryCallback);
    }

    private static void querySourceTypeList(boolean showUI, IFormQueryDictionaryCallback queryDictionaryCallback) {
        queryAuntEditDictionary2(showUI, mSourceTypeList, 26, queryDictionaryCallback);
    }

    private static void queryCuisineTypeList(boolean showUI, IFormQueryDictionaryCallback queryDictionaryCallback) {
        queryAuntEditDictionary2(showUI, mCuisineTypeList, 36, queryDictionaryCallback);
    }

    /**
     * Sends the custom label to the server with customFlag 1. The list and the callback are
     * updated only when the response holds data. On failure nothing is shown and the callback is
     * never called.
     */
    public static void addCustomDataLabel(int type, String content, List<ChooseFilterItemData> dataList, IFormAddCustomLabelCallback callback) {
        //上传自定义数据到后台
        Map map = new HashMap<>(3);
        map.put("type", type);
        map.put("content", content);
        map.put("customFlag", 1);
        BizNetworkHelp.getInstance().postAsyncHttp(BasisConfigConstant.SERVER_URL + "/b/shoplibrary/add", map, CompositeInfo.class, new BizNetworkHelp.HttpCallBack<CompositeInfo>() {
            @Override
            public void onSuccess(SimpleResponseData<CompositeInfo> data) {
                if (data != null && data.data != null) {
                    ChooseFilterItemData itemData= new ChooseFilterItemData(data.data.content,data.data.id);
                    // The server returns customFlag as text, and only "1" marks the item as
                    // custom.
                    itemData.customFlag = "1".equals(data.data.customFlag);
                    if (dataList != null && dataList.size() > 0) {
                        // The new label goes in front of the last two entries so they stay at the
                        // end of the list. With 5 entries it is inserted at index 3, and with 2
                        // entries at index 0. A one-entry list gets it at index 0. A null or empty
                        // list is left unchanged, but the callback still receives the item.
                        dataList.add(dataList.size() == 1 ? 0 : dataList.size() - 2, itemData);
                    }
                    if (callback != null) {
                        callback.addFinish(itemData);
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    //保存阿姨请求
    private static void saveAuntInfo(String url, JSONObject auntInfoObject, FormGroupItemData data, IFormGroupSaveCallback saveFinishCallback) {
        // Only when editing, and only when the group carries its original AuntInfo, is the record
        // id put into the request. Otherwise no id is sent.
        if (!data.isSave) {
            //编辑
            AuntInfo auntInfo = (AuntInfo) data.orgData;
            if (auntInfo != null) {
                auntInfoObject.put("id", auntInfo.id);//阿姨id

            }
        }

        //登记需检查数据变更的地址
        BusDataOperationHandler.getInstance().addCheckDataModifyUrl("/jzj/AuntEdit", url);
        MessageManager.showProgressDialog("保存中...");
        BizNetworkHelp.getInstance().postAsyncHttp(BasisConfigConstant.SERVER_URL + url, auntInfoObject.toJavaObject(Map.class), AuntInfo.class, new BizNetworkHelp.HttpCallBack<AuntInfo>() {
            @Override
            public void onSuccess(SimpleResponseData<AuntInfo> responseData) {
                // The progress dialog is closed on every path, both success and failure.
                MessageManager.closeProgressDialog();
                if (responseData != null && responseData.data != null && responseData.isSuccess()) {
                    // saveFlag is set before the toast and the callback are posted to the main
                    // thread.
                    data.saveFlag = true;
                    UIUtils.runInMainThread(() -> {
                        UIUtils.showToastShort("保存" + data.name + "成功");

                        if (saveFinishCallback != null) {
                            // The bean goes through a JSON round trip so the callback gets a
                            // JSONObject rather than an AuntInfo.
                            saveFinishCallback.saveFinish(JSON.parseObject(JSON.toJSONString(responseData.data)));
                        }

                    });
                } else {
                    UIUtils.showToastShort(responseData != null && !TextUtils.isEmpty(responseData.msg) ? responseData.msg : "保存" + data.name + "失败，请重试");
                }
            }

            @Override
            public void onFailure() {
                MessageManager.closeProgressDialog();
                UIUtils.showToastShort("保存" + data.name + "失败，请重试");
            }
        });
    }

    private static void readAuntFormConstant() {
        ThreadManager.getLongPool().execute(() -> {
            // The check is repeated on the pool thread, so the refresh is skipped if another task
            // has filled the options in the meantime. An empty education list counts as not
            // loaded.
            if (mAuntFormCommonOptionType == null || mAuntFormCommonOptionType.education == null || mAuntFormCommonOptionType.education.size() == 0) {
                // refreshAuntCommonOptionCache is an instance method, so a throwaway instance is
                // created only to run it.
                new AuntEditFormDataConfigHelper().refreshAuntCommonOptionCache();
            }
        });
    }

    //读取阿姨编辑表单配置数据
    public static void readAuntEditConfigData(boolean showUI) {
        //阿姨表单最外层字典
        if (showUI) {
            if (mAuntFormCommonOptionType == null || mAuntFormCommonOptionType.education == null || mAuntFormCommonOptionType.education.size() == 0) {
                readAuntFormConstant();
            }
        }

        // Each result replaces the matching static list. The source-type and cuisine lists are not
        // preloaded here.
        queryJobCategory(false, queryList -> mJobCategoryDataList = queryList);
        queryCompositeList(false, queryList -> mCompositeList = queryList);
        querySalaryLevel(false, queryList -> mSalaryLevel = queryList);
        queryCertList(false, queryList -> mAuntCertList = queryList);
        queryLabelList(false, queryList -> mAuntLabelList = queryList);
    }

    /**
     * Only the first group gets isSave at group level. Every item in all five groups gets it in
     * the loop below.
     */
    public static List<FormGroupItemData> init(boolean isSave) {

        List<FormGroupItemData> list = new ArrayList<>(5);
        FormGroupItemData data = initIdentityForm();
        data.isSave = isSave;
        list.add(data);
        list.add(initJobInfoForm());
        list.add(initPersonalDataForm());
        list.add(initManpowerDataForm());
        list.add(initPhotoDataForm(isSave));


        //将isSave同步到每个item
        for (FormGroupItemData group : list) {
            for (FormItemData itemData : group.mFormItemDataList) {
                itemData.isSave = isSave;
            }
        }


        //item关联其所属的group
        for (FormGroupItemData group : list) {
            for (FormItemData itemData : group.mFormItemDataList) {
                itemData.formGroupItemData = group;
            }
        }

        return list;
    }

    //初始化 家庭成员
    public static FormGroupItemData initAuntFamliyMemberForm(boolean isSave) {
        FormGroupItemData formGroupItemData = new FormGroupItemData();
        formGroupItemData.name = isSave ? "添加家庭成员" : "编辑家庭成员";
        formGroupItemData.pageBtnName = "保存";
        formGroupItemData.isSave = isSave;

        FormItemData relationFormItemData = new FormItemData();
        relationFormItemData.formType = FormItemTypeEnum.select_grid;
        relationFormItemData.require = true;
        relationFormItemData.field = "relation";
        relationFormItemData.title = "关系";
        relationFormItemData.formQueryDictionary = new IFormQueryDictionary() {
            @Override
            public void query(IFormQueryDictionaryCallback queryDictionaryCallback) {

                // If the common options are not loaded yet, this returns without calling the
                // callback, so the grid receives no data.
                if (mAuntFormCommonOptionType == null || mAuntFormCommonOptionType.familyMemberList == null) {
                    return;
                }
                List<ChooseFilterItemData> list = new ArrayList<>(mAuntFormCommonOptionType.familyMemberList.size());
                for (String familyMember : mAuntFormCommonOptionType.familyMemberList) {
                    // The relation text is used as both the label and the value.
                    ChooseFilterItemData needCheckedTick = new ChooseFilterItemData(familyMember, familyMember);
                    needCheckedTick.needCheckedTick = true;
                    list.add(needCheckedTick);
                }

                queryDictionaryCallback.finish(list);
            }
        };
        formGroupItemData.mFormItemDataList.add(relationFormItemData);

        FormItemData nameFormItemData = new FormItemData();
        nameFormItemData.formType = FormItemTypeEnum.input;
        nameFormItemData.require = true;
        nameFormItemData.field = "name";
        nameFormItemData.title = "姓名";
        nameFormItemData.hint = "请输入姓名";
        nameFormItemData.needRightIcon = false;
        formGroupItemData.mFormItemDataList.add(nameFormItemData);

        FormItemData phoneFormItemData = new FormItemData();
        phoneFormItemData.formType = FormItemTypeEnum.input;
        phoneFormItemData.field = "phone";
        phoneFormItemData.title = "联系电话";
        phoneFormItemData.hint = "请输入联系电话";
        phoneFormItemData.showInputType = 2;
        phoneFormItemData.maxLength = 30;
        phoneFormItemData.needRightIcon = false;

        formGroupItemData.mFormItemDataList.add(phoneFormItemData);

        FormItemData companyFormItemData = new FormItemData();
        companyFormItemData.formType = FormItemTypeEnum.input;
        companyFormItemData.field = "company";
        companyFormItemData.title = "工作单位";
        companyFormItemData.hint = "请输入工作单位";
        companyFormItemData.maxLength = 30;
        companyFormItemData.needRightIcon = false;
        formGroupItemData.mFormItemDataList.add(companyFormItemData);

        FormItemData jobFormItemData = new FormItemData();
        jobFormItemData.formType = FormItemTypeEnum.input;
        jobFormItemData.field = "job";
        jobFormItemData.title = "职务";
        jobFormItemData.hint = "请输入职务";
        jobFormItemData.maxLength = 30;
        jobFormItemData.needRightIcon = false;
        formGroupItemData.mFormItemDataList.add(jobFormItemData);


        formGroupItemData.formGroupFullData = new IFormGroupFullData() {
            @Override
            public void fullData(String fullType, Object data) {
                // For null data this returns early, so no UI refresh happens either.
                if (data == null) {
                    return;
                }
                switch (fullType) {
                    case "fullShow":
                        // fullShow expects an AuntInfoFamilyMember, and any other type throws
                        // ClassCastException. Other fullType values change nothing but still
                        // trigger the refresh.
                        AuntInfoFamilyMember familyMember = (AuntInfoFamilyMember) data;
                        formGroupItemData.orgData = familyMember;
                        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(familyMember));
                        //回显已有数据
                        for (FormItemData item : formGroupItemData.mFormItemDataList) {
                            // Items without a field are skipped. A field missing from the JSON
                            // gives null for both value and orgValue.
                            if (TextUtils.isEmpty(item.field)) {
                                continue;
                            }
                            item.value = jsonObject.getString(item.field);
                            item.orgValue = jsonObject.getString(item.field);
                        }

                        // Data that was loaded back into the form counts as already saved.
                        formGroupItemData.saveFlag = true;
                        break;

                }

                //通知ui刷新
                if (formGroupItemData.formRefreshData != null) {
                    formGroupItemData.formRefreshData.refreshFormData();
                }
            }
        };

        // The static handlers are copied when the group is built, so assigning them later does not
        // reach this group.
        formGroupItemData.formGroupCheckSave = formGroupCheckSave;
        formGroupItemData.formGroupSaveFullData = formGroupSaveFullData;
        formGroupItemData.formSave = new IFormSave() {
            @Override
            public void save(FormGroupItemData curFormGroupItemData, IFormGroupSaveCallback saveFinishCallback) {
                // Nothing is sent to the network here; the merged data goes straight to the
                // callback. formGroupSaveFullData must be set before save, or this throws
                // NullPointerException.
                saveFinishCallback.saveFinish(formGroupItemData.formGroupSaveFullData.saveFullData(null, curFormGroupItemData));

            }
        };
        return formGroupItemData;
    }

    private static void fullDataBySkills(FormItemData itemData, JSONObject auntInfoObject, Object v) {
        //技能Form组，组数据全部在 skills上
        fullDataToNodeObj("skills", itemData, auntInfoObject, v);
    }

    private static void fullDataByIdentity(FormItemData itemData, JSONObject auntInfoObject, Object v) {
        //identity组，组数据全部在identity上
        fullDataToNodeObj("identity", itemData, auntInfoObject, v);
    }

    private static void fullDataByDetail(FormItemData itemData, JSONObject auntInfoObject, String v) {
        //detail组，组数据全部在detail上
        fullDataToNodeObj("detail", itemData, auntInfoObject, v);
    }

    /**
     * The nested node is created on first use and reused after that. Writing the same field again
     * overwrites the earlier value.
     */
    private static void fullDataToNodeObj(String nodeName, FormItemData itemData, JSONObject auntInfoObject, Object v) {
        JSONObject nodeObj;
        if (auntInfoObject.containsKey(nodeName)) {
            nodeObj = auntInfoObject.getJSONObject(nodeName);
        } else {
            nodeObj = new JSONObject();
            auntInfoObject.put(nodeName, nodeObj);
        }
        nodeObj.put(itemData.field, v);

    }

    private static void fullListDataToNodeObj(String nodeName, FormItemData itemData, JSONObject auntInfoObject, List list) {
        // An empty or null list adds nothing and does not create the node.
        if (list == null || list.size() == 0) {
            return;
        }
        JSONArray nodeArray;
        if (auntInfoObject.containsKey(nodeName)) {
            nodeArray = auntInfoObject.getJSONArray(nodeName);
        } else {
            nodeArray = new JSONArray();
            auntInfoObject.put(nodeName, nodeArray);
        }
        // Items are appended, so filling the same node twice duplicates entries.
        nodeArray.addAll(list);
    }

    private static void settingPhotoData(FormItemData itemData, JSONObject auntInfoObject) {
        JSONObject nodeObj;
        // The photoVideo node is created even when dataObj is not a List.
        if (auntInfoObject.containsKey("photoVideo")) {
            nodeObj = auntInfoObject.getJSONObject("photoVideo");
        } else {
            nodeObj = new JSONObject();
            auntInfoObject.put("photoVideo", nodeObj);
        }
        if (itemData.dataObj instanceof List) {
            List<FormMediaItem> dataObj = (List<FormMediaItem>) itemData.dataObj;
            List<String> photos = new ArrayList<>();
            // The photos field is split into "photos" and "videos". Both keys are written even
            // when empty, replacing earlier values.
            if ("photos".equals(itemData.field)) {

                List<String> videos = new ArrayList<>();
                for (FormMediaItem item : dataObj) {
                    if (item.isAddBtn) {
                        continue;
                    }

                    // Add buttons and any URL not starting with "http" are left out of the
                    // request.
                    if (TextUtils.isEmpty(item.url) || !item.url.startsWith("http")) {
                        continue;
                    }

                    if (item.isVideo) {
                        videos.add(item.url);
                    } else {
                        photos.add(item.url);
                    }

                }
                nodeObj.put("photos", photos);
                nodeObj.put("videos", videos);
                return;
            }
            if ("introduceVideos".equals(itemData.field)) {

                List<String> videos = new ArrayList<>();
                for (FormMediaItem item : dataObj) {
                    if (item.isAddBtn) {
                        continue;
                    }

                    // The intro-video field keeps only video items; photos placed in it are
                    // dropped.
                    if (!item.isVideo) {
                        continue;
                    }

                    if (TextUtils.isEmpty(item.url) || !item.url.startsWith("http")) {
                        continue;
                    }

                    videos.add(item.url);

                }
                //简介视频
                nodeObj.put(itemData.field, videos);
                return;
            }


            // For any other field, images and videos alike are stored under the item's own field
            // name.
            for (FormMediaItem item : dataObj) {
                if (item.isAddBtn) {
                    continue;
                }

                if (TextUtils.isEmpty(item.url) || !item.url.startsWith("http")) {
                    continue;
                }

                photos.add(item.url);

            }
            nodeObj.put(itemData.field, photos);

        }
    }
}
