package com.bm001.arena.na.app.jzj.page.aunt.edit;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.cache.IBusDataPreCacheItem;
import com.bm001.arena.data.BusDataOperationHandler;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.AuntFormCommonOptionType;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormGroupItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemTypeEnum;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormAddCustomLabel;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormAddCustomLabelCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupCheckSave;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupFullData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupSaveCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupSaveFullData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormItemDataFull;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormQueryDictionary;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormQueryDictionaryCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormSave;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormTextInputCheckDataValid;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormTextInputClickCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormTextInputClickLaterRefresh;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.setting.BooleanFormItemValueSetting;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.setting.StringFormItemValueSetting;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.setting.StringListFormItemValueSetting;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.setting.TimeFormItemValueSetting;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.support.choose.ChooseSupportHelper;
import com.bm001.arena.support.choose.callback.IChooseSingleDataCallback;
import com.bm001.arena.support.choose.callback.IChooseTimeCallback;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.support.choose.config.ChooseTimeTypeEnum;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.number.NumberUtil;
import com.bm001.arena.util.time.DateUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the "求职信息" form group. The option dictionaries are static and shared by every group this
 * class builds. Each one stays null until its query returns.
 */
public class AuntEditFormDataConfigHelper implements IBusDataPreCacheItem {
    public static AuntFormCommonOptionType mAuntFormCommonOptionType;
    private static List<ChooseFilterItemData> mAuntLabelList;
    private static List<ChooseFilterItemData> mJobCategoryDataList;
    private static List<ChooseFilterItemData> mCompositeList;
    private static List<ChooseFilterItemData> mCuisineTypeList;
    private static IFormGroupCheckSave formGroupCheckSave;
    private static IFormGroupSaveFullData formGroupSaveFullData;

    /**
     * Returns a new group on each call. It also starts prefetching job categories, composite
     * skills and cuisines into the static caches, so a later dictionary query can answer at once.
     */
    private static FormGroupItemData initJobInfoForm() {
        FormGroupItemData jobInfoForm = new FormGroupItemData();
        jobInfoForm.name = "求职信息";
        jobInfoForm.pageBtnName = "下一步";

        FormItemData intension = new FormItemData();
        intension.formType = FormItemTypeEnum.select_grid;
        intension.needMulitChoose = true;
        intension.require = true;
        intension.neetMarringTop = true;
        intension.field = "jobIntensionsList";
        intension.title = "类型";
        intension.formItemValueSetting = new StringListFormItemValueSetting() {
            @Override
            protected List<String> getDataList(AuntInfo auntInfo) {
                return auntInfo.jobIntensionsList;
            }
        };
        intension.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
            @Override
            public void dataFull(FormItemData formItemData, JSONObject saveData, String value) {
                List<String> realValue = new ArrayList<>();
                // A comma-separated value becomes a list. "a,b" gives [a, b] and "a" gives [a],
                // while an empty string gives an empty list. The comma case returns a fixed-size
                // list backed by the split array. value must not be null, because contains is
                // called on it first.
                if(value.contains(",")){
                    realValue = Arrays.asList(value.split(","));
                }else if(!TextUtils.isEmpty(value)){
                    realValue.add(value);
                }
                saveData.put(formItemData.field, realValue);
            }
        };

        // This prefetch only fills the cache. The form query below either uses the cached list or
        // fetches it again.
        queryJobCategory(true, new IFormQueryDictionaryCallback() {
            @Override
            public void finish(List<ChooseFilterItemData> list) {
                mJobCategoryDataList = list;
            }
        });
        intension.formQueryDictionary =  new IFormQueryDictionary() {
            @Override
            public void query(IFormQueryDictionaryCallback queryDictionaryCallback) {
                // A non-null cache is served without a network call. An empty list also counts as
                // cached.
                if (mJobCategoryDataList != null) {
                    queryDictionaryCallback.finish(mJobCategoryDataList);
                    return;
                }
                queryJobCategory(true, new IFormQueryDictionaryCallback() {
                    @Override
                    public void finish(List<ChooseFilterItemData> list) {
                        mJobCategoryDataList = list;
                        queryDictionaryCallback.finish(mJobCategoryDataList);
                    }
                });
            }
        };
        jobInfoForm.mFormItemDataList.add(intension);

        FormItemData scheduleDescInput = new FormItemData();
        scheduleDescInput.formType = FormItemTypeEnum.input_desc;
        scheduleDescInput.field = "scheduleContent";
        scheduleDescInput.title = "档期描述";
        scheduleDescInput.hint = "输入如：9月以外都可接(最多只能输入50个字符)";
        scheduleDescInput.needRightIcon = false;
        scheduleDescInput.maxLength = 50;
        scheduleDescInput.formTextInputCheckDataValid = new IFormTextInputCheckDataValid() {

            @Override
            public boolean checkDataValid(String content) {
                // The field is optional, so empty input passes. The 50-character limit matches
                // maxLength on the item.
                if (TextUtils.isEmpty(content)) {
                    return true;
                }
                if (content.length() > 50) {
                    UIUtils.showToastShort("档期描述最多只能输入50个字符");
                    return false;
                }
                return true;
            }
        };
        jobInfoForm.mFormItemDataList.add(scheduleDescInput);

        FormItemData scheduleSetting = new FormItemData();
        scheduleSetting.formType = FormItemTypeEnum.input;
        scheduleSetting.field = "existSchedule";
        scheduleSetting.title = "档期设置";
        scheduleSetting.value = "未设置";
        // This row is a link to the schedule page. Its "已设置"/"未设置" text is display text and is not
        // checked on save.
        scheduleSetting.needCheckSave = false;
        scheduleSetting.enableInput = false;
        scheduleSetting.formTextInputClickCallback = new IFormTextInputClickCallback() {

            @Override
            public void click(FormItemData formItemData, TextView etInput, IFormTextInputClickLaterRefresh refreshEtData) {
                ((Runnable) () -> {
                    RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                    // If no RN service is registered, the click does nothing.
                    if (rnService == null) return;
                    Map<String, Object> param = new HashMap<>(1);
                    AuntInfo auntInfo = (AuntInfo) formItemData.formGroupItemData.orgData;
                    // A new aunt has no orgData, so the page opens without an id.
                    if (auntInfo != null) {
                        param.put("readAuntId", auntInfo.id);
                    }
                    // The "schedulingList" flag is set before the page opens, so it is already in
                    // place while the page is in use.
                    BusDataOperationHandler.getInstance().addDataModifgFlag("schedulingList");
                    rnService.requestOpenPage("schedulingList", "档期表", param);
                }).run();
            }
        };
        jobInfoForm.mFormItemDataList.add(scheduleSetting);

        FormItemData platformServiceList = new FormItemData();
        platformServiceList.formType = FormItemTypeEnum.select_grid;
        platformServiceList.field = "platformServiceList";
        platformServiceList.title = "辅助服务";
        platformServiceList.needMulitChoose = true;
        platformServiceList.formItemValueSetting = new StringListFormItemValueSetting() {

            @Override
            protected List<String> getDataList(AuntInfo auntInfo) {
                return auntInfo.platformServiceList;
            }
        };
        platformServiceList.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
            @Override
            public void dataFull(FormItemData formItemData, JSONObject saveData, String value) {
                List<String> realValue = new ArrayList<>();
                if(value.contains(",")){
                    realValue = Arrays.asList(value.split(","));
                }else if(!TextUtils.isEmpty(value)){
                    realValue.add(value);
                }
                saveData.put(formItemData.field, realValue);
            }
        };

        platformServiceList.formQueryDictionary = new IFormQueryDictionary() {
            @Override
            public void query(IFormQueryDictionaryCallback formQueryDictionaryCallback) {
                // If the common options are not loaded yet, the callback is never invoked.
                if(mAuntFormCommonOptionType == null || mAuntFormCommonOptionType.platformServiceList == null){
                    return;
                }
                List<ChooseFilterItemData> list = new ArrayList<>(mAuntFormCommonOptionType.platformServiceList.size());
                for (String item : mAuntFormCommonOptionType.platformServiceList) {
                    // Text and value are both the raw option string.
                    ChooseFilterItemData chooseFilterItemData = new ChooseFilterItemData(item, item);
                    chooseFilterItemData.needCheckedTick = true;
                    list.add(chooseFilterItemData);
                }
                formQueryDictionaryCallback.finish(list);
            }
        };
        jobInfoForm.mFormItemDataList.add(platformServiceList);

        FormItemData scheduleOpen = new FormItemData();
        scheduleOpen.formType = FormItemTypeEnum.switch_btn;
        scheduleOpen.field = "scheduleShowFlag";
        scheduleOpen.title = "档期展示到简历";
        scheduleOpen.desc = "展示";
        scheduleOpen.enableInput = false;
        scheduleOpen.formItemValueSetting = new BooleanFormItemValueSetting() {
            @Override
            protected boolean ifCanSetting(AuntInfo orgData) {
                // The switch is left untouched when the flag is null.
                return orgData.scheduleShowFlag != null;
            }

            @Override
            protected boolean compare(FormItemData formItemData, AuntInfo orgData) {
                if (orgData.scheduleShowFlag != null) {
                    // Only 1 means shown. Any other number means hidden.
                    return orgData.scheduleShowFlag == 1;
                } else
                    return false;
            }
        };
        scheduleOpen.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
            @Override
            public void dataFull(FormItemData formItemData, JSONObject saveData, String value) {
                // The switch text "true" is saved as 1. Anything else, including empty, is saved
                // as 0.
                saveData.put(formItemData.field, "true".equals(value)? 1:0);
            }
        };
        jobInfoForm.mFormItemDataList.add(scheduleOpen);

        FormItemData houseType = new FormItemData();
        houseType.formType = FormItemTypeEnum.input;
        houseType.field = "workTime";
        houseType.require = true;
        houseType.title = "住家";
        houseType.defaultValue = "住家";
        houseType.enableInput = false;
        houseType.formTextInputClickCallback = new IFormTextInputClickCallback() {


            @Override
            public void click(FormItemData formItemData, TextView etInput, IFormTextInputClickLaterRefresh refreshEtData) {
                // The click is ignored until the common options are loaded. workTimeList is read
                // without a null check.
                if(mAuntFormCommonOptionType == null){
                    return;
                }
                ChooseSupportHelper.showPickerBySingle("住家选择", formItemData.value, mAuntFormCommonOptionType.workTimeList.toArray(new String[mAuntFormCommonOptionType.workTimeList.size()])
                        , new IChooseSingleDataCallback() {
                            @Override
                            public void selected(String value) {
                                formItemData.value = value;
                                etInput.setText(value);
                            }
                        });
            }
        };
        jobInfoForm.mFormItemDataList.add(houseType);

        // Both items are created before either is configured. Each click callback writes the
        // other's value and refreshes it, so experience and entry month stay in step.
        FormItemData enterBusinessTime = new FormItemData();
        FormItemData workingLife = new FormItemData();

        workingLife.formType = FormItemTypeEnum.input;
        workingLife.field = "workingLife";
        workingLife.require = true;
        workingLife.title = "经验";
        workingLife.defaultValue = "3";
        workingLife.enableInput = false;
        workingLife.formItemValueSetting = new StringFormItemValueSetting() {
            @Override
            protected boolean ifCanSetting(AuntInfo orgData) {
                return orgData.skills != null && !TextUtils.isEmpty(orgData.skills.workingLife);
            }

            @Override
            protected String getValue(FormItemData formItemData, AuntInfo orgData) {
                // Shown with a "年" suffix, so "3" is displayed as "3年". dataFull strips the suffix
                // again before saving.
                return orgData.skills.workingLife + "年";
            }
        };
        workingLife.formTextInputClickCallback = new IFormTextInputClickCallback() {

            @Override
            public void click(FormItemData formItemData, TextView etInput, IFormTextInputClickLaterRefresh refreshEtData) {
                if(mAuntFormCommonOptionType == null){
                    return;
                }
                // Offers 51 choices, from "0年" to "50年". The constructor argument only sets the
                // starting capacity.
                final int maxLength = 51;
                List<String> list = new ArrayList<>(maxLength - 10);
                for (int i = 0; i < maxLength; i++) {
                    list.add(i + "年");
                }
                ChooseSupportHelper.showPickerBySingle("经验选择", formItemData.value, list.toArray(new String[list.size()])
                        , new IChooseSingleDataCallback() {
                            @Override
                            public void selected(String value) {
                                formItemData.value = value;
                                etInput.setText(value);

                                // Picking an experience re-derives the entry month from the chosen
                                // "N年" string. The row is redrawn only if its refresh hook is
                                // bound.
                                enterBusinessTime.value = AuntEditFormDataConfigHelper.convertYearToDate(value);
                                if(enterBusinessTime.formItemRefreshData != null){
                                    enterBusinessTime.formItemRefreshData.refreshFormData();
                                }
                            }
                        });
            }
        };
        workingLife.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
            @Override
            public void dataFull(FormItemData formItemData, JSONObject saveData, String value) {
                // "3年" is saved as "3". With no "年" the value passes through unchanged.
                fullDataBySkills(formItemData, saveData, value.replace("年",""));
            }
        };
        jobInfoForm.mFormItemDataList.add(workingLife);


        enterBusinessTime.formType = FormItemTypeEnum.input;
        enterBusinessTime.field = "enterProfessionTime";
        enterBusinessTime.title = "入行年月";
        enterBusinessTime.enableInput = false;
        enterBusinessTime.formItemValueSetting = new TimeFormItemValueSetting() {


            @Override
            protected boolean ifCanSetting(AuntInfo orgData) {
                // Prefers the stored entry month. If it is missing, the month can still be derived
                // from working years, so the row is filled when either one is present.
                boolean result =  orgData.skills != null && !TextUtils.isEmpty(orgData.skills.enterProfessionTime);
                if(!result){
                    return orgData.skills != null && !TextUtils.isEmpty(orgData.skills.workingLife);
                }
                return result;
            }

            @Override
            protected String getValue(FormItemData formItemData, AuntInfo orgData) {
                if(orgData.skills != null && !TextUtils.isEmpty(orgData.skills.enterProfessionTime)){
                    return orgData.skills.enterProfessionTime;
                }
                // Reached only when no entry month is stored. skills is dereferenced here without
                // a check, so this path depends on ifCanSetting having returned true.
                return convertYearToDate(orgData.skills.workingLife);
            }
        };
        enterBusinessTime.formTextInputClickCallback = new IFormTextInputClickCallback() {

            @Override
            public void click(FormItemData formItemData, TextView etInput, IFormTextInputClickLaterRefresh refreshEtData) {
                // The picker runs from the current date with month set to 0, moved back 49 years,
                // up to today. The initial selection is whatever text the field currently shows.
                ChooseSupportHelper.chooseTime(ChooseTimeTypeEnum.year_month, "YYYY-MM", "请选择入行年月", etInput.getText().toString(), DateUtil.DATE_FORMATER_DAY.format(DateUtil.addYear(DateUtil.setMonth(new Date(), 0), -49)), DateUtil.DATE_FORMATER_DAY.format(new Date()), false, new IChooseTimeCallback() {
                    @Override
                    public void selected(String value, String timeTag) {
                        etInput.setText(value);
                        // Only the year part counts, and the month is ignored. Picking a month six
                        // calendar years back gives "6年". A month in the current year gives "0年".
                        int endTime = DateUtil.getYear(value);
                        int startTime = DateUtil.getYear(new Date());
                        workingLife.value = Math.abs(endTime - startTime) +"年";

                        if(workingLife.formItemRefreshData != null){
                            workingLife.formItemRefreshData.refreshFormData();
                        }
                    }
                });
            }
        };
        enterBusinessTime.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
            @Override
            public void dataFull(FormItemData formItemData, JSONObject saveData, String value) {
                fullDataBySkills(formItemData, saveData, value);
            }
        };
        jobInfoForm.mFormItemDataList.add(enterBusinessTime);

        FormItemData ownerCount = new FormItemData();
        ownerCount.formType = FormItemTypeEnum.input;
        ownerCount.field = "visitCount";
        ownerCount.title = "上户个数";
        ownerCount.hint = "请输入";
        ownerCount.needRightIcon = false;
        ownerCount.unit = "个";
        ownerCount.defaultValue = "0";
        ownerCount.maxLength = 6;
        ownerCount.showInputType = InputType.TYPE_CLASS_NUMBER;
        ownerCount.formTextInputCheckDataValid = new IFormTextInputCheckDataValid() {

            @Override
            public boolean checkDataValid(String content) {
                // Empty input passes, and the field falls back to its default of "0". Non-empty
                // input must satisfy NumberUtil.checkPositiveNumer.
                if (!TextUtils.isEmpty(content)) {
                    if(!NumberUtil.checkPositiveNumer(content)){
                        UIUtils.showToastShort("上户个数只能输入整数");
                        return false;
                    }
                }
                return true;
            }
        };
        jobInfoForm.mFormItemDataList.add(ownerCount);


        queryCompositeList(false, new IFormQueryDictionaryCallback() {
            @Override
            public void finish(List<ChooseFilterItemData> list) {
                mCompositeList = list;
            }
        });
        FormItemData ability = new FormItemData();
        ability.formType = FormItemTypeEnum.select_grid;
        ability.field = "composite";
        ability.title = "技能";
        ability.needMulitChoose = true;
        ability.formItemValueSetting = new StringListFormItemValueSetting() {

            @Override
            protected List<String> getDataList(AuntInfo auntInfo) {
                return auntInfo.skills != null ? auntInfo.skills.composite : null;
            }
        };
        ability.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {

            @Override
            public void dataFull(FormItemData formItemData, JSONObject saveData, String value) {
                List<String> realValue = new ArrayList<>();
                if(value.contains(",")){
                    realValue = Arrays.asList(value.split(","));
                }else if(!TextUtils.isEmpty(value)){
                    realValue.add(value);
                }
                fullDataBySkills(formItemData, saveData, realValue);
            }
        };

        ability.formQueryDictionary = new IFormQueryDictionary() {

            @Override
            public void query(IFormQueryDictionaryCallback queryDictionaryCallback) {
                if (mCompositeList != null) {
                    queryDictionaryCallback.finish(mCompositeList);
                    return;
                }
                queryCompositeList(true, new IFormQueryDictionaryCallback() {
                    @Override
                    public void finish(List<ChooseFilterItemData> list) {
                        mCompositeList = list;
                        queryDictionaryCallback.finish(mCompositeList);
                    }
                });
            }
        };
        ability.formAddCustomLabel = new IFormAddCustomLabel() {

            @Override
            public void addCustomLabel(String labelName, IFormAddCustomLabelCallback fomrAddCustomLabelCallback) {
                // Custom composite labels are added with type 3 against the composite cache.
                addCustomDataLabel(3, labelName, mCompositeList, fomrAddCustomLabelCallback);
            }
        };
        jobInfoForm.mFormItemDataList.add(ability);

        FormItemData skillMenu = new FormItemData();
        skillMenu.formType = FormItemTypeEnum.select_grid;
        skillMenu.field = "cuisine";
        skillMenu.title = "擅长菜系";
        skillMenu.needMulitChoose = true;
        skillMenu.formItemValueSetting = new StringListFormItemValueSetting() {



            @Override
            protected List<String> getDataList(AuntInfo auntInfo) {
                return auntInfo.skills != null ? auntInfo.skills.cuisine : null;
            }
        };
        skillMenu.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
            @Override
            public void dataFull(FormItemData formItemData, JSONObject saveData, String value) {
                List<String> realValue = new ArrayList<>();
                if(value.contains(",")){
                    realValue = Arrays.asList(value.split(","));
                }else if(!TextUtils.isEmpty(value)){
                    realValue.add(value);
                }
                fullDataBySkills(formItemData, saveData, realValue);
            }
        };

        skillMenu.formQueryDictionary = new IFormQueryDictionary() {
            @Override
            public void query(IFormQueryDictionaryCallback formQueryDictionaryCallback) {
                // Copies each cached item before setting the tick flag, so the cached items
                // themselves are not changed. With no cache the callback is never invoked, and no
                // fetch is made here.
                if(mCuisineTypeList != null){
                    List<ChooseFilterItemData> list = new ArrayList<>(mCuisineTypeList.size());
                    for (ChooseFilterItemData item : mCuisineTypeList) {
                        ChooseFilterItemData chooseFilterItemData = new ChooseFilterItemData(item.text, item.value);
                        chooseFilterItemData.needCheckedTick = true;
                        list.add(chooseFilterItemData);
                    }
                    formQueryDictionaryCallback.finish(list);
                }
            }
        };
        skillMenu.formAddCustomLabel = (labelName, fomrAddCustomLabelCallback) -> addCustomDataLabel(36, labelName, mAuntLabelList, fomrAddCustomLabelCallback);
        jobInfoForm.mFormItemDataList.add(skillMenu);
        // Cuisines are fetched only by this prefetch. The dictionary query above never requests
        // them.
        queryCuisineTypeList(false, list -> mCuisineTypeList = list);


        jobInfoForm.formGroupFullData = new IFormGroupFullData() {

            @Override
            public void fullData(String dataEnum, Object auntInfoObj) {
                if(auntInfoObj == null){
                    return;
                }
                switch (dataEnum){
                    case "auntInfo":{
                        AuntInfo auntInfo = (AuntInfo)auntInfoObj;
                        jobInfoForm.orgData = auntInfo;
                        // Turns AuntInfo into JSON so that items without a value setting can be
                        // read by field name. Each such field string must match an AuntInfo JSON
                        // key, such as "visitCount" or "workTime".
                        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(auntInfo));
                        for (FormItemData formItemData:jobInfoForm.mFormItemDataList) {
                            // A custom value setting takes over the item completely. Only the
                            // default branch records orgValue.
                            if(formItemData.formItemValueSetting != null){
                                formItemData.formItemValueSetting.valueSetting(formItemData, auntInfo);
                                continue;
                            }
                            switch (formItemData.field){
                                case "existSchedule":{
                                    // existSchedule is a boolean, so it is shown as display text
                                    // rather than copied from the JSON.
                                    formItemData.value = auntInfo.existSchedule ? "已设置" : "未设置";
                                    break;
                                }
                                default:{
                                    formItemData.value = jsonObject.getString(formItemData.field);
                                    formItemData.orgValue =  jsonObject.getString(formItemData.field);
                                    break;
                                }
                            }
                        }
                        // Marks the group as loaded from existing data.
                        jobInfoForm.saveFlag = true;
                        break;
                    }
                }
                if(jobInfoForm.formRefreshData != null){
                    jobInfoForm.formRefreshData.refreshFormData();
                }
            }
        };
        // These are the static handlers as they stand when this method runs. Changing the static
        // fields later does not update a group that has already been built.
        jobInfoForm.formGroupCheckSave = formGroupCheckSave;
        jobInfoForm.formGroupSaveFullData = formGroupSaveFullData;
        jobInfoForm.formSave = new IFormSave() {
            @Override
            public void save(FormGroupItemData formGroupItemData, IFormGroupSaveCallback formGroupSaveCallback) {
                // The first argument is null. Only the group is passed to build the request body,
                // which is logged before it is posted to the second-step endpoint.
                JSONObject params = formGroupItemData.formGroupSaveFullData.saveFullData(null, formGroupItemData);
                Log.i("BM001_LOG", params.toString());
                saveAuntInfo("/b/aunt/saveAuntBySecondStep", params, formGroupItemData, formGroupSaveCallback);
            }
        };
        return jobInfoForm;
    }

}
