package com.bm001.arena.na.app.jzj.page.aunt.edit;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.CustomActivityResult;
import com.bm001.arena.cache.IBusDataPreCacheItem;
import com.bm001.arena.map.bean.ResponseBeanGetLocation;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.bean.AuntInfoAddress;
import com.bm001.arena.na.app.jzj.bean.AuntInfoFamilyMember;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntBasisInfoHolder;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.AuntFormCommonOptionType;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.AuntFormCommonOptionTypeItem;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormGroupItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemTypeEnum;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupCheckSave;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupFullData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupSaveCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupSaveFullData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormItemDataFull;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormQueryDictionary;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormQueryDictionaryCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormSave;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormTextInputClickCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormTextInputClickLaterRefresh;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.setting.StringFormItemValueSetting;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.setting.StringListFormItemValueSetting;
import com.bm001.arena.na.app.jzj.service.UserInfoServiceProxyImpl;
import com.bm001.arena.support.choose.ChooseSupportHelper;
import com.bm001.arena.support.choose.callback.IChooseSingleDataCallback;
import com.bm001.arena.support.choose.callback.ISelectBoxCallback;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.support.choose.config.SelectBoxConfig;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.time.DateUtil;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Builds the personal-data form group, with its items, dictionaries, pickers, fill rules and save
 * action. It keeps the option dictionaries in static fields shared across forms.
 */
public class AuntEditFormDataConfigHelper implements IBusDataPreCacheItem {

    /**
     * This is the year-month pattern used by convertYearToDate.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
    /**
     * This option dictionary is shared by every form. Selectors and pickers do nothing until it is
     * set.
     */
    public static AuntFormCommonOptionType mAuntFormCommonOptionType;
    private static List<ChooseFilterItemData> mAuntCertList;//证书列表
    private static List<ChooseFilterItemData> mAuntLabelList;//标签列表
    private static IFormGroupCheckSave formGroupCheckSave = null;
    private static IFormGroupSaveFullData formGroupSaveFullData = null;

    /**
     * Item order here is the display order. The six hidden rows are also collected for the
     * tag_flow container at the end.
     */
    private static FormGroupItemData initPersonalDataForm() {
        FormGroupItemData group = new FormGroupItemData();
        group.name = "个人资料";
        group.pageBtnName = "下一步";

        FormItemData scholarship = new FormItemData();
        scholarship.formType = FormItemTypeEnum.select_grid;
        scholarship.neetMarringTop = true;
        scholarship.require = true;
        scholarship.field = "education";
        scholarship.title = "学历";
        scholarship.needMulitChoose = false;
        scholarship.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
            @Override
            public void dataFull(FormItemData item, JSONObject detailData, String value) {
                fullDataByDetail(item, detailData, value);
            }
        };
        scholarship.formQueryDictionary = new IFormQueryDictionary() {
            @Override
            public void query(IFormQueryDictionaryCallback dictionaryCallback) {
                // If the option dictionary or its education list has not loaded, the callback is
                // never called.
                if (mAuntFormCommonOptionType == null) {
                    return;
                }
                if (mAuntFormCommonOptionType.education == null) {
                    return;
                }
                List<ChooseFilterItemData> dataList = new ArrayList<>(mAuntFormCommonOptionType.education.size());
                for (AuntFormCommonOptionTypeItem item : mAuntFormCommonOptionType.education) {
                    ChooseFilterItemData chooseItem = new ChooseFilterItemData(item.text, item.value);
                    chooseItem.needCheckedTick = true;
                    dataList.add(chooseItem);
                }
                dictionaryCallback.finish(dataList);
            }
        };
        group.mFormItemDataList.add(scholarship);

        FormItemData marriage = new FormItemData();
        marriage.formType = FormItemTypeEnum.select_grid;
        marriage.neetMarringTop = true;
        marriage.require = true;
        marriage.field = "married";
        marriage.title = "婚姻";
        marriage.needMulitChoose = false;
        marriage.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
            @Override
            public void dataFull(FormItemData item, JSONObject detailData, String value) {
                fullDataByDetail(item, detailData, value);
            }
        };
        marriage.formQueryDictionary = new IFormQueryDictionary() {
            @Override
            public void query(IFormQueryDictionaryCallback dictionaryCallback) {
                // If the option dictionary or its marriage list has not loaded, the callback is
                // never called.
                if (mAuntFormCommonOptionType == null) {
                    return;
                }
                if (mAuntFormCommonOptionType.marriedList == null) {
                    return;
                }
                List<ChooseFilterItemData> dataList = new ArrayList<>(mAuntFormCommonOptionType.marriedList.size());
                for (AuntFormCommonOptionTypeItem item : mAuntFormCommonOptionType.marriedList) {
                    ChooseFilterItemData chooseItem = new ChooseFilterItemData(item.text, item.value);
                    chooseItem.needCheckedTick = true;
                    dataList.add(chooseItem);
                }
                dictionaryCallback.finish(dataList);
            }
        };
        group.mFormItemDataList.add(marriage);

        FormItemData faith = new FormItemData();
        faith.neetMarringTop = true;
        faith.formType = FormItemTypeEnum.input;
        faith.field = "religion";
        faith.title = "宗教信仰";
        faith.enableInput = false;
        faith.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
            @Override
            public void dataFull(FormItemData item, JSONObject detailData, String value) {
                fullDataByDetail(item, detailData, value);
            }
        };
        faith.formTextInputClickCallback = new IFormTextInputClickCallback() {
            @Override
            public void click(FormItemData item, TextView etInput, IFormTextInputClickLaterRefresh formItemRefreshData) {
                if (mAuntFormCommonOptionType == null) {
                    return;
                }
                // The chosen religion text itself becomes the value, not a code.
                ChooseSupportHelper.showPickerBySingle(item.title + "选择", item.value, mAuntFormCommonOptionType.religionTextList.toArray(new String[mAuntFormCommonOptionType.religionTextList.size()]), new IChooseSingleDataCallback() {
                    @Override
                    public void selected(String text) {
                        item.value = text;
                        etInput.setText(text);
                    }

                });
            }
        };
        group.mFormItemDataList.add(faith);

        FormItemData nowAddressFormItemData = new FormItemData();
        nowAddressFormItemData.formType = FormItemTypeEnum.input;
        nowAddressFormItemData.field = "nowAddress";
        nowAddressFormItemData.require = true;
        nowAddressFormItemData.title = "现住地址";
        nowAddressFormItemData.hint = "请选择";
        nowAddressFormItemData.enableInput = false;
        nowAddressFormItemData.formTextInputClickCallback = new IFormTextInputClickCallback() {
            @Override
            public void click(FormItemData item, TextView etInput, IFormTextInputClickLaterRefresh formItemRefreshData) {

                // orgData holds the address loaded from the record, or null for a new record.
                AuntInfoAddress address = item.orgData == null ? null : (AuntInfoAddress) item.orgData;
                double latitude = 0;
                double longitude = 0;
                String city = "";
                String addressStr = "";
                if (address != null) {
                    // Stored order is [longitude, latitude]. For example, {"120.1", "30.2"} gives
                    // longitude 120.1 and latitude 30.2. An unparsable entry leaves both at 0, and
                    // an array not of length 2 is ignored.
                    if (address.location != null && address.location.length == 2) {
                        try {
                            longitude = Double.parseDouble(address.location[0]);
                            latitude = Double.parseDouble(address.location[1]);
                        } catch (NumberFormatException e) {
                        }
                    }
                    city = address.city;
                    addressStr = address.address;
                }

                // The result handler must be registered on the foreground activity before
                // navigating, so that it is in place when the map page returns under request code
                // 1006.
                ArenaBaseActivity foregroundActivity = (ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity();
                foregroundActivity.setCustomActivityResult(new CustomActivityResult() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            Serializable resultData = data.getSerializableExtra("mapViewSearchResult");
                            if (resultData != null) {
                                ResponseBeanGetLocation result = (ResponseBeanGetLocation) resultData;
                                AuntInfoAddress address = new AuntInfoAddress();
                                address.province = result.getProvince();
                                address.city = result.getCity();
                                address.district = result.getDistrict();
                                address.address = result.getAddress();
                                // A location is stored only when both coordinates are nonzero.
                                // Otherwise address.location stays null.
                                if (result.getLongitude() != 0 && result.getLatitude() != 0) {
                                    address.location = new String[]{String.valueOf(result.getLongitude()), String.valueOf(result.getLatitude())};
                                }
                                // The display text comes from the address's toString, the same as
                                // when a record is loaded.
                                etInput.setText(address.toString());
                                // Only dataObj takes the new pick, and orgData keeps the loaded
                                // address. Reopening the picker therefore starts again from the
                                // loaded address, not from the last pick.
                                item.dataObj = address;

                                FormItemData reshAddress = nowAddressFormItemData.relativeFormItem;
                                if (reshAddress != null) {
                                    reshAddress.visible = true;
                                    // The detail row is reset to the picked street address, which
                                    // replaces any text typed before.
                                    reshAddress.value = address.address;
                                    reshAddress.formItemRefreshData.refreshFormData();
                                }

                                // A group-level refresh is needed so the newly visible detail row
                                // is laid out.
                                if (group.formGroupRefrshItemShow != null) {
                                    group.formGroupRefrshItemShow.refreshItemShow();
                                }
                            }
                        }
                    }
                });

                // With no stored address the map page gets 0 for both coordinates and empty
                // strings for address and city.
                ARouter.getInstance().build("/basis/mapSelectLocation")
                        .withDouble("latitude", latitude)
                        .withDouble("longitude", longitude)
                        .withString("address", addressStr)
                        .withString("city", city)
                        .navigation(foregroundActivity, 1006);

            }
        };

        nowAddressFormItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
            @Override
            public void dataFull(FormItemData item, JSONObject detailData, String value) {
                // With no picked or loaded address, the "address" node is left exactly as it was,
                // and no node is created for it.
                if (item.dataObj == null) {
                    return;
                }

                JSONObject jsonObject;
                if (detailData.containsKey("address")) {
                    jsonObject = detailData.getJSONObject("address");
                } else {
                    jsonObject = new JSONObject();
                    detailData.put("address", jsonObject);
                }

                // The local detailData is rebound to the picked address serialized as JSON.
                // jsonObject still points at the "address" node of the caller's object, so putAll
                // writes every address field into that node. Fetching or creating the node must
                // happen before this rebinding.
                detailData = JSON.parseObject(JSON.toJSONString(item.dataObj));
                jsonObject.putAll(detailData);

            }
        };
        group.mFormItemDataList.add(nowAddressFormItemData);

        FormItemData detailAddressFormItemData = new FormItemData();
        // This link lets a picked location reveal the detail-address row and prefill it with the
        // picked street address.
        nowAddressFormItemData.relativeFormItem = detailAddressFormItemData;

        detailAddressFormItemData.formType = FormItemTypeEnum.input;
        detailAddressFormItemData.visible = false;
        detailAddressFormItemData.field = "address";
        detailAddressFormItemData.title = "";
        detailAddressFormItemData.hint = "请输入详细地址";
        detailAddressFormItemData.needRightIcon = false;
        detailAddressFormItemData.formItemValueSetting = new StringFormItemValueSetting() {

            @Override
            protected boolean ifCanSetting(AuntInfo auntInfo) {
                // The detail row is shown only when a detail address exists. valueSetting below
                // keeps visibility in line with this check.
                return auntInfo.address != null && !TextUtils.isEmpty(auntInfo.address.address);
            }

            @Override
            protected String getValue(FormItemData item, AuntInfo auntInfo) {
                return auntInfo.address.address;
            }

            @Override
            public void valueSetting(FormItemData item, AuntInfo auntInfo) {
                super.valueSetting(item, auntInfo);
                // Visibility is recalculated after every load, so a record without a detail
                // address hides the row again.
                item.visible = this.ifCanSetting(auntInfo);
            }
        };

        detailAddressFormItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
            @Override
            public void dataFull(FormItemData item, JSONObject detailData, String value) {
                JSONObject jsonObject;
                if (detailData.containsKey("address")) {
                    jsonObject = detailData.getJSONObject("address");
                } else {
                    jsonObject = new JSONObject();
                    detailData.put("address", jsonObject);
                }
                // This item and the current-address item both write into the same "address" node.
                // For the "address" key, whichever of the two fills later wins.
                jsonObject.put(item.field, value);
            }
        };
        group.mFormItemDataList.add(detailAddressFormItemData);

        FormItemData languageFormItemData = new FormItemData();
        languageFormItemData.formType = FormItemTypeEnum.input;
        languageFormItemData.field = "language";
        languageFormItemData.title = "语言";
        languageFormItemData.enableInput = false;
        languageFormItemData.formItemValueSetting = new StringListFormItemValueSetting() {
            @Override
            protected List<String> getDataList(AuntInfo auntInfo) {
                return auntInfo.skills != null ? auntInfo.skills.language : null;
            }
        };
        languageFormItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
            @Override
            public void dataFull(FormItemData item, JSONObject detailData, String value) {
                List<String> values = new ArrayList<>();
                // The comma-joined text becomes a list. "a,b" gives [a, b], "a" gives [a], and ""
                // gives an empty list. The list from Arrays.asList is fixed in size.
                if (value.contains(",")) {
                    String[] vals = value.split(",");
                    values = Arrays.asList(vals);
                } else if (!TextUtils.isEmpty(value)) {
                    values.add(value);
                }
                fullDataBySkills(item, detailData, values);
            }
        };
        languageFormItemData.formTextInputClickCallback = new IFormTextInputClickCallback() {
            @Override
            public void click(FormItemData item, TextView etInput, IFormTextInputClickLaterRefresh formItemRefreshData) {

                if (mAuntFormCommonOptionType == null) {
                    return;
                }

                // Prior choices are recovered by splitting on the same "," separator that the
                // picker joins with below.
                String[] checkedText = null;
                if (!TextUtils.isEmpty(item.value)) {
                    if (item.value.contains(",")) {
                        checkedText = item.value.split(",");
                    } else {
                        checkedText = new String[]{item.value};
                    }
                }

                List<ChooseFilterItemData> chooseItemList = new ArrayList<>();
                for (AuntFormCommonOptionTypeItem allItem : mAuntFormCommonOptionType.languageList) {
                    ChooseFilterItemData chooseItem = new ChooseFilterItemData(allItem.text, allItem.value);
                    chooseItem.needCheckedTick = true;
                    if (checkedText != null) {
                        for (String checkText : checkedText) {
                            // Choices are matched by display text, not by option value.
                            if (allItem.text.equals(checkText)) {
                                chooseItem.checked = true;
                                break;
                            }
                        }
                    }

                    chooseItemList.add(chooseItem);
                }

                SelectBoxConfig selectBoxConfig = new SelectBoxConfig();
                // multiple choice
                selectBoxConfig.selectType = 1;
                selectBoxConfig.needOkBtn = true;
                selectBoxConfig.needSelectedTick = true;

                ChooseSupportHelper.showPickerByBox(chooseItemList, selectBoxConfig, new ISelectBoxCallback() {
                    @Override
                    public void selectFinish(List<ChooseFilterItemData> selectedDataList, List<ChooseFilterItemData> totalDataList) {
                        // An empty selection keeps the previous value, so this picker cannot clear
                        // the field.
                        if (selectedDataList == null || selectedDataList.size() == 0) {
                            return;
                        }
                        List<String> checkedList = new ArrayList<>(selectedDataList.size());
                        for (ChooseFilterItemData selectData : selectedDataList) {
                            checkedList.add(selectData.text);
                        }
                        // Joining with "," keeps the value in the format that the split above and
                        // the fill step expect.
                        String valueStr = AuntBasisInfoHolder.joinList(checkedList, ",");
                        item.value = valueStr;
                        etInput.setText(valueStr);
                    }

                    @Override
                    public void cancel() {

                    }
                });

            }
        };
        group.mFormItemDataList.add(languageFormItemData);

        FormItemData laberFormItemData = new FormItemData();
        laberFormItemData.formType = FormItemTypeEnum.select_grid;
        laberFormItemData.field = "markList";
        laberFormItemData.title = "标签";
        laberFormItemData.needMulitChoose = true;
        laberFormItemData.formItemValueSetting = new StringListFormItemValueSetting() {
            @Override
            protected List<String> getDataList(AuntInfo auntInfo) {
                return auntInfo.markList == null ? null : auntInfo.markList;
            }
        };
        laberFormItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
            @Override
            public void dataFull(FormItemData item, JSONObject detailData, String value) {
                // "a,b" gives [a, b], "a" gives [a], and "" gives an empty list.
                List<String> values = new ArrayList<>();
                if (value.contains(",")) {
                    String[] vals = value.split(",");
                    values = Arrays.asList(vals);
                } else if (!TextUtils.isEmpty(value)) {
                    values.add(value);
                }
                // Labels go into the top level of the payload as a list under the field name.
                // Languages instead go through the skills helper.
                detailData.put(item.field, values);
            }
        };

        // The label dictionary is fetched once while the form is built. The result is kept in a
        // static field shared by every form built by this class.
        queryLabelList(false, new IFormQueryDictionaryCallback() {
            @Override
            public void finish(List<ChooseFilterItemData> dataList) {
                mAuntLabelList = dataList;
            }
        });

        laberFormItemData.formQueryDictionary = new IFormQueryDictionary() {
            @Override
            public void query(IFormQueryDictionaryCallback dictionaryCallback) {
                // The cached label list is served when present. Otherwise it is fetched, stored
                // and then handed on.
                if (mAuntLabelList != null) {
                    dictionaryCallback.finish(mAuntLabelList);
                } else {
                    queryLabelList(true, new IFormQueryDictionaryCallback() {
                        @Override
                        public void finish(List<ChooseFilterItemData> dataList) {
                            mAuntLabelList = dataList;
                            dictionaryCallback.finish(mAuntLabelList);
                        }
                    });
                }
            }
        };
        // 25: label type of the aunt labels
        laberFormItemData.formAddCustomLabel = (text, formAddCustomLabelCallback) ->
                addCustomDataLabel(25, text, mAuntLabelList, formAddCustomLabelCallback);
        group.mFormItemDataList.add(laberFormItemData);

        FormItemData introFormItemData = new FormItemData();
        introFormItemData.formType = FormItemTypeEnum.input_desc;
        introFormItemData.field = "description";
        introFormItemData.title = "一句话简介";
        // The intro box is at least 3 × the 10dp unit tall, and the remark box is 8 ×.
        introFormItemData.inputMinHeight = UIUtils.getDip10() * 3;
        introFormItemData.hint = "请用简短文字介绍一下自己";
        introFormItemData.needRightIcon = false;
        introFormItemData.formItemValueSetting = new StringFormItemValueSetting() {
            @Override
            protected boolean ifCanSetting(AuntInfo auntInfo) {
                return auntInfo.description != null && !TextUtils.isEmpty(auntInfo.description.description);
            }

            @Override
            protected String getValue(FormItemData item, AuntInfo auntInfo) {
                return auntInfo.description.description;
            }
        };
        introFormItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
            @Override
            public void dataFull(FormItemData item, JSONObject detailData, String value) {
                // The intro and the internal remark are both written under the "description" node
                // of the payload.
                fullDataToNodeObj("description", item, detailData, value);
            }
        };
        group.mFormItemDataList.add(introFormItemData);

        FormItemData innerRemarkFormItemData = new FormItemData();
        innerRemarkFormItemData.formType = FormItemTypeEnum.input_desc;
        innerRemarkFormItemData.field = "innerRemark";
        innerRemarkFormItemData.title = "内部备注";
        innerRemarkFormItemData.inputMinHeight = UIUtils.getDip10() * 8;
        // The hint text embeds the configured call name for the worker.
        innerRemarkFormItemData.hint = String.format("请备注输入%s的情况", UserInfoServiceProxyImpl.getAuntCallName());
        innerRemarkFormItemData.desc = "仅对内展示，分享后不会显示在简历";
        // The internal remark is limited to 200 characters.
        innerRemarkFormItemData.maxLength = 200;
        innerRemarkFormItemData.needRightIcon = false;
        innerRemarkFormItemData.formItemValueSetting = new StringFormItemValueSetting() {
            @Override
            protected boolean ifCanSetting(AuntInfo auntInfo) {
                return auntInfo.description != null && !TextUtils.isEmpty(auntInfo.description.innerRemark);
            }

            @Override
            protected String getValue(FormItemData item, AuntInfo auntInfo) {
                return auntInfo.description.innerRemark;
            }
        };
        innerRemarkFormItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
            @Override
            public void dataFull(FormItemData item, JSONObject detailData, String value) {
                fullDataToNodeObj("description", item, detailData, value);
            }
        };
        group.mFormItemDataList.add(innerRemarkFormItemData);

        // These six rows (height, weight, blood type, emergency phone, family members, visa) start
        // hidden. They sit both in the group list and in the tag_flow container that follows.
        List<FormItemData> tagList = new ArrayList<>(6);
        FormItemData height = new FormItemData();//身高
        tagList.add(height);
        height.formType = FormItemTypeEnum.input;
        height.visible = false;
        height.field = "height";
        height.title = "身高";
        height.inputMaxWeidth = UIUtils.getScreenWidth() / 4;
        height.needRightIcon = false;
        height.unit = "cm";
        // Height is limited to 3 characters.
        height.maxLength = 3;
        height.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
            @Override
            public void dataFull(FormItemData item, JSONObject detailData, String value) {
                fullDataByDetail(item, detailData, value);
            }
        };
        group.mFormItemDataList.add(height);

        FormItemData weight = new FormItemData();//体重
        tagList.add(weight);
        weight.formType = FormItemTypeEnum.input;
        weight.visible = false;
        weight.field = "weight";
        weight.title = "体重";
        weight.inputMaxWeidth = UIUtils.getScreenWidth() / 4;
        weight.needRightIcon = false;
        weight.unit = "kg";
        weight.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
            @Override
            public void dataFull(FormItemData item, JSONObject detailData, String value) {
                fullDataByDetail(item, detailData, value);
            }
        };
        group.mFormItemDataList.add(weight);

        FormItemData blood = new FormItemData();//血型
        tagList.add(blood);
        blood.formType = FormItemTypeEnum.select_grid;
        blood.visible = false;
        blood.field = "bloodType";
        blood.title = "血型";
        blood.needMulitChoose = false;
        blood.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
            @Override
            public void dataFull(FormItemData item, JSONObject detailData, String value) {
                fullDataByDetail(item, detailData, value);
            }
        };
        blood.formQueryDictionary = new IFormQueryDictionary() {
            @Override
            public void query(IFormQueryDictionaryCallback dictionaryCallback) {
                // If the option dictionary or its blood-type list has not loaded, the callback is
                // never called.
                if (mAuntFormCommonOptionType == null) {
                    return;
                }
                if (mAuntFormCommonOptionType.bloodTypeList == null) {
                    return;
                }
                List<ChooseFilterItemData> dataList = new ArrayList<>(mAuntFormCommonOptionType.bloodTypeList.size());
                for (AuntFormCommonOptionTypeItem item : mAuntFormCommonOptionType.bloodTypeList) {
                    ChooseFilterItemData chooseItem = new ChooseFilterItemData(item.text, item.value);
                    chooseItem.needCheckedTick = true;
                    dataList.add(chooseItem);
                }
                dictionaryCallback.finish(dataList);
            }
        };
        // The blood-type row has both a grid dictionary and a single-choice picker. Both are built
        // from the same bloodTypeList.
        blood.formTextInputClickCallback = new IFormTextInputClickCallback() {
            @Override
            public void click(FormItemData item, TextView etInput, IFormTextInputClickLaterRefresh formItemRefreshData) {
                if (mAuntFormCommonOptionType == null) {
                    return;
                }
                List<String> bloodList = new ArrayList<>(mAuntFormCommonOptionType.bloodTypeList.size());
                for (AuntFormCommonOptionTypeItem blood : mAuntFormCommonOptionType.bloodTypeList) {
                    bloodList.add(blood.text);
                }
                ChooseSupportHelper.showPickerBySingle(item.title + "选择", item.value, bloodList.toArray(new String[bloodList.size()]), new IChooseSingleDataCallback() {
                    @Override
                    public void selected(String text) {
                        item.value = text;
                        etInput.setText(text);
                    }

                });
            }
        };
        group.mFormItemDataList.add(blood);

        FormItemData urgentlyFormItemData = new FormItemData();
        tagList.add(urgentlyFormItemData);
        urgentlyFormItemData.formType = FormItemTypeEnum.input;
        urgentlyFormItemData.visible = false;
        urgentlyFormItemData.field = "emergencyPhone";
        urgentlyFormItemData.title = "紧急电话";
        urgentlyFormItemData.inputMaxWeidth = UIUtils.getScreenWidth() / 2;
        urgentlyFormItemData.hint = "请输入紧急电话";
        urgentlyFormItemData.needRightIcon = false;
        urgentlyFormItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
            @Override
            public void dataFull(FormItemData item, JSONObject detailData, String value) {
                fullDataByDetail(item, detailData, value);
            }
        };
        group.mFormItemDataList.add(urgentlyFormItemData);

        FormItemData familyMemberFormItemData = new FormItemData();
        tagList.add(familyMemberFormItemData);
        familyMemberFormItemData.formType = FormItemTypeEnum.family_member;
        familyMemberFormItemData.visible = false;
        familyMemberFormItemData.field = "familyMemberList";
        familyMemberFormItemData.title = "家庭成员";
        familyMemberFormItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
            @Override
            public void dataFull(FormItemData item, JSONObject detailData, String value) {
                // Without edited or loaded members the payload is left without a family-member
                // list.
                if (item.dataObj == null) {
                    return;
                }
                // dataObj here is the list built by settingListData or by the member editor.
                List<AuntInfoFamilyMember> dataList = (List<AuntInfoFamilyMember>) item.dataObj;
                fullListDataToNodeObj("familyMemberList", item, detailData, dataList);
            }
        };
        group.mFormItemDataList.add(familyMemberFormItemData);

        FormItemData visa = new FormItemData();
        tagList.add(visa);
        visa.formType = FormItemTypeEnum.input;
        visa.visible = false;
        visa.field = "visa";
        visa.title = "签证";
        visa.hint = "请输入签证信息";
        visa.needRightIcon = false;
        visa.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
            @Override
            public void dataFull(FormItemData item, JSONObject detailData, String value) {
                fullDataByDetail(item, detailData, value);
            }
        };
        group.mFormItemDataList.add(visa);

        FormItemData tagFormItemData = new FormItemData();
        tagFormItemData.formType = FormItemTypeEnum.tag_flow;
        tagFormItemData.tagList = tagList;
        group.mFormItemDataList.add(tagFormItemData);

        // Only the "auntInfo" type fills items. Any non-null fullData, of whatever type, still
        // triggers the form refresh at the end.
        group.formGroupFullData = new IFormGroupFullData() {
            @Override
            public void fullData(String fullDataType, Object fullData) {
                if (fullData == null) {
                    return;
                }
                switch (fullDataType) {
                    case "auntInfo":
                        AuntInfo auntInfo = (AuntInfo) fullData;
                        group.orgData = auntInfo;
                        // Round-tripping through fastjson gives a JSON view keyed by field names,
                        // so the default branch can read any detail field by item.field.
                        JSONObject allData = (JSONObject) JSON.parseObject(JSON.toJSONString(auntInfo));
                        JSONObject basisJson = allData.getJSONObject("detail");
                        allData.getJSONObject("skills");
                        for (FormItemData item : group.mFormItemDataList) {
                            // Items without a field, such as the tag_flow container, carry no data
                            // of their own and are skipped.
                            if (TextUtils.isEmpty(item.field)) {
                                continue;
                            }
                            // A value-setting strategy takes precedence over the field switch
                            // below, so those items never reach it.
                            if (item.formItemValueSetting != null) {
                                item.formItemValueSetting.valueSetting(item, auntInfo);
                                continue;
                            }

                            switch (item.field) {
                                case "nowAddress":
                                    if (auntInfo.address != null) {
                                        item.orgData = auntInfo.address;
                                        item.dataObj = auntInfo.address;
                                        item.value = auntInfo.address.toString();
                                        item.orgValue = item.value;
                                    }
                                    break;
                                case "familyMemberList":
                                    settingListData(auntInfo.familyMemberList, item, AuntInfoFamilyMember.class);
                                    break;
                                default:
                                    // Items read from "detail" become visible only when their
                                    // value is non-empty. This is how the hidden tag rows turn on
                                    // for existing data.
                                    if (basisJson != null) {
                                        item.value = basisJson.getString(item.field);
                                        item.orgValue = basisJson.getString(item.field);
                                        if (!TextUtils.isEmpty(item.value)) {
                                            item.visible = true;
                                        }
                                    }
                                    break;
                            }
                        }
                        // saveFlag is set only after every item has been filled from the loaded
                        // record.
                        group.saveFlag = true;
                        break;
                }

                if (group.formRefreshData != null) {
                    group.formRefreshData.refreshFormData();
                }
            }
        };


        // The static hooks are copied when the group is built. Assigning them later does not reach
        // groups that already exist.
        group.formGroupCheckSave = formGroupCheckSave;
        group.formGroupSaveFullData = formGroupSaveFullData;
        group.formSave = new IFormSave() {
            @Override
            public void save(FormGroupItemData formGroupItemData, IFormGroupSaveCallback saveFinishCallback) {

                // This requires formGroupSaveFullData to be non-null on the group, and it receives
                // its value from the static hook at build time.
                JSONObject allData = formGroupItemData.formGroupSaveFullData.saveFullData(null, formGroupItemData);
                Log.i("BM001_LOG", allData.toString());
                // The whole personal-data payload is sent to the third-step save endpoint.
                saveAuntInfo("/b/aunt/saveAuntByThirdStep", allData, formGroupItemData, saveFinishCallback);

            }
        };

        return group;
    }

    /**
     * For a null or empty list the item stays hidden and untouched. Otherwise dataObj holds fresh
     * objects parsed from the JSON text, so edits to them do not change orgData. value and
     * orgValue hold the same JSON text.
     */
    private static void settingListData(List dataList, FormItemData item, Class clazz) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        item.visible = true;
        item.orgData = dataList;
        String dataStr = JSON.toJSONString(dataList);
        item.dataObj = JSON.parseArray(dataStr, clazz);
        item.value = dataStr;
        item.orgValue = dataStr;
    }

    /**
     * This turns a year count such as "3年" into the year-month three years before the current
     * month, in the "yyyy-MM" format. "0年" gives the current month. Text that is not a number once
     * "年" is removed throws NumberFormatException.
     */
    private static String convertYearToDate(String yearStr) {
        Date today = DateUtil.setMinute(new Date(), 0);
        int years = Integer.parseInt(yearStr.replace("年", ""));
        if (years == 0) {
            return simpleDateFormat.format(today);
        }
        Date startDate = DateUtil.addYear(today, -years);
        String startDateStr = simpleDateFormat.format(startDate);
        return startDateStr;
    }


}
