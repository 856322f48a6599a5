package com.bm001.arena.na.app.jzj.page.aunt.edit;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.cache.IBusDataPreCacheItem;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.bean.AuntWorkingExperiences;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.AuntFormCommonOptionType;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.AuntFormCommonOptionTypeItem;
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
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormTextInputClickCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormTextInputClickLaterRefresh;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.setting.BooleanFormItemValueSetting;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.setting.StringFormItemValueSetting;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.setting.StringListFormItemValueSetting;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.setting.TimeFormItemValueSetting;
import com.bm001.arena.support.choose.ChooseSupportHelper;
import com.bm001.arena.support.choose.callback.IChooseMulitDataCallback;
import com.bm001.arena.support.choose.callback.IChooseSingleDataCallback;
import com.bm001.arena.support.choose.callback.ISelectBoxCallback;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.support.choose.config.CustomDataHandlerConfig;
import com.bm001.arena.support.choose.config.SelectBoxConfig;
import com.bm001.arena.widget.message.MessageManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The dictionary caches are static, so every form built here shares them and sees later reloads.
 */
public class AuntEditFormDataConfigHelper implements IBusDataPreCacheItem {
    /**
     * This stays null until the common options are loaded; the salary and status items do nothing
     * while it is null.
     */
    public static AuntFormCommonOptionType mAuntFormCommonOptionType = null;
    // 级别薪资数据
    private static List<ChooseFilterItemData> mSalaryLevel = null;
    // 来源类型数据
    private static List<ChooseFilterItemData> mSourceTypeList = null;
    // 证书类型数据
    private static List<ChooseFilterItemData> mAuntCertList = null;
    // 期望薪资单位映射
    public static final Map<String, String> EXPECT_SALARY_UNIT_MAP = new LinkedHashMap<>();
    private static IFormGroupCheckSave formGroupCheckSave = null;
    private static IFormGroupSaveFullData formGroupSaveFullData = null;

    // 人力信息表单
    private static FormGroupItemData initManpowerDataForm() {
        FormGroupItemData manpowerDataForm = new FormGroupItemData();
        manpowerDataForm.name = "人力";
        manpowerDataForm.pageBtnName = "下一步";

        // This warms the shared level cache when the form is built. If it has not arrived, the
        // display falls back to the raw level value.
        querySalaryLevel(false, new IFormQueryDictionaryCallback() {
            @Override
            public void finish(List<ChooseFilterItemData> result) {
                mSalaryLevel = result;
            }
        });

        // 级别薪资
        {
            FormItemData mFormItemData = new FormItemData();
            mFormItemData.formType = FormItemTypeEnum.input;
            mFormItemData.field = "salaryLevel";
            mFormItemData.title = "级别薪资";
            mFormItemData.hint = "请选择";
            mFormItemData.enableInput = false;
            mFormItemData.formItemValueSetting = new StringFormItemValueSetting() {
                @Override
                protected boolean ifCanSetting(AuntInfo auntInfo) {
                    return auntInfo.skills != null && !TextUtils.isEmpty(auntInfo.skills.salaryLevel);
                }

                @Override
                protected String getValue(FormItemData formItemData, AuntInfo auntInfo) {
                    // dataObj holds the level code and value holds the display text; the save step
                    // reads dataObj.
                    formItemData.dataObj = auntInfo.skills.salaryLevel;
                    if (mSalaryLevel != null) {
                        for (ChooseFilterItemData data : mSalaryLevel) {
                            // The match needs the value followed by "(", so a stored value "3"
                            // selects the entry "3(...)" but not "30(...)".
                            if (data.text.startsWith(auntInfo.skills.salaryLevelValue + "(")) {
                                return data.text;
                            }
                        }
                    }

                    return auntInfo.skills.salaryLevelValue;
                }
            };
            mFormItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
                @Override
                public void dataFull(FormItemData currentFormItemData, JSONObject fullData, String originDataObj) {
                    if (currentFormItemData.dataObj != null) {
                        String t = currentFormItemData.dataObj.toString();
                        if (t.contains("(")) {
                            // This strips the display suffix so only the level goes into skills,
                            // e.g. "3(...)" becomes "3"; a value with no "(" is sent as it is.
                            t = t.split("\\(")[0];
                        }
                        fullDataBySkills(currentFormItemData, fullData, t);
                    }
                }
            };
            mFormItemData.formTextInputClickCallback = new IFormTextInputClickCallback() {
                private void showPicker(FormItemData currentFormItemData, TextView etInput) {
                    List<String> mSalaryLevelStringList = new ArrayList<>(mSalaryLevel.size());
                    for (ChooseFilterItemData data : mSalaryLevel) {
                        mSalaryLevelStringList.add(data.text);
                    }
                    // With no current value, the first level is preselected.
                    ChooseSupportHelper.showPickerBySingle(currentFormItemData.title + "选择",
                            TextUtils.isEmpty(currentFormItemData.value) ? mSalaryLevelStringList.get(0) : currentFormItemData.value,
                            mSalaryLevelStringList.toArray(new String[mSalaryLevelStringList.size()]), new IChooseSingleDataCallback() {
                                @Override
                                public void selected(String str) {
                                    List<ChooseFilterItemData> list = new ArrayList<>();
                                    for (ChooseFilterItemData chooseFilterItemData : mSalaryLevel) {
                                        if (chooseFilterItemData.text.equals(str)) {
                                            list.add(chooseFilterItemData);
                                        }
                                    }
                                    // A picked text that matches no cached entry leaves the field
                                    // unchanged.
                                    if (list.size() == 0) {
                                        return;
                                    }
                                    ChooseFilterItemData chooseFilterItemData = list.get(0);
                                    currentFormItemData.value = chooseFilterItemData.text;
                                    etInput.setText(chooseFilterItemData.text);
                                    // dataObj takes the entry's value and the field shows its
                                    // text, matching the split used when loading.
                                    currentFormItemData.dataObj = chooseFilterItemData.value;
                                }
                            });
                }
                @Override
                public void click(FormItemData currentFormItemData, TextView etInput, IFormTextInputClickLaterRefresh formTextInputClickLaterRefresh) {
                    // If the cache is empty, the picker opens from the query callback once the
                    // levels arrive.
                    if (mSalaryLevel == null) {
                        // 查询下级别和薪资再去查询
                        querySalaryLevel(true, new IFormQueryDictionaryCallback() {
                            @Override
                            public void finish(List<ChooseFilterItemData> result) {
                                mSalaryLevel = result;
                                showPicker(currentFormItemData, etInput);
                            }
                        });
                    }
                    // If the query has not filled the cache yet, stop here and let its callback
                    // open the picker.
                    if (mSalaryLevel == null) {
                        return;
                    }
                    showPicker(currentFormItemData, etInput);
                }
            };

            manpowerDataForm.mFormItemDataList.add(mFormItemData);
        }

        // 级别薪资可见
        {
            FormItemData mFormItemData = new FormItemData();
            mFormItemData.formType = FormItemTypeEnum.switch_btn;
            mFormItemData.field = "salaryLevelShowFlag";
            mFormItemData.title = "级别薪资展示到简历";
            mFormItemData.desc = "展示";
            mFormItemData.enableInput = false;
            mFormItemData.formItemValueSetting = new BooleanFormItemValueSetting(){
                @Override
                protected boolean ifCanSetting(AuntInfo auntInfo) {
                    return auntInfo.skills != null;
                }

                @Override
                protected boolean compare(FormItemData formItemData, AuntInfo auntInfo) {
                    return "1".equals(auntInfo.skills.salaryLevelShowFlag);
                }
            };
            mFormItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
                @Override
                public void dataFull(FormItemData currentFormItemData, JSONObject fullData, String originDataObj) {
                    // Only the string "true" maps to 1; null or any other value is saved as 0, the
                    // opposite of the "1" check used when loading.
                    fullDataBySkills(currentFormItemData, fullData, String.valueOf("true".equals(originDataObj)?1:0));
                }
            };

            manpowerDataForm.mFormItemDataList.add(mFormItemData);
        }

        // 期望薪资
        {
            FormItemData mFormItemData = new FormItemData();
            mFormItemData.neetMarringTop = true;
            mFormItemData.formType = FormItemTypeEnum.input;
            mFormItemData.field = "expectSalary";
            mFormItemData.title = "期望薪资";
            mFormItemData.hint = "请选择";
            mFormItemData.enableInput = false;
            mFormItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {// b_s个人信息_个人能力_期望薪资(元)
                @Override
                public void dataFull(FormItemData currentFormItemData, JSONObject fullData, String originDataObj) {
                    JSONObject dataObj = (JSONObject) currentFormItemData.dataObj;
                    JSONObject expectSalaryJson;
                    if (fullData.containsKey("skills")) {
                        expectSalaryJson = fullData.getJSONObject("skills");
                    } else {
                        expectSalaryJson = new JSONObject();
                        fullData.put("skills", expectSalaryJson);
                    }
                    if (dataObj != null) {
                        // The salary keys are merged into the shared "skills" object, so they
                        // overwrite any keys of the same name that another item already wrote
                        // there.
                        expectSalaryJson.putAll(dataObj);
                    }
                }
            };
            mFormItemData.formTextInputClickCallback = new IFormTextInputClickCallback() {
                @Override
                public void click(FormItemData currentFormItemData, TextView etInput, IFormTextInputClickLaterRefresh formTextInputClickLaterRefresh) {
                    // Without loaded salary options the click is ignored.
                    if (mAuntFormCommonOptionType == null || mAuntFormCommonOptionType.salaryList == null) {
                        return;
                    }
                    JSONObject expectSalaryJson = (JSONObject) currentFormItemData.dataObj;
                    if (expectSalaryJson == null) {
                        expectSalaryJson = new JSONObject();
                        currentFormItemData.dataObj = expectSalaryJson;
                    }
                    // 原始值，为了回显的时候定位下
                    String minExpectSalary = expectSalaryJson.getString("minExpectSalary");
                    String maxExpectSalary = expectSalaryJson.getString("maxExpectSalary");
                    String expectSalaryType = expectSalaryJson.getString("expectSalaryType");
                    String expectSalaryUnit = expectSalaryJson.getString("expectSalaryUnit");
                    if (minExpectSalary == null) {
                        minExpectSalary = "";
                    }
                    // The picker locates its columns by this dash-joined string, e.g.
                    // "5000-8000-<unit label>" or "5000-左右"; the saved display text uses "/"
                    // before the unit.
                    String orgValue;
                    if ("1".equals(expectSalaryType)) {
                        orgValue = minExpectSalary + "-左右";
                    } else {
                        orgValue = minExpectSalary + "-" + (maxExpectSalary == null ? "" : maxExpectSalary);
                    }
                    if (!TextUtils.isEmpty(expectSalaryUnit)) {
                        for (Map.Entry<String, String> entry : EXPECT_SALARY_UNIT_MAP.entrySet()) {
                            // The map goes from unit label to unit code, so the stored code is
                            // found by reverse lookup; an unknown code adds no unit segment.
                            if (entry.getValue().equals(expectSalaryUnit)) {
                                orgValue += "-" + entry.getKey();
                                break;
                            }
                        }
                    }

                    List<List<String>> data = new ArrayList<>(2);
                    List<String> minSalaryData = new ArrayList<>(2);
                    List<String> maxSalaryData = new ArrayList<>(2);
                    // "左右" is always the first maximum option and marks a salary with an open
                    // upper bound.
                    maxSalaryData.add("左右");
                    data.add(minSalaryData);
                    data.add(maxSalaryData);
                    List<String> list = new ArrayList<>();
                    list.addAll(EXPECT_SALARY_UNIT_MAP.keySet());
                    data.add(list);
                    // Only entries with a "-" feed the columns, e.g. "5000-8000" adds "5000" to
                    // the minimum column and "8000" to the maximum column; other entries are
                    // ignored.
                    for (String salary : mAuntFormCommonOptionType.salaryList) {
                        if (salary.contains("-")) {
                            String[] split = salary.split("-");
                            minSalaryData.add(split[0]);
                            maxSalaryData.add(split[1]);
                        }
                    }

                    final JSONObject finalExpectSalaryJson = expectSalaryJson;
                    ChooseSupportHelper.showPickerByArray("",
                            "", 1, new String[]{"最低薪资(元)", "最高薪资(元)", ""}, orgValue, data, new IChooseMulitDataCallback() {
                                @Override
                                public void selected(String... value) {
                                    if (value.length >= 2) {
                                        finalExpectSalaryJson.put("minExpectSalary", value[0]);
                                        if ("左右".equals(value[1])) {
                                            finalExpectSalaryJson.put("maxExpectSalary", "");
                                            // Type 1 means an open-ended "左右" salary with an empty
                                            // maximum; type 0 means a min-max range.
                                            finalExpectSalaryJson.put("expectSalaryType", 1);
                                        } else {
                                            finalExpectSalaryJson.put("maxExpectSalary", value[1]);
                                            finalExpectSalaryJson.put("expectSalaryType", 0);
                                        }
                                        String minExpectSalary = finalExpectSalaryJson.getString("minExpectSalary");
                                        String maxExpectSalary = finalExpectSalaryJson.getString("maxExpectSalary");
                                        String expectSalaryType = finalExpectSalaryJson.getString("expectSalaryType");
                                        // The display text looks like "5000-8000/<unit label>" or
                                        // "5000-左右/<unit label>", the same form that the auntInfo
                                        // fill builds.
                                        String v = "1".equals(expectSalaryType) ? minExpectSalary + "-左右" : minExpectSalary + "-" + maxExpectSalary;
                                        v += "/" + value[2];
                                        currentFormItemData.value = v;
                                        etInput.setText(v);
                                        // The unit label is stored as its code; a label missing
                                        // from the map stores null.
                                        finalExpectSalaryJson.put("expectSalaryUnit", EXPECT_SALARY_UNIT_MAP.get(value[2]));
                                    }
                                }
                            });
                }
            };

            manpowerDataForm.mFormItemDataList.add(mFormItemData);
        }

        // 期望薪资可见
        {
            FormItemData mFormItemData = new FormItemData();
            mFormItemData.formType = FormItemTypeEnum.switch_btn;
            mFormItemData.field = "expectSalaryShowFlag";
            mFormItemData.title = "期望薪资展示到简历";
            mFormItemData.desc = "展示";
            mFormItemData.enableInput = false;
            mFormItemData.formItemValueSetting = new BooleanFormItemValueSetting(){
                @Override
                protected boolean ifCanSetting(AuntInfo auntInfo) {
                    return auntInfo.skills != null;
                }

                @Override
                protected boolean compare(FormItemData formItemData, AuntInfo auntInfo) {
                    return "1".equals(auntInfo.skills.expectSalaryShowFlag);
                }
            };
            mFormItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
                @Override
                public void dataFull(FormItemData currentFormItemData, JSONObject fullData, String originDataObj) {
                    // Only the string "true" maps to 1; null or any other value is saved as 0.
                    fullDataBySkills(currentFormItemData, fullData, String.valueOf("true".equals(originDataObj)?1:0));
                }
            };

            manpowerDataForm.mFormItemDataList.add(mFormItemData);
        }

        // 状态
        {
            FormItemData mFormItemData = new FormItemData();
            mFormItemData.neetMarringTop = true;
            mFormItemData.formType = FormItemTypeEnum.select_grid;
            mFormItemData.neetMarringTop = true;
            mFormItemData.require = true;
            mFormItemData.field = "jobStatus";
            mFormItemData.title = "状态";
            mFormItemData.needMulitChoose = false;
            mFormItemData.formQueryDictionary = new IFormQueryDictionary() {
                @Override
                public void query(IFormQueryDictionaryCallback callback) {
                    // If the common options are not loaded, the callback is never called and the
                    // grid gets no choices.
                    if (mAuntFormCommonOptionType == null || mAuntFormCommonOptionType.jobStatusList == null) {
                        return;
                    }

                    List<ChooseFilterItemData> chooseFilterItemDataList = new ArrayList<>(mAuntFormCommonOptionType.jobStatusList.size());
                    for (AuntFormCommonOptionTypeItem bean : mAuntFormCommonOptionType.jobStatusList) {
                        ChooseFilterItemData data = new ChooseFilterItemData(bean.text, bean.value);
                        data.needCheckedTick = true;
                        chooseFilterItemDataList.add(data);
                    }
                    callback.finish(chooseFilterItemDataList);
                }
            };

            manpowerDataForm.mFormItemDataList.add(mFormItemData);
        }

        // 工作经历
        {
            FormItemData mFormItemData = new FormItemData();
            mFormItemData.neetMarringTop = true;
            mFormItemData.formType = FormItemTypeEnum.train;
            mFormItemData.field = "workingExperiencesList";
            mFormItemData.title = "工作经历";
            mFormItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
                @Override
                public void dataFull(FormItemData currentFormItemData, JSONObject fullData, String originDataObj) {
                    if (currentFormItemData.dataObj != null) {
                        List<AuntWorkingExperiences> workingExperiencesList = (List<AuntWorkingExperiences>) currentFormItemData.dataObj;
                        if (workingExperiencesList == null || workingExperiencesList.size() == 0) {
                            return;
                        }
                        JSONArray dataArr;
                        if (fullData.containsKey("workingExperiencesList")) {
                            dataArr = fullData.getJSONArray("workingExperiencesList");
                        } else {
                            dataArr = new JSONArray();
                            fullData.put("workingExperiencesList", dataArr);
                        }

                        // Items are appended, so an array already present in fullData keeps its
                        // entries. An empty list adds nothing and leaves the key absent.
                        dataArr.addAll(workingExperiencesList);
                    }
                }
            };

            manpowerDataForm.mFormItemDataList.add(mFormItemData);
        }

        //----------------低频信息-----------------

        // 低频信息
        List<FormItemData> lowDataList = new ArrayList<>(6);

        // 月子个数
        {
            FormItemData mFormItemData = new FormItemData();
            lowDataList.add(mFormItemData);
            mFormItemData.formType = FormItemTypeEnum.input;
            mFormItemData.visible = false;
            mFormItemData.field = "sittingMonthNum";
            mFormItemData.title = "月子个数";
            mFormItemData.hint = "请输入月子个数";
            mFormItemData.showInputType = InputType.TYPE_CLASS_NUMBER;
            mFormItemData.needRightIcon = false;
            mFormItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
                @Override
                public void dataFull(FormItemData currentFormItemData, JSONObject fullData, String originDataObj) {
                    fullDataBySkills(currentFormItemData, fullData, originDataObj);
                }
            };
            manpowerDataForm.mFormItemDataList.add(mFormItemData);
        }

        // 证书数据
        queryCertList(false, new IFormQueryDictionaryCallback() {
            @Override
            public void finish(List<ChooseFilterItemData> result) {
                mAuntCertList = result;
            }
        });
        // 专业证书
        {
            FormItemData mFormItemData = new FormItemData();
            lowDataList.add(mFormItemData);
            mFormItemData.formType = FormItemTypeEnum.select_grid;
            mFormItemData.visible = false;
            mFormItemData.field = "auntCert";
            mFormItemData.title = "专业证书";
            mFormItemData.needMulitChoose = true;
            mFormItemData.formItemValueSetting = new StringListFormItemValueSetting() {
                @Override
                protected List<String> getDataList(AuntInfo auntInfo) {
                    return auntInfo.skills == null ? null : auntInfo.skills.auntCert;
                }

                @Override
                public void valueSetting(FormItemData formItemData, AuntInfo auntInfo) {
                    super.valueSetting(formItemData, auntInfo);
                    List<String> dataList = getDataList(auntInfo);
                    // The certificate row is shown only when the aunt already has at least one
                    // certificate.
                    formItemData.visible = dataList != null && !dataList.isEmpty();;
                }
            };
            mFormItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
                @Override
                public void dataFull(FormItemData currentFormItemData, JSONObject fullData, String originDataObj) {
                    // b_s个人信息_个人能力_专业证书
                    List<String> list = new ArrayList<>();
                    // "a,b" becomes ["a","b"] and a single value becomes a one-item list; an empty
                    // value removes the key from skills instead.
                    if (originDataObj.contains(",")) {
                        // Arrays.asList gives a fixed-size list; it is only stored, not added to.
                        list = Arrays.asList(originDataObj.split(","));
                    } else if (!TextUtils.isEmpty(originDataObj)) {
                        list.add(originDataObj);
                    }

                    JSONObject skillsJson;
                    if (fullData.containsKey("skills")) {
                        skillsJson = fullData.getJSONObject("skills");
                    } else {
                        skillsJson = new JSONObject();
                        fullData.put("skills", skillsJson);
                    }

                    if (TextUtils.isEmpty(originDataObj)) {
                        skillsJson.remove(currentFormItemData.field);
                    } else {
                        skillsJson.put(currentFormItemData.field, list);
                    }
                }
            };
            mFormItemData.formQueryDictionary = new IFormQueryDictionary() {
                @Override
                public void query(IFormQueryDictionaryCallback queryDictionaryCallback) {
                    // The cached list is reused. Otherwise the list is fetched, cached, and then
                    // passed on.
                    if (mAuntCertList != null) {
                        queryDictionaryCallback.finish(mAuntCertList);
                    } else {
                        queryCertList(true, new IFormQueryDictionaryCallback() {
                            @Override
                            public void finish(List<ChooseFilterItemData> result) {
                                mAuntCertList = result;
                                queryDictionaryCallback.finish(mAuntCertList);
                            }
                        });
                    }
                }
            };
            mFormItemData.formAddCustomLabel = new IFormAddCustomLabel() {
                @Override
                public void addCustomLabel(String name, IFormAddCustomLabelCallback callback) {
                    addCustomDataLabel(4, name, mAuntCertList, callback);
                }
            };
            manpowerDataForm.mFormItemDataList.add(mFormItemData);
        }

        // 培训经历
        {
            FormItemData mFormItemData = new FormItemData();
            lowDataList.add(mFormItemData);
            mFormItemData.formType = FormItemTypeEnum.train;
            mFormItemData.visible = false;
            mFormItemData.field = "trainExperiencesList";
            mFormItemData.title = "培训经历";
            mFormItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
                @Override
                public void dataFull(FormItemData currentFormItemData, JSONObject fullData, String originDataObj) {
                    if (currentFormItemData.dataObj != null) {
                        List<AuntWorkingExperiences> saveData = (List<AuntWorkingExperiences>) currentFormItemData.dataObj;
                        if (saveData == null || saveData.size() == 0) {
                            return;
                        }
                        JSONArray dataArr;
                        if (fullData.containsKey("trainExperiencesList")) {
                            dataArr = fullData.getJSONArray("trainExperiencesList");
                        } else {
                            dataArr = new JSONArray();
                            fullData.put("trainExperiencesList", dataArr);
                        }

                        // Items are appended to any existing array; an empty list leaves the key
                        // absent.
                        dataArr.addAll(saveData);
                    }
                }
            };

            manpowerDataForm.mFormItemDataList.add(mFormItemData);
        }

        // 来源数据
        querySourceTypeList(false, new IFormQueryDictionaryCallback() {
            @Override
            public void finish(List<ChooseFilterItemData> result) {
                mSourceTypeList = result;
            }
        });
        // 来源类型
        {
            FormItemData mFormItemData = new FormItemData();
            lowDataList.add(mFormItemData);
            mFormItemData.visible = false;
            mFormItemData.formType = FormItemTypeEnum.input;
            mFormItemData.field = "sourceType";
            mFormItemData.title = "来源类型";
            mFormItemData.enableInput = false;
            mFormItemData.formItemValueSetting = new TimeFormItemValueSetting() {
                @Override
                protected boolean ifCanSetting(AuntInfo auntInfo) {
                    return !TextUtils.isEmpty(auntInfo.sourceType);
                }

                @Override
                protected String getValue(FormItemData formItemData, AuntInfo auntInfo) {
                    return auntInfo.sourceType;
                }

                @Override
                public void valueSetting(FormItemData formItemData, AuntInfo auntInfo) {
                    super.valueSetting(formItemData, auntInfo);
                    // The source row is visible exactly when a source is stored.
                    formItemData.visible = ifCanSetting(auntInfo);
                }
            };
            mFormItemData.formTextInputClickCallback = new IFormTextInputClickCallback() {
                @Override
                public void click(FormItemData currentFormItemData, TextView etInput, IFormTextInputClickLaterRefresh formTextInputClickLaterRefresh) {
                    if (mSourceTypeList == null) {
                        return;
                    }

                    // The checked flags live on the shared cached list, so each open re-marks the
                    // entry matching the current value.
                    for (ChooseFilterItemData data : mSourceTypeList) {
                        data.checked = data.text.equals(currentFormItemData.value);
                    }
                    SelectBoxConfig config = new SelectBoxConfig();
                    config.selectType = 0;
                    config.needOkBtn = true;
                    config.needSelectedTick = true;
                    config.needLongPress = true;
                    // 自定义来源
                    config.mCustomDataHandlerConfigs = new ArrayList<>(1);
                    CustomDataHandlerConfig customDataHandlerConfig = new CustomDataHandlerConfig();
                    customDataHandlerConfig.type = "input";
                    customDataHandlerConfig.matchValue = "-999";
                    customDataHandlerConfig.title = "新建来源";
                    customDataHandlerConfig.desc = "最多10个字哦～";
                    customDataHandlerConfig.placeholder = "请输入内容";
                    // This limit matches the ten-character hint shown in desc.
                    customDataHandlerConfig.maxInputLength = 10;
                    config.mCustomDataHandlerConfigs.add(customDataHandlerConfig);
                    ChooseSupportHelper.showPickerByBox(mSourceTypeList, config, new ISelectBoxCallback() {
                        @Override
                        public void selectFinish(List<ChooseFilterItemData> selectedData, List<ChooseFilterItemData> unselectedData) {
                            if (selectedData != null && selectedData.size() != 0) {
                                ChooseFilterItemData selectData = selectedData.get(0);
                                String finalValue = selectData.text;
                                // A newly typed source is first saved as a custom label; the field
                                // only takes the text after the add finishes.
                                if (selectData.inputAddFlag) {
                                    addCustomDataLabel(26, selectData.text, mSourceTypeList, new IFormAddCustomLabelCallback() {
                                        @Override
                                        public void addFinish(ChooseFilterItemData chooseFilterItemData) {
                                            currentFormItemData.value = finalValue;
                                            etInput.setText(finalValue);
                                        }
                                    });
                                } else {
                                    currentFormItemData.value = finalValue;
                                    etInput.setText(finalValue);
                                }
                            } else if (unselectedData != null && unselectedData.size() != 0) {
                                // 删除自定义,
                                ChooseFilterItemData currentData = unselectedData.get(0);
                                String delId = currentData.value;
                                String currentText = currentData.text;
                                boolean delSvValue = false;
                                for (ChooseFilterItemData data : mSourceTypeList) {
                                    // Only entries flagged as custom can be deleted; picking a
                                    // built-in entry returns with no dialog.
                                    if (data.value.equals(delId) && data.customFlag) {
                                        delSvValue = true;
                                        break;
                                    }
                                }
                                if (!delSvValue) {
                                    return;
                                }

                                MessageManager.showDialog(0, "提示", String.format("您确定要删除“%s”吗？", currentText), () -> {
                                    // Deletion uses streams, so on devices below API 24 confirming
                                    // the dialog does nothing.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        deleteAuntEditDictionary(delId, () -> {
                                            mSourceTypeList = mSourceTypeList.stream().filter(new Predicate<ChooseFilterItemData>() {
                                                @Override
                                                public boolean test(ChooseFilterItemData chooseFilterItemData) {
                                                    return !chooseFilterItemData.value.equals(delId);
                                                }
                                            }).collect(Collectors.toList());
                                            // The field is cleared if it still shows the deleted
                                            // source.
                                            if (currentText.equals(currentFormItemData.value)) {
                                                currentFormItemData.value = null;
                                                etInput.setText("");
                                            }
                                            // The list stays null until the reload returns, and
                                            // clicks on this field return early in the meantime.
                                            mSourceTypeList = null;
                                            querySourceTypeList(false, new IFormQueryDictionaryCallback() {
                                                @Override
                                                public void finish(List<ChooseFilterItemData> result) {
                                                    mSourceTypeList = result;
                                                }
                                            });
                                        });
                                    }
                                }, true, null);
                            }
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                }
            };

            manpowerDataForm.mFormItemDataList.add(mFormItemData);
        }

        // 推荐人
        {
            FormItemData mFormItemData = new FormItemData();
            lowDataList.add(mFormItemData);
            mFormItemData.formType = FormItemTypeEnum.input;
            mFormItemData.visible = false;
            mFormItemData.field = "recommender";
            mFormItemData.title = "推荐人";
            mFormItemData.needRightIcon = false;
            mFormItemData.maxLength = 5;
            mFormItemData.formItemValueSetting = new TimeFormItemValueSetting() {
                @Override
                protected boolean ifCanSetting(AuntInfo auntInfo) {
                    return !TextUtils.isEmpty(auntInfo.recommender);
                }

                @Override
                protected String getValue(FormItemData formItemData, AuntInfo auntInfo) {
                    return auntInfo.recommender;
                }

                @Override
                public void valueSetting(FormItemData formItemData, AuntInfo auntInfo) {
                    super.valueSetting(formItemData, auntInfo);
                    // The recommender row is visible exactly when a recommender is stored.
                    formItemData.visible = ifCanSetting(auntInfo);
                }
            };

            manpowerDataForm.mFormItemDataList.add(mFormItemData);
        }

        //----------------低频信息-----------------

        // 查看更多
        {
            FormItemData mFormItemData = new FormItemData();
            mFormItemData.formType = FormItemTypeEnum.tag_flow;
            mFormItemData.tagList = lowDataList;

            manpowerDataForm.mFormItemDataList.add(mFormItemData);
        }

        manpowerDataForm.formGroupFullData = new IFormGroupFullData() {
            @Override
            public void fullData(String fillDataTypeName, Object fillData) {
                // A null fill skips both the backfill and the refresh.
                if (fillData == null) {
                    return;
                }
                switch (fillDataTypeName) {
                    case "auntInfo": {
                        // 需要回填的数据
                        AuntInfo currentAuntInfo = (AuntInfo) fillData;
                        manpowerDataForm.orgData = currentAuntInfo;

                        // The aunt is round-tripped through JSON so the default case can read
                        // skills fields by name.
                        JSONObject auntInfoJson = JSON.parseObject(JSON.toJSONString(currentAuntInfo));
                        JSONObject detailJson = auntInfoJson.getJSONObject("detail");
                        JSONObject skillsJson = auntInfoJson.getJSONObject("skills");

                        for (FormItemData mFormItemData : manpowerDataForm.mFormItemDataList) {
                            // Items with no field, such as the "查看更多" tag row, are skipped.
                            if (TextUtils.isEmpty(mFormItemData.field)) {
                                continue;
                            }
                            // An item with a value setting is filled only by that setting; the
                            // switch below handles only the items that have none.
                            if (mFormItemData.formItemValueSetting != null) {
                                mFormItemData.formItemValueSetting.valueSetting(mFormItemData, currentAuntInfo);
                                continue;
                            }

                            switch (mFormItemData.field) {
                                case "jobStatus": {
                                    mFormItemData.value = currentAuntInfo.jobStatus;
                                    mFormItemData.orgValue = currentAuntInfo.jobStatus;
                                    break;
                                }
                                case "expectSalary": {
                                    if (currentAuntInfo.skills == null || TextUtils.isEmpty(currentAuntInfo.skills.minExpectSalary)) {
                                        // This continue moves on to the next form item and leaves
                                        // this item's value unchanged when no minimum salary is
                                        // stored.
                                        continue;
                                    }
                                    // e.g. min "5000" and type "1" give "5000-左右"; otherwise the
                                    // maximum follows the dash.
                                    String orgValue = currentAuntInfo.skills.minExpectSalary + "-" + ("1".equals(currentAuntInfo.skills.expectSalaryType) ? "左右" : currentAuntInfo.skills.maxExpectSalary);
                                    if (!TextUtils.isEmpty(currentAuntInfo.skills.getExpectSalaryUnitText())) {
                                        orgValue += "/" + currentAuntInfo.skills.getExpectSalaryUnitText();
                                    }
                                    mFormItemData.value = orgValue;
                                    mFormItemData.orgValue = orgValue;
                                    JSONObject dataObj = new JSONObject();
                                    dataObj.put("minExpectSalary", currentAuntInfo.skills.minExpectSalary);
                                    dataObj.put("maxExpectSalary", currentAuntInfo.skills.maxExpectSalary);
                                    dataObj.put("expectSalaryType", currentAuntInfo.skills.expectSalaryType);
                                    dataObj.put("expectSalaryUnit", currentAuntInfo.skills.expectSalaryUnit);
                                    mFormItemData.dataObj = dataObj;
                                    break;
                                }
                                case "workingExperiencesList": {
                                    String orgValue;
                                    if (currentAuntInfo.workingExperiencesList != null && currentAuntInfo.workingExperiencesList.size() != 0) {
                                        mFormItemData.visible = true;
                                        mFormItemData.orgData = currentAuntInfo.workingExperiencesList;
                                        // The JSON round trip gives the form its own copies of the
                                        // experience objects, so edits made through dataObj do not
                                        // touch the list kept in orgData.
                                        orgValue = JSON.toJSONString(currentAuntInfo.workingExperiencesList);
                                        List<AuntWorkingExperiences> resourceList = JSON.parseArray(orgValue, AuntWorkingExperiences.class);
                                        mFormItemData.dataObj = resourceList;
                                        mFormItemData.value = orgValue;
                                        mFormItemData.orgValue = orgValue;
                                    }
                                    break;
                                }
                                case "trainExperiencesList": {
                                    String orgValue;
                                    if (currentAuntInfo.trainExperiencesList != null && currentAuntInfo.trainExperiencesList.size() != 0) {
                                        mFormItemData.visible = true;
                                        mFormItemData.orgData = currentAuntInfo.trainExperiencesList;
                                        orgValue = JSON.toJSONString(currentAuntInfo.trainExperiencesList);
                                        List<AuntWorkingExperiences> resourceList = JSON.parseArray(orgValue, AuntWorkingExperiences.class);
                                        mFormItemData.dataObj = resourceList;
                                        mFormItemData.value = orgValue;
                                        mFormItemData.orgValue = orgValue;
                                    }
                                    break;
                                }
                                default: {
                                    if (skillsJson != null) {
                                        // Fields without their own case are read from skills by
                                        // name, e.g. sittingMonthNum. A non-empty value makes a
                                        // hidden low-frequency item visible.
                                        mFormItemData.value = skillsJson.getString(mFormItemData.field);
                                        mFormItemData.orgValue = skillsJson.getString(mFormItemData.field);
                                        if (!TextUtils.isEmpty(mFormItemData.value)) {
                                            mFormItemData.visible = true;
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        // saveFlag is set only after an auntInfo fill.
                        manpowerDataForm.saveFlag = true;
                        break;
                    }
                }

                // The refresh runs after any non-null fill, whatever the type name.
                if (manpowerDataForm.formRefreshData != null) {
                    manpowerDataForm.formRefreshData.refreshFormData();
                }
            }
        };
        // These handlers are read from the static fields when the form is built, so they must be
        // assigned before this method runs; later reassignment does not reach an existing form.
        manpowerDataForm.formGroupCheckSave = formGroupCheckSave;
        manpowerDataForm.formGroupSaveFullData = formGroupSaveFullData;
        manpowerDataForm.formSave = new IFormSave() {
            @Override
            public void save(FormGroupItemData currentFormGroupItemData, IFormGroupSaveCallback saveFinishCallback) {
                // The payload comes from the group's save handler, which was set from the static
                // field when the form was built.
                JSONObject editSaveData = currentFormGroupItemData.formGroupSaveFullData.saveFullData(null, currentFormGroupItemData);
                Log.i("BM001_LOG", editSaveData.toString());
                saveAuntInfo("/b/aunt/saveAuntByFourthStep", editSaveData, currentFormGroupItemData, saveFinishCallback);
            }
        };

        return manpowerDataForm;
    }

}
