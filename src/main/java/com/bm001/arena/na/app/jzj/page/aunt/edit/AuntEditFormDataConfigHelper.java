package com.bm001.arena.na.app.jzj.page.aunt.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.action.selectData.IndexDataItem;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.CustomActivityResult;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.cache.IBusDataPreCacheItem;
import com.bm001.arena.cache.address.AddressDataItem;
import com.bm001.arena.cache.address.AddressDataManager;
import com.bm001.arena.data.BusDataOperationHandler;
import com.bm001.arena.map.bean.ResponseBeanGetLocation;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntHealthExaminationData;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.bean.AuntInfoAddress;
import com.bm001.arena.na.app.jzj.bean.AuntInfoFamilyMember;
import com.bm001.arena.na.app.jzj.bean.AuntPhotoVideo;
import com.bm001.arena.na.app.jzj.bean.AuntSalaryLevel;
import com.bm001.arena.na.app.jzj.bean.AuntWorkingExperiences;
import com.bm001.arena.na.app.jzj.bean.CompositeInfo;
import com.bm001.arena.na.app.jzj.bean.JobType;
import com.bm001.arena.na.app.jzj.http.api.IAuntApiService;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntBasisInfoHolder;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.AuntFormCommonOptionType;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.AuntFormCommonOptionTypeItem;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.FormMediaItem;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.IdcardInfo;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.PassportInfo;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormGroupItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemHolder;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemModeEnum;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemTypeEnum;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormAddCustomLabel;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormAddCustomLabelCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormCustomHolder;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupCheckSave;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupFullData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupSaveCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupSaveFullData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormItemDataFull;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormItemDelete;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormItemValueDelete;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormItemValueSetting;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormItemVisible;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormQueryDictionary;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormQueryDictionaryCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormSave;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormTextInputCheckDataValid;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormTextInputClickCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormTextInputClickLaterRefresh;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormTextInputSettingCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormTextInputTextChangeCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.setting.BooleanFormItemValueSetting;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.setting.StringFormItemValueSetting;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.setting.StringListFormItemValueSetting;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.setting.TimeFormItemValueSetting;
import com.bm001.arena.na.app.jzj.page.aunt.edit.holder.ChooseMovePhotoPopup;
import com.bm001.arena.na.app.jzj.page.aunt.edit.holder.IChooseMovePhotoCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.holder.custom.FormAddPhotoHolder;
import com.bm001.arena.na.app.jzj.service.UserInfoServiceProxyImpl;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetBaseResponseData;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.support.choose.ChooseSupportHelper;
import com.bm001.arena.support.choose.callback.IChooseMulitDataCallback;
import com.bm001.arena.support.choose.callback.IChooseSingleDataCallback;
import com.bm001.arena.support.choose.callback.IChooseTimeCallback;
import com.bm001.arena.support.choose.callback.ISelectBoxCallback;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.support.choose.config.ChooseTimeTypeEnum;
import com.bm001.arena.support.choose.config.CustomDataHandlerConfig;
import com.bm001.arena.support.choose.config.SelectBoxConfig;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.BasisToolFile;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.number.NumberUtil;
import com.bm001.arena.util.time.DateUtil;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.message.MessageManager;
import com.bm001.arena.widget.message.MyRunnable;
import com.lxj.xpopup.XPopup;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * 月嫂编辑表单配置参数列表
 *
 * Builds the "照片" form group of the aunt edit page, covering the head photo, photo albums, date
 * fields, examination attachments and internal photos.
 *
 * The dictionary caches are static, so every form built here shares them and sees later reloads.
 *
 * Builds the personal-data form group, with its items, dictionaries, pickers, fill rules and save
 * action. It keeps the option dictionaries in static fields shared across forms.
 *
 * Builds the "求职信息" form group. The option dictionaries are static and shared by every group this
 * class builds. Each one stays null until its query returns.
 */
public class AuntEditFormDataConfigHelper implements IBusDataPreCacheItem {
    public final static int IDENTITY_GROUP_IDCARD = 1;
    public final static int IDENTITY_GROUP_PASSPORT = 2;

    public final static int DATA_TYPE_AUNT_LABEL = 25;
    public final static int DATA_TYPE_SOURCE_TYPE = 26;
    public final static int DATA_TYPE_CUISINE = 36;

    public final static String FIELD_WORK_LIFE_PHOTO = "photos";
    public final static String FIELD_WORK_LIFE_PHOTO_VIDEO = "videos";
    public final static String FIELD_DESCRIPTION = "description";
    public final static String FIELD_INNER_PHOTOS = "innerPhotos";
    public final static String FIELD_INNER_REMARK = "innerRemark";
    public final static String FIELD_EXIST_SCHEDULE = "existSchedule";
    public final static String FIELD_SCHEDULING_DESCRIPTION = "scheduleContent";
    public final static String FIELD_INTRODUCE_VIDEO = "introduceVideos";

    private static List<ChooseFilterItemData> mCuisineTypeList;
    private static List<ChooseFilterItemData> mAuntLabelList;
    private static List<ChooseFilterItemData> mSourceTypeList;

    private static List<ChooseFilterItemData> mJobCategoryDataList;
    private static List<ChooseFilterItemData> mCompositeList;
    private static List<ChooseFilterItemData> mAuntCertList;
    private static List<ChooseFilterItemData> mSalaryLevel;

    private static IFormGroupCheckSave formGroupCheckSave;
    private static IFormGroupSaveFullData formGroupSaveFullData;

    /**
     * Reloads only if the list was loaded before. Clearing it first makes queryJobCategory fetch
     * again instead of returning the cached list.
     */
    public static void resetJobCategory() {
        if (mJobCategoryDataList != null) {
            mJobCategoryDataList = null;
            queryJobCategory(false, dataList ->
                    mJobCategoryDataList = dataList
            );
        }
    }

    public static void resetValueState() {
        clear();
        queryJobCategory(false, dataList ->
                mJobCategoryDataList = dataList
        );

        queryCompositeList(false
                , dataList ->
                        mCompositeList = dataList);

        querySalaryLevel(false
                , dataList ->
                        mSalaryLevel = dataList);

        queryCertList(false
                , dataList ->
                        mAuntCertList = dataList);

        queryLabelList(false
                , dataList ->
                        mAuntLabelList = dataList);
    }

    /**
     * The lists are static and shared across screens, so ticks are cleared to keep an earlier
     * selection from carrying over.
     */
    private static void doResetValueState(List<ChooseFilterItemData> list) {
        if (list != null) {
            for (ChooseFilterItemData chooseFilterItemData : list) {
                chooseFilterItemData.checked = false;
            }
        }
    }

    /**
     * 期望工资单位，值与后台对应
     */
    public static final Map<String, String> EXPECT_SALARY_UNIT_MAP = new LinkedHashMap<>();

    static {
        EXPECT_SALARY_UNIT_MAP.put("每月", "1");
        EXPECT_SALARY_UNIT_MAP.put("每日", "2");
        EXPECT_SALARY_UNIT_MAP.put("每小时", "3");
        EXPECT_SALARY_UNIT_MAP.put("每次", "4");
        EXPECT_SALARY_UNIT_MAP.put("每个服务期", "5");

        formGroupCheckSave = new IFormGroupCheckSave() {
            @Override
            public boolean checkSave(FormGroupItemData data, boolean forceCheck, IFormGroupSaveCallback saveFinishCallback) {
                boolean changed = false;
                if (!data.isSave || forceCheck) {
                    // Runs the fill pass over every item before comparing values. The returned
                    // object is discarded here.
                    data.formGroupSaveFullData.saveFullData(null, data);
                    // 查找有改动的条目：新增时与默认值比较，编辑时与原值比较
                    for (FormItemData item : data.mFormItemDataList) {
                        if (!item.needCheckSave) {
                            continue;
                        }
                        // New record mode compares against the default instead: an empty value, or
                        // one equal to its default, is not a change.
                        if (data.isSave) {
                            if (TextUtils.isEmpty(item.value) || item.value.equals(item.defaultValue)) {
                                continue;
                            }
                            data.saveFlag = false;
                        } else {
                            // Edit mode counts an item as changed when a non-empty original
                            // differs from the current value, or when the original is empty and a
                            // value has been entered. Both empty, or equal values, are skipped.
                            if ((TextUtils.isEmpty(item.orgValue) || item.orgValue.equals(item.value))
                                    && (!TextUtils.isEmpty(item.orgValue) || TextUtils.isEmpty(item.value))) {
                                continue;
                            }
                            data.saveFlag = false;
                        }
                        changed = true;
                        break;
                    }
                    // Reached when no changed item was found or the group was already unsaved. The
                    // callback runs only if the flag is still true.
                    if (data.saveFlag) {
                        saveFinishCallback.saveFinish(null);
                    }
                }
                if (!data.saveFlag) {
                    // A new record that is not force-checked is blocked with a toast, and no
                    // dialog is shown.
                    if (data.isSave && !forceCheck) {
                        UIUtils.showToastLong("请先填写并保存身份信息");
                    } else {
                        // A forced check that found no change finishes right away and returns the
                        // current flag without asking the user.
                        if (forceCheck && !changed) {
                            if (saveFinishCallback != null) {
                                saveFinishCallback.saveFinish(null);
                            }
                            return data.saveFlag;
                        }
                        // 有未保存的修改，询问是否保存
                        MessageManager.showDialog(0, "提示",
                                "当前家政员信息已经修改, 是否保存?",
                                new MyRunnable() {
                                    @Override
                                    public void run() {
                                        data.formSave.save(data, saveFinishCallback);
                                    }
                                }, "保存", true, new MyRunnable() {
                                    @Override
                                    public void run() {
                                        // Choosing cancel in edit mode marks the group as saved,
                                        // so the caller can go on without saving and the prompt
                                        // does not return on the next check.
                                        if (!data.isSave && !data.saveFlag) {
                                            data.saveFlag = true;
                                        }
                                        if (saveFinishCallback != null) {
                                            saveFinishCallback.saveFinish(null);
                                        }
                                    }
                                }, "取消");
                    }
                }
                return data.saveFlag;
            }
        };

        formGroupSaveFullData = new IFormGroupSaveFullData() {
            @Override
            public JSONObject saveFullData(JSONObject object, FormGroupItemData data) {
                if (object == null) {
                    object = new JSONObject();
                }
                // Items without a value getter are skipped. A fill delegate receives "" in place
                // of null. Other items are written under their field only when non-empty.
                for (FormItemData item : data.mFormItemDataList) {
                    if (item.formItemGetValue == null) {
                        continue;
                    }
                    String formItemValue = (String) item.formItemGetValue.getFormItemValue();
                    if (item.formItemDataFull != null) {
                        IFormItemDataFull formItemDataFull = item.formItemDataFull;
                        if (formItemValue == null) {
                            formItemValue = "";
                        }
                        formItemDataFull.dataFull(item, object, formItemValue);
                        continue;
                    }
                    if (!TextUtils.isEmpty(formItemValue)) {
                        object.put(item.field, formItemValue);
                    }
                }
                return object;
            }
        };
    }

    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");

    /**
     * Clearing first makes querySalaryLevel fetch again instead of returning the cached list.
     */
    public static void refreshSalaryLevel() {
        mSalaryLevel = null;
        querySalaryLevel(false, dataList -> mSalaryLevel = dataList);
    }

    /**
     * If the options are already loaded, the runnable runs on the calling thread. Otherwise it
     * runs on the main thread after preCache finishes on a pool thread.
     */
    public static void checkFormData(Runnable runnable) {
        if (mAuntFormCommonOptionType != null) {
            readAuntEditConfigData(false);
            if (runnable != null) {
                runnable.run();
            }
        } else {
            ThreadManager.getShortPool().execute(() -> {
                AuntEditFormDataConfigHelper auntEditFormDataConfigHelper = new AuntEditFormDataConfigHelper();
                auntEditFormDataConfigHelper.preCache();
                UIUtils.runInMainThread(() -> {
                    if (runnable != null) {
                        runnable.run();
                    }
                });

            });
        }
    }

    @Override
    public void preCache() {
        // 读取缓存
        AuntFormCommonOptionType auntFormCommonOptionType = CacheApplication.getInstance().loadSingleDBCache("auntFormContract", AuntFormCommonOptionType.class, 1000l * 60 * 60 * 24 * 7);
        // A cache with no education entries is treated as missing and triggers a full reload.
        if (auntFormCommonOptionType == null || auntFormCommonOptionType.education == null || auntFormCommonOptionType.education.size() == 0) {
            // 重新下载字典
            refreshAuntCommonOptionCache();
        } else {
            mAuntFormCommonOptionType = auntFormCommonOptionType;
        }
        readAuntEditConfigData(false);
    }

    private boolean mRetryFlag;

    private void refreshAuntCommonOptionCache() {
        // Blocking call. This method must run off the main thread, which is how checkFormData
        // calls preCache.
        SimpleResponseData simpleResponseData = BizNetworkHelp.getInstance().getHttp("/core/auntcommonoption/getCommonOption", null, null, true);
        if (simpleResponseData == null || simpleResponseData.data == null) {
            // 网络失败
            // 读取OSS备份
            try {
                String json = null;
                // The timestamp query parameter makes each backup download a distinct URL, so a
                // cached copy is not returned.
                InputStream inputStream = BizNetworkHelp.getInstance().downloadHttp("https://oss.example/ehomeresource/data/aunt_form_common_option.json?t=" + new Date().getTime());
                if (inputStream != null) {
                    json = BasisToolFile.readFileText(inputStream);
                }
                if (TextUtils.isEmpty(json)) {
                    // The bundled asset is the last fallback when both the server and the backup
                    // give nothing.
                    json = BasisToolFile.readFileText(UIUtils.getContext().getAssets().open("aunt_form_common_option.json"));
                }
                if (!TextUtils.isEmpty(json)) {
                    mAuntFormCommonOptionType = JSON.parseObject(json, AuntFormCommonOptionType.class);
                } else {
                    // Only one retry is made per helper instance. The flag is never reset, so a
                    // second full failure leaves the options unset.
                    if (!mRetryFlag) {
                        mRetryFlag = true;
                        refreshAuntCommonOptionCache();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 网络成功
            String json = (String) simpleResponseData.data;
            // Bodies of 100 characters or fewer are ignored and nothing is cached from them.
            if (!TextUtils.isEmpty(json) && json.length() > 100) {
                try {
                    mAuntFormCommonOptionType = JSON.parseObject(json, AuntFormCommonOptionType.class);
                    // The raw JSON and the parsed object go under different keys. preCache reads
                    // only "auntFormContract".
                    CacheApplication.getInstance().refreshDBCache("AuntCommonOption", json);
                    CacheApplication.getInstance().refreshDBCache("auntFormContract", mAuntFormCommonOptionType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A cached list is returned at once with all ticks cleared. On failure the callback is never
     * called.
     */
    private static void queryJobCategory(boolean showUI, IFormQueryDictionaryCallback queryDictionaryCallback) {
        if (mJobCategoryDataList != null && mJobCategoryDataList.size() != 0) {
            doResetValueState(mJobCategoryDataList);
            if (queryDictionaryCallback != null) {
                queryDictionaryCallback.finish(mJobCategoryDataList);
            }
            return;
        }
        Map<String, Object> map = new HashMap<>(3);
        map.put("cateId", 11);
        BizNetworkHelp.getInstance().postAsyncHttp(BasisConfigConstant.SERVER_URL + "/b/product/queryDictionary", map, JobType.class, true, new BizNetworkHelp.HttpCallBack<JobType>() {
            @Override
            public void onSuccess(SimpleResponseData<JobType> httpRespData) {
                if (httpRespData != null && httpRespData.dataList != null) {
                    List<ChooseFilterItemData> list = new ArrayList<>(httpRespData.dataList.size());
                    for (JobType type : httpRespData.dataList) {
                        ChooseFilterItemData chooseFilterItemData = new ChooseFilterItemData(type.name, type.id);
                        chooseFilterItemData.needCheckedTick = true;
                        list.add(chooseFilterItemData);
                    }
                    // With showUI set, the callback is posted to the main thread. Otherwise it
                    // runs on the network callback's thread.
                    if (showUI) {
                        UIUtils.runInMainThread(() -> {
                            if (queryDictionaryCallback != null) {
                                queryDictionaryCallback.finish(list);
                            }
                        });
                    } else {
                        if (queryDictionaryCallback != null) {
                            queryDictionaryCallback.finish(list);
                        }
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * When the list is already cached, it only clears ticks and returns without calling the
     * callback.
     */
    public static void querySalaryLevel(boolean showUI, IFormQueryDictionaryCallback queryDictionaryCallback) {
        if (mSalaryLevel != null && mSalaryLevel.size() != 0) {
            doResetValueState(mSalaryLevel);
            return;
        }
        Map<String, Object> map = new HashMap<>(3);
        map.put("pageSize", 100);
        BizNetworkHelp.getInstance().postAsyncHttp(BasisConfigConstant.SERVER_URL + "/b/auntlevel/queryPageList", map, AuntSalaryLevel.class, true, new BizNetworkHelp.HttpCallBack<AuntSalaryLevel>() {
            @Override
            public void onSuccess(SimpleResponseData<AuntSalaryLevel> httpRespData) {
                if (httpRespData != null && httpRespData.dataList != null) {
                    List<ChooseFilterItemData> list = new ArrayList<>(httpRespData.dataList.size());

                    // The first entry, with id "-1", stands for choosing no level.
                    list.add(new ChooseFilterItemData("不选择级别", "-1"));
                    for (AuntSalaryLevel type : httpRespData.dataList) {
                        // The label joins name and salary, e.g. name "A" with salary 5000 gives
                        // "A(5000)".
                        list.add(new ChooseFilterItemData(String.format("%s(%s)", type.name, type.salary), type.id));
                    }
                    if (showUI) {
                        UIUtils.runInMainThread(() -> {
                            if (queryDictionaryCallback != null) {
                                queryDictionaryCallback.finish(list);
                            }
                        });
                    } else {
                        if (queryDictionaryCallback != null) {
                            queryDictionaryCallback.finish(list);
                        }
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * As with salary levels, a cached list only has its ticks cleared and the callback is not
     * called.
     */
    private static void queryShopLibraryList(boolean showUI, List<ChooseFilterItemData> existList, int dataType, IFormQueryDictionaryCallback queryDictionaryCallback) {
        if (existList != null && existList.size() != 0) {
            doResetValueState(existList);
            return;
        }

        final Map<String, Object> map = new HashMap<>(3);
        map.put("type", dataType);
        map.put("pageSize", 1000);
        JSONArray array = new JSONArray();
        JSONObject objectSort = new JSONObject();
        objectSort.put("field", "addTime");
        objectSort.put("sort", "asc");
        array.add(objectSort);
        // Entries come sorted by add time, oldest first, up to 1000 of them.
        map.put("sortInfos", array);

        try {
            RetrofitServiceManager.getInstance()
                    .create(IAuntApiService.class)
                    .queryShopLibraryList(RetrofitServiceManager.getInstance().getRequestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<NetBaseResponseData<CompositeInfo>>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<NetBaseResponseData<CompositeInfo>> netBaseResponseFBaseResponse) {
                            MessageManager.closeProgressDialog();
                            if (netBaseResponseFBaseResponse != null && netBaseResponseFBaseResponse.data != null) {
                                List<ChooseFilterItemData> list = new ArrayList<>(netBaseResponseFBaseResponse.data.dataList.size());
                                for (CompositeInfo info : netBaseResponseFBaseResponse.data.dataList) {
                                    ChooseFilterItemData chooseFilterItemData = new ChooseFilterItemData(info.content, info.id);
                                    // Only the exact string "1" marks an entry as custom.
                                    chooseFilterItemData.customFlag = "1".equals(info.customFlag);
                                    chooseFilterItemData.needCheckedTick = true;
                                    list.add(chooseFilterItemData);
                                }
                                // The trailing entry with id "-999" is the add action, not a
                                // dictionary value, so it always ends up last.
                                list.add(new ChooseFilterItemData("添加", "-999"));
                                queryDictionaryCallback.finish(list);
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    private static void deleteAuntEditDictionary(String id, Runnable runnable) {
        final Map<String, Object> map = new HashMap<>(3);
        map.put("id", id);
        try {
            RetrofitServiceManager.getInstance()
                    .create(IAuntApiService.class)
                    .deleteAuntEditDictionary(RetrofitServiceManager.getInstance().getRequestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<NetBaseResponseData<CompositeInfo>>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<NetBaseResponseData<CompositeInfo>> netBaseResponseFBaseResponse) {
                            MessageManager.closeProgressDialog();
                            // The runnable runs only when the server reports success. Nothing runs
                            // on failure.
                            if (netBaseResponseFBaseResponse != null && netBaseResponseFBaseResponse.isSuccess()) {
                                runnable.run();
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Shared static state. null means the options have not been loaded yet, which checkFormData
     * relies on.
     */
    public static AuntFormCommonOptionType mAuntFormCommonOptionType;


    private static void queryCompositeList(boolean showUI, IFormQueryDictionaryCallback queryDictionaryCallback) {
        queryShopLibraryList(showUI, mCompositeList, 3, queryDictionaryCallback);
    }

    private static void queryCertList(boolean showUI, IFormQueryDictionaryCallback queryDictionaryCallback) {
        queryShopLibraryList(showUI, mAuntCertList, 4, queryDictionaryCallback);
    }

    private static void queryLabelList(boolean showUI, IFormQueryDictionaryCallback queryDictionaryCallback) {
        queryShopLibraryList(showUI, mAuntLabelList, 25, queryDictionaryCallback);
    }

    private static void querySourceTypeList(boolean showUI, IFormQueryDictionaryCallback queryDictionaryCallback) {
        queryShopLibraryList(showUI, mSourceTypeList, 26, queryDictionaryCallback);
    }

    private static void queryCuisineTypeList(boolean showUI, IFormQueryDictionaryCallback queryDictionaryCallback) {
        queryShopLibraryList(showUI, mCuisineTypeList, 36, queryDictionaryCallback);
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

    /**
     * isSave switches in defaults: every album is offered in the picker and an empty order starts
     * from "1,2,3".
     */
    private static FormGroupItemData initPhotoDataForm(boolean isSave) {

        // Maps album keys ("1" to "10", plus "999" for internal photos) to their items. The
        // closures below use it to show, hide and re-sort albums.
        Map<String, FormItemData> sortList = new HashMap<>(6);

        // Collects the head photo, album-order and add-photo items, which are passed along
        // whenever the album order is re-applied.
        final List<FormItemData> headFormItemList = new ArrayList<>(6);

        //实例化FormGroupItemData
        final FormGroupItemData photoDataForm = new FormGroupItemData();
        photoDataForm.name = "照片";
        photoDataForm.pageBtnName = "保存";

        //头像
        FormItemData headPhotoData = new FormItemData();
        {
            headPhotoData.neetMarringTop = true;
            headPhotoData.formType = FormItemTypeEnum.head_photo;
            headPhotoData.field = "auntHeadPhoto";
            headFormItemList.add(headPhotoData);
            headPhotoData.formItemValueSetting = new StringFormItemValueSetting() {
                @Override
                protected String getValue(FormItemData formItemData, AuntInfo auntInfo) {
                    return auntInfo.auntHeadPhoto;
                }

                @Override
                protected boolean ifCanSetting(AuntInfo auntInfo) {
                    return true;
                }
            };
            // Added first, so the head photo stays at the top of the group.
            photoDataForm.mFormItemDataList.add(headPhotoData);
        }

        //排序信息字段
        final FormItemData albumOrderFormItemData = new FormItemData();
        {
            albumOrderFormItemData.formType = FormItemTypeEnum.input;
            albumOrderFormItemData.field = "albumOrder";
            albumOrderFormItemData.title = "排序信息字段";
            headFormItemList.add(albumOrderFormItemData);
            // Hidden item holding the comma-separated album keys in display order. It is written
            // into "photoVideo" only when non-empty.
            albumOrderFormItemData.visible = false;
            albumOrderFormItemData.usedValueFull = true;

            albumOrderFormItemData.formItemValueSetting = new StringFormItemValueSetting() {
                @Override
                protected boolean ifCanSetting(AuntInfo auntInfo) {
                    return auntInfo.photoVideo != null && !TextUtils.isEmpty(auntInfo.photoVideo.albumOrder);
                }

                @Override
                protected String getValue(FormItemData formItemData, AuntInfo auntInfo) {
                    return checkValid(auntInfo, auntInfo.photoVideo.albumOrder);
                }
            };

            albumOrderFormItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
                @Override
                public void dataFull(FormItemData formItemData, JSONObject formData, String value) {
                    if (!TextUtils.isEmpty(value)) {
                        fullDataToNodeObj("photoVideo", formItemData, formData, value);
                    }
                }
            };
            photoDataForm.mFormItemDataList.add(albumOrderFormItemData);
        }


        //添加照片
        final FormItemData addPhotoFormItemData = new FormItemData();
        {
            addPhotoFormItemData.neetMarringTop = true;
            addPhotoFormItemData.formType = FormItemTypeEnum.custom;
            headFormItemList.add(addPhotoFormItemData);

            // Runs when an album name is picked from the add-photo list; param is that display
            // name.
            addPhotoFormItemData.formItemVisible = new IFormItemVisible() {
                @Override
                public void control(FormItemData currentFormItem, boolean currentValue, String param) {
                    String field = "";
                    if (AuntPhotoVideo.mNameToTypeMapping.containsKey(param)) {
                        field = AuntPhotoVideo.mNameToTypeMapping.get(param);
                    }
                    if (!TextUtils.isEmpty(field)) {
                        // The count comes from the form's current value, not from
                        // albumOrderFormItemData.value. That way every pick lands after everything
                        // already shown in the form.
                        String albumOrder = (String) albumOrderFormItemData.formItemGetValue.getFormItemValue();
                        int fields = TextUtils.isEmpty(albumOrder) ? 0 : albumOrder.split(",").length;
                        if (!TextUtils.isEmpty(albumOrderFormItemData.value)) {
                            albumOrderFormItemData.value = albumOrderFormItemData.value + "," + field;
                        } else {
                            // The three default keys are the sortList keys of 资格证照片, 生活照片 and
                            // 介绍视频, which are always present. The picked album is appended after
                            // them.
                            if (isSave) {
                                //默认有3个标签
                                albumOrderFormItemData.value = "1,2,3," + field;
                            } else {
                                albumOrderFormItemData.value = field;
                            }
                        }
                        // The value looked up from mNameToTypeMapping is used both as the sortList
                        // key and as an albumOrder entry, so it must be one of the keys put into
                        // sortList below.
                        FormItemData sortField = sortList.get(field);
                        sortField.visible = true;
                        // New album sort is (entries in albumOrder + 1) * 10, counted before this
                        // album is appended. For example "1,2,3" gives 3 entries, so the album
                        // gets sort 40 and its companion item gets 39, directly above it.
                        sortField.sort = (fields + 1) * 10;
                        if (sortField.preFormItemData != null) {
                            sortField.preFormItemData.sort = sortField.sort - 1;
                            sortField.preFormItemData.visible = true;
                        }
                        if (photoDataForm.formGroupRefrshItemSort != null) {
                            photoDataForm.formGroupRefrshItemSort.refreshItemSort();
                        }
                    }
                    // The picked name is removed from the choice list so the same album cannot be
                    // added twice. orgData is assumed to be the List<String> set in save mode or
                    // by valueSetting.
                    List<String> orgData = (List<String>) currentFormItem.orgData;
                    orgData.remove(param);
                    if (currentFormItem.formItemRefreshData != null) {
                        currentFormItem.formItemRefreshData.refreshFormData();
                    }
                }
            };

            // In save mode all seven albums are offered from the start and the value lists keys 1
            // to 10.
            if (isSave) {
                List<String> orgData = new ArrayList<>(3);
                orgData.add("上户照片");
                orgData.add("体检照片");
                orgData.add("保险照片");
                orgData.add("月子餐照片");
                orgData.add("辅食照片");
                orgData.add("做饭厨艺照片");
                orgData.add("客户好评");
                addPhotoFormItemData.orgData = orgData;
                addPhotoFormItemData.value = "1,2,3,4,5,6,7,8,9,10";
            }
            addPhotoFormItemData.formItemValueSetting = new IFormItemValueSetting() {
                @Override
                public void valueSetting(FormItemData formItemData, AuntInfo auntInfo) {
                    List<String> orgData = new ArrayList<>(3);
                    AuntPhotoVideo photoVideo = auntInfo.photoVideo;
                    if (photoVideo == null) {
                        orgData.add("上户照片");
                        orgData.add("体检照片");
                        orgData.add("保险照片");
                        orgData.add("月子餐照片");
                        orgData.add("辅食照片");
                        orgData.add("做饭厨艺照片");
                        orgData.add("客户好评");
                    } else {
                        // Each name here must pair with the same photo list as in the
                        // configPhotoFataFormItem calls below. For example 上户照片 goes with
                        // confinementMealPhotos and 月子餐照片 with workPhotos, not with the lists
                        // their names suggest.
                        if (photoVideo.confinementMealPhotos == null || photoVideo.confinementMealPhotos.isEmpty()) {
                            orgData.add("上户照片");
                        }
                        if (photoVideo.bodyInspectionPhotos == null || photoVideo.bodyInspectionPhotos.isEmpty()) {
                            orgData.add("体检照片");
                        }
                        if (photoVideo.insurancePhotos == null || photoVideo.insurancePhotos.isEmpty()) {
                            orgData.add("保险照片");
                        }
                        if (photoVideo.workPhotos == null || photoVideo.workPhotos.isEmpty()) {
                            orgData.add("月子餐照片");
                        }
                        if (photoVideo.foodPhotos == null || photoVideo.foodPhotos.isEmpty()) {
                            orgData.add("辅食照片");
                        }
                        if (photoVideo.cookingPhotos == null || photoVideo.cookingPhotos.isEmpty()) {
                            orgData.add("做饭厨艺照片");
                        }
                        if (photoVideo.customerFeedbackPhotos == null || photoVideo.customerFeedbackPhotos.isEmpty()) {
                            orgData.add("客户好评");
                        }
                    }
                    formItemData.orgData = orgData;

                    // Names still offered in the picker are the albums with no photos, so their
                    // items start hidden until picked.
                    for (String name : orgData) {
                        String field = "";
                        if (AuntPhotoVideo.mNameToTypeMapping.containsKey(name)) {
                            field = AuntPhotoVideo.mNameToTypeMapping.get(name);
                        }
                        if (!TextUtils.isEmpty(field)) {
                            FormItemData item = sortList.get(field);
                            item.visible = false;
                        }
                    }

                    // With no stored order, only the three default albums stay in the order.
                    String albumOrder = photoVideo == null ? null : checkValid(auntInfo, photoVideo.albumOrder);
                    if (TextUtils.isEmpty(albumOrder)) {
                        //默认有3个标签
                        albumOrderFormItemData.value = "1,2,3";
                    } else {
                        // Albums that already hold photos but are missing from the stored order
                        // are appended, so they still show. The numbers are the sortList keys: 6
                        // 上户照片, 5 体检照片, 4 保险照片, 7 月子餐照片, 9 做饭厨艺照片, 10 客户好评,
                        // 8 辅食照片.
                        String select = albumOrder;
                        if (photoVideo.confinementMealPhotos != null && !photoVideo.confinementMealPhotos.isEmpty() && !select.contains("6")) {
                            select = select + ",6";
                        }
                        if (photoVideo.bodyInspectionPhotos != null && !photoVideo.bodyInspectionPhotos.isEmpty() && !select.contains("5")) {
                            select = select + ",5";
                        }
                        if (photoVideo.insurancePhotos != null && !photoVideo.insurancePhotos.isEmpty() && !select.contains("4")) {
                            select = select + ",4";
                        }
                        if (photoVideo.workPhotos != null && !photoVideo.workPhotos.isEmpty() && !select.contains("7")) {
                            select = select + ",7";
                        }
                        if (photoVideo.cookingPhotos != null && !photoVideo.cookingPhotos.isEmpty() && !select.contains("9")) {
                            select = select + ",9";
                        }
                        if (photoVideo.customerFeedbackPhotos != null && !photoVideo.customerFeedbackPhotos.isEmpty() && !select.contains("10")) {
                            select = select + ",10";
                        }
                        if (photoVideo.foodPhotos != null && !photoVideo.foodPhotos.isEmpty() && !select.contains("8")) {
                            select = select + ",8";
                        }
                        doActionPhotoSort(select, albumOrderFormItemData, headFormItemList, sortList, photoDataForm);
                    }
                }
            };
            addPhotoFormItemData.formCustomHolder = new IFormCustomHolder() {
                @Override
                public FormItemHolder getHolder() {
                    FormAddPhotoHolder addPhotoHolder = new FormAddPhotoHolder();
                    //排序
                    View tvSort = addPhotoHolder.findViewById(R.id.tv_sort);
                    tvSort.setOnClickListener((v) -> {
                        // The result callback is registered on the foreground activity before
                        // navigating with request code 123. An empty returned albumOrder leaves
                        // the current order unchanged.
                        ArenaBaseActivity activity = (ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity();
                        activity.setCustomActivityResult(new CustomActivityResult() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                if (resultCode == Activity.RESULT_OK) {
                                    // The sort page returns the new order in the "albumOrder"
                                    // extra, which is then re-applied to the item sorts.
                                    String albumOrder = data.getStringExtra("albumOrder");
                                    if (!TextUtils.isEmpty(albumOrder)) {
                                        doActionPhotoSort(albumOrder, albumOrderFormItemData, headFormItemList, sortList, photoDataForm);
                                    }
                                }
                            }
                        });
                        // orgData is only set when fullData runs with "auntInfo", so the sort
                        // button needs that call to have happened first.
                        AuntInfo auntInfo = (AuntInfo) photoDataForm.orgData;
                        String albumOrder = (String) albumOrderFormItemData.formItemGetValue.getFormItemValue();
                        if (TextUtils.isEmpty(albumOrder) && isSave) {
                            //默认有3个标签
                            albumOrder = "1,2,3";
                        }
                        ARouter.getInstance().build("/jzj/AuntPhotoSortManager").withString("albumOrder", albumOrder).withString("id", auntInfo.id).navigation(activity, 123);
                    });
                    return addPhotoHolder;
                }
            };
            photoDataForm.mFormItemDataList.add(addPhotoFormItemData);
        }


        // Moves a photo to another album. It is first removed by url from the source list, then
        // added to the target album's list, and both items are refreshed.
        IFormItemValueDelete photoValueDelete = new IFormItemValueDelete<FormMediaItem>() {
            @Override
            public void delete(FormItemData formItemDataParent, FormMediaItem value) {
                Activity topActivity = ArenaBaseActivity.getForegroundActivity();
                new XPopup.Builder(topActivity)
                        .isDestroyOnDismiss(true)
                        .enableDrag(true)
                        .asCustom(new ChooseMovePhotoPopup(topActivity, formItemDataParent.title, (String) albumOrderFormItemData.formItemGetValue.getFormItemValue(), value, new IChooseMovePhotoCallback() {
                            @Override
                            public void choosePhoto(String name) {
                                try {
                                    //删除
                                    List<FormMediaItem> imageMediaItemList = (List<FormMediaItem>) formItemDataParent.dataObj;
                                    List<FormMediaItem> imageMediaItemListNew = new ArrayList<>(imageMediaItemList.size());
                                    for (FormMediaItem item : imageMediaItemList) {
                                        // Items with an empty url are dropped too, as is every
                                        // item whose url equals the moved one.
                                        if (!TextUtils.isEmpty(item.url) && !item.url.equals(value.url)) {
                                            imageMediaItemListNew.add(item);
                                        }
                                    }
                                    imageMediaItemList.clear();
                                    imageMediaItemList.addAll(imageMediaItemListNew);
                                    formItemDataParent.formItemRefreshData.refreshFormData();

                                    //添加

                                    String field = AuntPhotoVideo.mNameToTypeMapping.get(name);
                                    // The target album's list is created on first use when it has
                                    // none yet.
                                    FormItemData sortField = sortList.get(field);
                                    List<FormMediaItem> addImageMediaItemList = (List<FormMediaItem>) sortField.dataObj;
                                    if (addImageMediaItemList == null) {
                                        addImageMediaItemList = new ArrayList<>();
                                        sortField.dataObj = addImageMediaItemList;
                                    }
                                    // The moved photo is inserted at index 0, so it shows first in
                                    // the target album.
                                    addImageMediaItemList.add(0, value);
                                    sortField.formItemRefreshData.refreshFormData();

                                    // Any exception during the move shows the retry toast instead
                                    // of the success one.
                                    UIUtils.showToastShort("成功转移到相册");
                                } catch (Exception e) {
                                    UIUtils.showToastShort("操作失败请重试");
                                }
                            }
                        })).show();
            }
        };

        //资格证照片
        final FormItemData certPhotoData = new FormItemData();
        {
            certPhotoData.neetMarringTop = true;
            certPhotoData.formType = FormItemTypeEnum.photo_or_video;
            certPhotoData.field = "certPhotos";
            certPhotoData.title = "资格证照片";
            certPhotoData.formItemValueDelete = photoValueDelete;
            sortList.put("1", certPhotoData);

            certPhotoData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
                @Override
                public void dataFull(FormItemData formItemData, JSONObject formData, String value) {
                    settingPhotoData(formItemData, formData);
                }
            };
            photoDataForm.mFormItemDataList.add(certPhotoData);
        }

        //生活照片
        final FormItemData photosData = new FormItemData();
        {
            photosData.neetMarringTop = true;
            photosData.formType = FormItemTypeEnum.photo_or_video;
            photosData.field = "photos";
            photosData.title = "生活照片";
            photosData.formItemValueDelete = photoValueDelete;
            sortList.put("2", photosData);

            photosData.formItemValueSetting = new IFormItemValueSetting() {
                @Override
                public void valueSetting(FormItemData formItemData, AuntInfo auntInfo) {
                    List<FormMediaItem> imageMediaItemList = new ArrayList<>(10);
                    //照片 + 视频
                    if (auntInfo.photoVideo != null) {
                        List<String> photos = auntInfo.photoVideo.photos;
                        if (photos != null && photos.size() != 0) {
                            for (String p : photos) {
                                FormMediaItem item = new FormMediaItem();
                                item.url = p;
                                imageMediaItemList.add(item);
                            }
                        }

                        List<String> videos = auntInfo.photoVideo.videos;
                        if (videos != null && videos.size() != 0) {
                            for (String v : videos) {
                                FormMediaItem item = new FormMediaItem();
                                item.url = v;
                                item.isVideo = true;
                                imageMediaItemList.add(item);
                            }
                        }
                        // value and orgValue start as the same JSON of photos followed by videos.
                        // With no photoVideo, dataObj is an empty list and value is left as it
                        // was.
                        formItemData.orgValue = formItemData.value = JSON.toJSONString(imageMediaItemList);
                    }
                    formItemData.dataObj = imageMediaItemList;
                }
            };
            photosData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
                @Override
                public void dataFull(FormItemData formItemData, JSONObject formData, String value) {
                    settingPhotoData(formItemData, formData);
                }
            };
            photoDataForm.mFormItemDataList.add(photosData);
        }

        //介绍视频
        final FormItemData videosData = new FormItemData();
        {
            videosData.neetMarringTop = true;
            videosData.formType = FormItemTypeEnum.photo_or_video;
            videosData.field = "introduceVideos";
            videosData.title = "添加介绍视频";
            sortList.put("3", videosData);

            videosData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
                @Override
                public void dataFull(FormItemData formItemData, JSONObject formData, String value) {
                    settingPhotoData(formItemData, formData);
                }
            };
            photoDataForm.mFormItemDataList.add(videosData);
        }

        //最新保险日期
        final FormItemData insuranceDateData = new FormItemData();
        {
            insuranceDateData.formType = FormItemTypeEnum.input;
            insuranceDateData.neetMarringTop = true;
            insuranceDateData.field = "insuranceDate";
            insuranceDateData.title = "最新保险日期";
            insuranceDateData.hint = "请选择日期";
            insuranceDateData.visible = false;
            // Hidden until the insurance album is shown, through its preFormItemData link.
            insuranceDateData.enableInput = false;

            insuranceDateData.formItemValueSetting = new TimeFormItemValueSetting() {
                @Override
                protected String getValue(FormItemData formItemData, AuntInfo auntInfo) {
                    // insuranceDate is stored as epoch milliseconds in a string and shown as a day
                    // string. dataFull parses it back the same way.
                    return DateUtil.DATE_FORMATER_DAY.format(new Date(Long.parseLong(auntInfo.photoVideo.insuranceDate)));
                }

                @Override
                protected boolean ifCanSetting(AuntInfo auntInfo) {
                    return auntInfo.photoVideo != null && !TextUtils.isEmpty(auntInfo.photoVideo.insuranceDate);
                }
            };

            insuranceDateData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
                @Override
                public void dataFull(FormItemData formItemData, JSONObject formData, String value) {
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            // Text that does not parse in the day format is saved as an empty
                            // string rather than failing the save.
                            value = String.valueOf(DateUtil.DATE_FORMATER_DAY.parse(value).getTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                            value = "";
                        }
                    }
                    // Insurance and body-inspection dates are written under the "photoVideo" node.
                    // The health certificate date below goes straight into formData.
                    fullFormItemValueToParentJsonObj(formData, "photoVideo", formItemData, value);
                }
            };
            insuranceDateData.formTextInputClickCallback = new IFormTextInputClickCallback() {

                @Override
                public void click(FormItemData formItemData, TextView etInput, IFormTextInputClickLaterRefresh formTextInputClickLaterRefresh) {

                    // This picker has no clear option, so once set the date can only be replaced.
                    ChooseSupportHelper.chooseTime(ChooseTimeTypeEnum.date, "YYYY-MM-DD", new IChooseTimeCallback() {

                        @Override
                        public void selected(String dataStr, String orgData) {
                            etInput.setText(dataStr);
                        }
                    });
                }
            };
            photoDataForm.mFormItemDataList.add(insuranceDateData);
        }

        {
            IFormItemDelete photoItemDelete = new IFormItemDelete() {
                @Override
                public void delete(FormItemData formItemData) {
                    if (formItemData.formItemGetValue != null) {
                        // The returned value is not used.
                        formItemData.formItemGetValue.getFormItemValue();
                    }

                    if (formItemData.dataObj != null) {
                        List<FormMediaItem> imageMediaItemList = (List<FormMediaItem>) formItemData.dataObj;
                        //非空，删除失败
                        if (imageMediaItemList != null && !imageMediaItemList.isEmpty()) {
                            if (imageMediaItemList.size() != 1) {
                                UIUtils.showToastShort("删除相册照片后，才能移除相册分组哦");
                                return;
                            } else if (!imageMediaItemList.get(0).isAddBtn) {
                                UIUtils.showToastShort("删除相册照片后，才能移除相册分组哦");
                                return;
                            }
                        }
                    }

                    // orgData may be null when neither save mode nor valueSetting has filled it;
                    // the name is then not returned to the picker.
                    List<String> orgData = (List<String>) addPhotoFormItemData.orgData;
                    if (orgData != null) {
                        // Stripping "添加" turns the title back into the picker name, e.g. "添加保险照片"
                        // becomes "保险照片". This returns the album to the add-photo choices, and the
                        // same name is used for the mapping lookup below.
                        orgData.add(formItemData.title.replace("添加", ""));
                    }

                    String field = AuntPhotoVideo.mNameToTypeMapping.get(formItemData.title.replace("添加", ""));
                    String albumOrder = (String) albumOrderFormItemData.formItemGetValue.getFormItemValue();
                    // The key is removed whether it sits before a comma or after one. For example,
                    // removing "4" from "1,2,3,4" misses on "4," and then strips ",4", leaving
                    // "1,2,3".
                    albumOrder = albumOrder.replace(field + ",", "");
                    albumOrder = albumOrder.replace("," + field, "");
                    albumOrderFormItemData.value = albumOrder;

                    // The add-photo list is refreshed so the returned name shows again before the
                    // group is hidden.
                    addPhotoFormItemData.formItemRefreshData.refreshFormData();
                    formItemData.visible = false;
                    if (formItemData.preFormItemData != null) {
                        formItemData.preFormItemData.visible = false;
                    }

                    if (photoDataForm.formGroupRefrshItemShow != null) {
                        photoDataForm.formGroupRefrshItemShow.refreshItemShow();
                    }
                }
            };

            //保险照片
            {
                FormItemData formItemData = configPhotoFataFormItem("添加保险照片", "insurancePhotos", "4", sortList, photoDataForm, photoItemDelete, photoValueDelete);
                // The insurance album is paired with the insurance date item. Showing, hiding and
                // sorting the album also applies to the date, which sits one sort step above it.
                formItemData.preFormItemData = insuranceDateData;
            }

            //体检照片
            configPhotoFataFormItem("添加体检照片", "bodyInspectionPhotos", "5", sortList, photoDataForm, photoItemDelete, photoValueDelete);

            //上户照片
            configPhotoFataFormItem("上户照片", "confinementMealPhotos", "6", sortList, photoDataForm, photoItemDelete, photoValueDelete);

            //月子餐照片
            configPhotoFataFormItem("月子餐照片", "workPhotos", "7", sortList, photoDataForm, photoItemDelete, photoValueDelete);

            //辅食照片
            configPhotoFataFormItem("辅食照片", "foodPhotos", "8", sortList, photoDataForm, photoItemDelete, photoValueDelete);

            //做饭厨艺照片
            configPhotoFataFormItem("做饭厨艺照片", "cookingPhotos", "9", sortList, photoDataForm, photoItemDelete, photoValueDelete);

            //客户好评
            configPhotoFataFormItem("客户好评", "customerFeedbackPhotos", "10", sortList, photoDataForm, photoItemDelete, photoValueDelete);
        }

        //最新体检日期
        {
            final FormItemData formItemData = new FormItemData();
            formItemData.formType = FormItemTypeEnum.input;
            formItemData.neetMarringTop = true;
            formItemData.field = "bodyInspectionDate";
            formItemData.title = "最新体检日期";
            formItemData.hint = "请选择日期";
            formItemData.enableInput = false;
            // These fixed items sort at 99999 to 100002, far above the multiples of 10 given to
            // albums, so they always stay below every album.
            formItemData.sort = 99999;

            formItemData.formItemValueSetting = new TimeFormItemValueSetting() {
                @Override
                protected boolean ifCanSetting(AuntInfo auntInfo) {
                    return true;
                }

                @Override
                protected String getValue(FormItemData formItemData, AuntInfo auntInfo) {
                    if (auntInfo.photoVideo == null || TextUtils.isEmpty(auntInfo.photoVideo.bodyInspectionDate)) {
                        return "";
                    } else {
                        return DateUtil.DATE_FORMATER_DAY.format(new Date(Long.parseLong(auntInfo.photoVideo.bodyInspectionDate)));
                    }
                }
            };

            formItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
                @Override
                public void dataFull(FormItemData formItemData, JSONObject formData, String value) {
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            value = String.valueOf(DateUtil.DATE_FORMATER_DAY.parse(value).getTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                            value = "";
                        }
                    }
                    fullFormItemValueToParentJsonObj(formData, "photoVideo", formItemData, value);
                }
            };
            formItemData.formTextInputClickCallback = new IFormTextInputClickCallback() {

                @Override
                public void click(FormItemData formItemData, TextView etInput, IFormTextInputClickLaterRefresh formTextInputClickLaterRefresh) {

                    // The variant with true allows clearing. Clearing empties the field through
                    // clear(), and a "clear" value passed to selected is ignored.
                    ChooseSupportHelper.chooseTime(ChooseTimeTypeEnum.date, "YYYY-MM-DD", true, new IChooseTimeCallback() {

                        @Override
                        public void clear() {
                            etInput.setText("");
                        }

                        @Override
                        public void selected(String dataStr, String orgData) {
                            if (!"clear".equals(dataStr)) {
                                etInput.setText(dataStr);
                            }
                        }
                    });
                }
            };
            photoDataForm.mFormItemDataList.add(formItemData);
        }


        //健康证日期
        {
            final FormItemData formItemData = new FormItemData();
            formItemData.formType = FormItemTypeEnum.input;
            formItemData.field = "healthCertDate";
            formItemData.title = "健康证日期";
            formItemData.hint = "请选择日期";
            formItemData.enableInput = false;
            formItemData.sort = 100000;

            formItemData.formItemValueSetting = new TimeFormItemValueSetting() {
                @Override
                protected boolean ifCanSetting(AuntInfo auntInfo) {
                    return true;
                }

                @Override
                protected String getValue(FormItemData formItemData, AuntInfo auntInfo) {
                    if (TextUtils.isEmpty(auntInfo.healthCertificateDate)) {
                        return "";
                    } else {
                        return DateUtil.DATE_FORMATER_DAY.format(new Date(Long.parseLong(auntInfo.healthCertificateDate)));
                    }
                }
            };

            formItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
                @Override
                public void dataFull(FormItemData formItemData, JSONObject formData, String value) {
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            value = String.valueOf(DateUtil.DATE_FORMATER_DAY.parse(value).getTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                            value = "";
                        }
                    }
                    // Stored at the top level under this item's field, not inside "photoVideo".
                    formData.put(formItemData.field, value);
                }
            };
            formItemData.formTextInputClickCallback = new IFormTextInputClickCallback() {

                @Override
                public void click(FormItemData formItemData, TextView etInput, IFormTextInputClickLaterRefresh formTextInputClickLaterRefresh) {

                    ChooseSupportHelper.chooseTime(ChooseTimeTypeEnum.date, "YYYY-MM-DD", true, new IChooseTimeCallback() {

                        @Override
                        public void clear() {
                            etInput.setText("");
                        }

                        @Override
                        public void selected(String dataStr, String orgData) {
                            if (!"clear".equals(dataStr)) {
                                etInput.setText(dataStr);
                            }
                        }
                    });
                }
            };
            photoDataForm.mFormItemDataList.add(formItemData);
        }

        //体检附件
        {
            final FormItemData formItemData = new FormItemData();
            formItemData.neetMarringTop = true;
            formItemData.formType = FormItemTypeEnum.health_examination;
            formItemData.field = "bodyInspectionReportList";
            formItemData.sort = 100001;

            formItemData.formItemValueSetting = new IFormItemValueSetting() {
                @Override
                public void valueSetting(FormItemData formItemData, AuntInfo auntInfo) {
                    formItemData.auntInfo = auntInfo;
                    settingListData(auntInfo.bodyInspectionReportList, formItemData, AuntHealthExaminationData.class);
                }
            };
            photoDataForm.mFormItemDataList.add(formItemData);
        }

        //内部照片
        {
            FormItemData innerFormItemData = new FormItemData();
            innerFormItemData.neetMarringTop = true;
            innerFormItemData.formType = FormItemTypeEnum.photo_or_video;
            innerFormItemData.field = "innerPhotos";
            innerFormItemData.title = "添加内部可见照片";
            innerFormItemData.formItemValueDelete = photoValueDelete;
            innerFormItemData.sort = 100002;
            // Internal photos sit in sortList under "999" but keep a fixed sort of 100002, so they
            // stay last.
            sortList.put("999", innerFormItemData);
            innerFormItemData.hint = "(仅对内展示,分享后不会显示在简历)";

            innerFormItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
                @Override
                public void dataFull(FormItemData formItemData, JSONObject formData, String value) {
                    settingPhotoData(formItemData, formData);
                }
            };
            photoDataForm.mFormItemDataList.add(innerFormItemData);
        }

        photoDataForm.enableSort = true;
        photoDataForm.formGroupFullData = new IFormGroupFullData() {
            @Override
            public void fullData(String paramName, Object formData) {
                // A null payload returns early, without the refresh below.
                if (formData == null) {
                    return;
                }
                switch (paramName) {
                    case "auntInfo":
                        AuntInfo auntInfo = (AuntInfo) formData;
                        photoDataForm.orgData = auntInfo;
                        // AuntInfo is round-tripped through JSON so photoVideo arrays can be read
                        // by field name for items that have no formItemValueSetting.
                        JSONObject photoVideoObj = JSON.parseObject(JSON.toJSONString(auntInfo)).getJSONObject("photoVideo");
                        for (FormItemData itemData : photoDataForm.mFormItemDataList) {
                            // Custom items have no field but must still run their valueSetting.
                            // Other items without a field are skipped.
                            if (itemData.formType != FormItemTypeEnum.custom && TextUtils.isEmpty(itemData.field)) {
                                continue;
                            }
                            if ("bodyInspectionReportList".equals(itemData.field)) {
                                // The examination item gets the aunt record even when its own
                                // valueSetting is replaced.
                                itemData.auntInfo = auntInfo;
                            }

                            if (itemData.formItemValueSetting != null) {
                                itemData.formItemValueSetting.valueSetting(itemData, auntInfo);
                            } else if ("healthCertificateDate".equals(itemData.field)) {
                                if (!TextUtils.isEmpty(auntInfo.healthCertificateDate)) {
                                    itemData.value = DateUtil.DATE_FORMATER_DAY.format(new Date(Long.parseLong(auntInfo.healthCertificateDate)));
                                    itemData.orgValue = new String(itemData.value);
                                }
                            } else if (photoVideoObj != null) {
                                Object arrayObj = photoVideoObj.get(itemData.field);
                                if (arrayObj instanceof JSONArray) {
                                    JSONArray array = (JSONArray) arrayObj;
                                    if (array != null && array.size() != 0) {
                                        // value and orgValue start equal, holding the array as
                                        // JSON text.
                                        itemData.orgValue = itemData.value = array.toJSONString();

                                        int size = array.size();
                                        List<FormMediaItem> imageMediaItemList = new ArrayList<>(size);
                                        for (int i = 0; i < size; i++) {
                                            FormMediaItem item = new FormMediaItem();
                                            item.url = array.getString(i);
                                            // introduceVideos items are always videos; in other
                                            // lists only urls ending in ".mp4", in any case, count
                                            // as video.
                                            if ("introduceVideos".equals(itemData.field)) {
                                                item.isVideo = true;
                                            } else {
                                                item.isVideo = item.url.toLowerCase().endsWith(".mp4");
                                            }
                                            imageMediaItemList.add(item);
                                        }
                                        itemData.dataObj = imageMediaItemList;
                                    }
                                }
                            }
                        }
                        photoDataForm.saveFlag = true;
                        break;
                }

                if (photoDataForm.formRefreshData != null) {
                    photoDataForm.formRefreshData.refreshFormData();
                }
            }
        };
        // The current static values are copied into this form when it is built; assigning the
        // static fields later does not reach forms already built.
        photoDataForm.formGroupCheckSave = formGroupCheckSave;
        photoDataForm.formGroupSaveFullData = formGroupSaveFullData;
        photoDataForm.formSave = new IFormSave() {
            @Override
            public void save(FormGroupItemData formGroupItemData, IFormGroupSaveCallback formGroupSaveCallback) {
                // 组装JSON对象
                JSONObject formData = formGroupItemData.formGroupSaveFullData.saveFullData(null, formGroupItemData);
                Log.i("BM001_LOG", formData.toString());
                // The form group's saveFullData builds the request body that is posted here.
                saveAuntInfo("/b/aunt/saveAuntByFifthStep", formData, formGroupItemData, formGroupSaveCallback);
            }
        };

        return photoDataForm;
    }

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
                        JSONObject allData = JSON.parseObject(JSON.toJSONString(auntInfo));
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
        return simpleDateFormat.format(startDate);
    }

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
        skillMenu.formAddCustomLabel = (labelName, fomrAddCustomLabelCallback) -> addCustomDataLabel(36, labelName, mCuisineTypeList, fomrAddCustomLabelCallback);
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

    /**
     * 初始化身份表单
     */
    private static FormGroupItemData initIdentityForm() {
        final FormGroupItemData identityForm = new FormGroupItemData();
        identityForm.name = "身份";
        identityForm.pageBtnName = "保存";
        // Group 1 is the identity card layout and is the default. Items with groupId 2 appear only
        // in the passport layout.
        identityForm.usedGroupId = 1;
        // The name item is created before the phone item so the phone picker callback can fill it.
        // It is added to the list after the phone item, so phone is shown first.
        FormItemData finalNameFormItemData = new FormItemData();
        finalNameFormItemData.formType = FormItemTypeEnum.input;
        finalNameFormItemData.neetMarringTop = true;
        finalNameFormItemData.require = true;
        finalNameFormItemData.field = "name";
        finalNameFormItemData.title = "姓名";
        finalNameFormItemData.hint = "请输入家政员姓名";
        finalNameFormItemData.needRightIcon = false;
        {
            FormItemData formItemData = new FormItemData();
            formItemData.formType = FormItemTypeEnum.input;
            formItemData.neetMarringTop = true;
            formItemData.require = true;
            formItemData.field = "phone";
            formItemData.title = "电话";
            formItemData.hint = "请输入手机号码";
            formItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
                @Override
                public void dataFull(FormItemData formItemData, JSONObject jsonObject, String phone) {
                    // Phone is written at the top level of the request, not inside identity.
                    jsonObject.put("phone", phone);
                }
            };
            formItemData.formTextInputSettingCallback = new IFormTextInputSettingCallback() {
                @Override
                public void configRightIcon(IconFontTextView iconFontTextView, EditText etInput) {
                    iconFontTextView.setTextColor(UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.app_main_theme_color));
                    iconFontTextView.setTextImg2("e96b");
                    iconFontTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    iconFontTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The result callback is registered on the foreground activity before
                            // navigating, so the picker's result comes back here. That activity is
                            // cast to ArenaBaseActivity.
                            ArenaBaseActivity topActivity = (ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity();
                            topActivity.setCustomActivityResult(new CustomActivityResult() {
                                @Override
                                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                    if (resultCode == Activity.RESULT_OK) {
                                        String phone = data.getStringExtra("phone");
                                        String name = data.getStringExtra("name");
                                        if (!TextUtils.isEmpty(phone)) {
                                            etInput.setText(phone);
                                        }
                                        // inputTextView is null until the name row has been shown.
                                        // In that case the picked name is dropped.
                                        if (finalNameFormItemData != null && finalNameFormItemData.inputTextView != null) {
                                            if (!TextUtils.isEmpty(name)) {
                                                finalNameFormItemData.inputTextView.setText(name);
                                            }
                                        }
                                    }
                                }
                            });
                            ARouter.getInstance().build("/nativeAction/SelectPhone").
                                    navigation(topActivity, 9998);
                        }
                    });
                }
            };
            identityForm.mFormItemDataList.add(formItemData);
        }

        identityForm.mFormItemDataList.add(finalNameFormItemData);
        FormItemData idcardItem = new FormItemData();
        idcardItem.formType = FormItemTypeEnum.input;
        idcardItem.require = true;
        idcardItem.field = "idcard";
        idcardItem.title = "身份证";
        idcardItem.hint = "请输入正确的身份证号码";
        idcardItem.needRightIcon = false;
        idcardItem.groupId = 1;
        idcardItem.formTextInputTextChangeCallback = new IFormTextInputTextChangeCallback() {
            private String value;

            @Override
            public void onTextChanged(FormItemData formItemData, EditText etInput, String text) {
                // value holds the last text this callback acted on. Repeated notifications with
                // the same text are ignored, and so is text equal to orgValue, the number loaded
                // from an existing record, so opening an edit page does not start a lookup.
                if (value == null || !value.equals(text)) {
                    if (TextUtils.isEmpty(formItemData.orgValue) || !formItemData.orgValue.equals(text)) {
                        value = text;
                        // Auto recognition runs only for non-empty text, when no lookup is already
                        // in progress, and when no identity card image URL is stored in
                        // otherValues. Once a scan has supplied an image, typing no longer
                        // triggers lookups.
                        if (!TextUtils.isEmpty(text) && !discerning && TextUtils.isEmpty(identityForm.otherValues.getString("imgUrl"))) {//没图片就自动识别
                            if ((text.length() == 15 || text.length() == 18)) {
                                // Numbers already answered by the server are not looked up again
                                // and do not refill the form. The cache is keyed by the card
                                // number in the response.
                                if (idcardCache.containsKey(text)) {
                                    return;
                                }
                                if (pattern.matcher(text).matches()) {//正则校验
                                    final Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            // The flag is set before the request and cleared in
                                            // both onSuccess and onFailure. While it is set, no
                                            // second lookup can start, from either path.
                                            discerning = true;
                                            MessageManager.showProgressDialog("自动识别中...");
                                            Map<String, Object> param = new HashMap<>(1);
                                            param.put("idcard", text);
                                            BizNetworkHelp.getInstance().postAsyncHttp("/core/idcard/getIdCardBaseInfo", param, IdcardInfo.class, new BizNetworkHelp.HttpCallBack<IdcardInfo>() {
                                                @Override
                                                public void onSuccess(SimpleResponseData<IdcardInfo> responseData) {
                                                    MessageManager.closeProgressDialog();
                                                    discerning = false;
                                                    if (responseData != null && responseData.isSuccess() && responseData.data != null) {
                                                        idcardCache.put(responseData.data.cardNo, responseData.data);
                                                        //回调填充所有信息
                                                        UIUtils.runInMainThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                identityForm.formGroupFullData.fullData("IdCardInfo", responseData.data);
                                                            }
                                                        });
                                                    }
                                                }

                                                @Override
                                                public void onFailure() {
                                                    MessageManager.closeProgressDialog();
                                                    discerning = false;
                                                }
                                            });
                                        }
                                    };
                                    // A 15-character number may be the first part of an
                                    // 18-character one, so the lookup waits one second. It runs
                                    // only if the latest text is still 15 long and no lookup has
                                    // started. For example, if three more digits are typed within
                                    // the second, value has length 18, the 18-digit lookup runs at
                                    // once and the delayed one is dropped.
                                    if (text.length() == 15) {//15位时延迟1秒再识别
                                        UIUtils.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!discerning && value.length() == 15) {
                                                    runnable.run();
                                                }
                                            }
                                        }, 1000);
                                    } else {
                                        runnable.run();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            private boolean discerning = false;//识别中
            // This checks the shape of an 18-character number only: a 6-digit area code not
            // starting with 0, a year 18xx to 20xx, a month 01 to 12, a day 01 to 31, 3 digits,
            // and a final digit or X/x. The final character is not verified arithmetically.
            private String id_18 = "^[1-9][0-9]{5}(18|19|20)[0-9]{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)[0-9]{3}([0-9]|(X|x))";
            // The 15-character form has a 2-digit year and no check character: 6 area digits,
            // year, month, day, then 3 digits.
            private String id_15 = "^[1-9][0-9]{5}[0-9]{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)[0-9]{2}[0-9]";
            private String id_valid = "(" + id_18 + ")|(" + id_15 + ")";
            //15位数字和18位数字+0-9和X
            private Pattern pattern = Pattern.compile(id_valid);
            // The cache belongs to this callback instance and lives as long as this form item.
            private Map<String, IdcardInfo> idcardCache = new HashMap<>(2);
        };
        identityForm.mFormItemDataList.add(idcardItem);
        //下面是护照信息
        {
            FormItemData formItemData = new FormItemData();
            formItemData.formType = FormItemTypeEnum.input;
            formItemData.field = "passportType";
            formItemData.title = "护照类型";
            formItemData.hint = "请输入护照类型";
            formItemData.needRightIcon = false;
            formItemData.groupId = 2;
            identityForm.mFormItemDataList.add(formItemData);
        }

        {
            FormItemData formItemData = new FormItemData();
            formItemData.formType = FormItemTypeEnum.input;
            formItemData.require = true;
            formItemData.field = "passportNationality";
            formItemData.title = "国家/地区";
            formItemData.enableInput = false;
            formItemData.groupId = 2;
            formItemData.formTextInputClickCallback = new IFormTextInputClickCallback() {
                @Override
                public void click(FormItemData formItemData, TextView etInput, IFormTextInputClickLaterRefresh iFormTextInputClickLaterRefresh) {
                    ArenaBaseActivity topActivity = (ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity();
                    topActivity.setCustomActivityResult(new CustomActivityResult() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // 1010 must match the request code used in navigation below.
                            if (resultCode == Activity.RESULT_OK && requestCode == 1010) {
                                String jsonStr = data.getStringExtra("dataItem");
                                if (!TextUtils.isEmpty(jsonStr)) {
                                    IndexDataItem item = JSON.parseObject(jsonStr, IndexDataItem.class);
                                    // This item shows the name directly in its text view.
                                    formItemData.value = item.name;
                                    etInput.setText(item.name);
                                }
                            }
                        }
                    });
                    ARouter.getInstance().build("/nativeAction/IndexModeSelectData").withInt("dataType", 1).withString("pageTitle", "国家选择").
                            navigation(topActivity, 1010);
                }
            };
            identityForm.mFormItemDataList.add(formItemData);
        }
        {
            FormItemData formItemData = new FormItemData();
            formItemData.formType = FormItemTypeEnum.input;
            formItemData.require = true;
            formItemData.field = "passportNo";
            formItemData.title = "护照编号";
            formItemData.hint = "请输入正确的护照编号";
            formItemData.needRightIcon = false;
            formItemData.groupId = 2;
            identityForm.mFormItemDataList.add(formItemData);
        }
        {
            FormItemData formItemData = new FormItemData();
            formItemData.formType = FormItemTypeEnum.input;
            formItemData.require = true;
            formItemData.field = "birthday";
            formItemData.title = "生日";
            formItemData.enableInput = false;
            formItemData.formTextInputClickCallback = new IFormTextInputClickCallback() {
                @Override
                public void click(FormItemData formItemData, TextView etInput, IFormTextInputClickLaterRefresh iFormTextInputClickLaterRefresh) {
                    ChooseSupportHelper.chooseTime(ChooseTimeTypeEnum.date, "YYYY-MM-DD", new IChooseTimeCallback() {
                        @Override
                        public void selected(String formatDate, String format) {
                            etInput.setText(formatDate);
                        }
                    });
                }
            };
            identityForm.mFormItemDataList.add(formItemData);
        }
        FormItemData nativePlaceItemData = new FormItemData();
        nativePlaceItemData.formType = FormItemTypeEnum.input;
        nativePlaceItemData.field = "nativePlace";
        nativePlaceItemData.title = "籍贯";
        nativePlaceItemData.enableInput = false;
        nativePlaceItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
            @Override
            public void dataFull(FormItemData formItemData, JSONObject jsonObject, String value) {
                // Native place is not saved as its combined display text. Province and city are
                // written into identity only when present in otherValues.
                String province = identityForm.otherValues.getString("nativePlaceProvince");
                if (!TextUtils.isEmpty(province)) {
                    JSONObject identity = jsonObject.getJSONObject("identity");
                    identity.put("nativePlaceProvince", province);
                }
                String city = identityForm.otherValues.getString("nativePlaceCity");
                if (!TextUtils.isEmpty(city)) {
                    JSONObject identity = jsonObject.getJSONObject("identity");
                    identity.put("nativePlaceCity", city);
                }
            }
        };
        nativePlaceItemData.formTextInputClickCallback = new IFormTextInputClickCallback() {
            private AddressDataManager mAddressDataManager;

            @Override
            public void click(FormItemData formItemData, TextView etInput, IFormTextInputClickLaterRefresh iFormTextInputClickLaterRefresh) {
                // Created on first click and reused for later clicks on this item.
                if (mAddressDataManager == null) {
                    mAddressDataManager = new AddressDataManager();
                }
                // The current province and city are passed so the picker opens on the previous
                // choice.
                org.json.JSONArray optionDefaultText = new org.json.JSONArray();
                String provinceName = identityForm.otherValues.getString("nativePlaceProvince");
                if (!TextUtils.isEmpty(provinceName)) {
                    optionDefaultText.put(provinceName);
                }
                String cityName = identityForm.otherValues.getString("nativePlaceCity");
                if (!TextUtils.isEmpty(cityName)) {
                    optionDefaultText.put(cityName);
                }
                mAddressDataManager.chooseAddress("籍贯选择", optionDefaultText, false, new AddressDataManager.IChooseAddressCallback() {
                    @Override
                    public void finish(List<AddressDataItem> addressDataItemList) {
                        // The result is read as province at index 0 and city at index 1, so at
                        // least two levels are expected.
                        String province = addressDataItemList.get(0).name;
                        String city = addressDataItemList.get(1).name;
                        etInput.setText(province + city);
                        identityForm.otherValues.put("nativePlaceProvince", province);
                        identityForm.otherValues.put("nativePlaceCity", city);
                    }
                });
            }
        };
        identityForm.mFormItemDataList.add(nativePlaceItemData);
        {
            FormItemData formItemData = new FormItemData();
            formItemData.formType = FormItemTypeEnum.input;
            formItemData.field = "nation";
            formItemData.title = "民族";
            formItemData.value = "汉族";
            formItemData.defaultValue = "汉族";
            formItemData.enableInput = false;
            formItemData.mode = FormItemModeEnum.input_single_check_box;
            formItemData.groupId = 1;
            formItemData.formTextInputClickCallback = new IFormTextInputClickCallback() {
                @Override
                public void click(FormItemData formItemData, TextView etInput, IFormTextInputClickLaterRefresh iFormTextInputClickLaterRefresh) {
                    ArenaBaseActivity topActivity = (ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity();
                    topActivity.setCustomActivityResult(new CustomActivityResult() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // 1011 must match the request code used in navigation below.
                            if (resultCode == Activity.RESULT_OK && requestCode == 1011) {
                                String jsonStr = data.getStringExtra("dataItem");
                                if (!TextUtils.isEmpty(jsonStr)) {
                                    IndexDataItem item = JSON.parseObject(jsonStr, IndexDataItem.class);
                                    // The nation item is a single check box row, so the row is
                                    // refreshed from value instead of having its text set.
                                    formItemData.value = item.name;
                                    formItemData.formItemRefreshData.refreshFormData();
                                }
                            }
                        }
                    });
                    ARouter.getInstance().build("/nativeAction/IndexModeSelectData").withInt("dataType", 2).withString("pageTitle", "民族选择").
                            navigation(topActivity, 1011);
                }
            };
            identityForm.mFormItemDataList.add(formItemData);
        }
        FormItemData sexItemData = new FormItemData();
        sexItemData.formType = FormItemTypeEnum.input;
        sexItemData.require = true;
        sexItemData.field = "sex";
        sexItemData.title = "性别";
        // Defaults to "2", the value of the "女" check item.
        sexItemData.value = "2";
        sexItemData.defaultValue = "2";
        sexItemData.needRightIcon = false;
        sexItemData.checkItems = new ArrayList<>();
        sexItemData.checkItems.add(new ChooseFilterItemData("男", "1"));
        sexItemData.checkItems.add(new ChooseFilterItemData("女", "2"));
        sexItemData.enableInput = false;
        sexItemData.mode = FormItemModeEnum.input_single_check_box;
        identityForm.mFormItemDataList.add(sexItemData);
        {
            FormItemData formItemData = new FormItemData();
            formItemData.formType = FormItemTypeEnum.input;
            formItemData.field = "passportSignUnit";
            formItemData.title = "签发机构";
            formItemData.hint = "请输入签发机构";
            formItemData.groupId = 2;
            identityForm.mFormItemDataList.add(formItemData);
        }
        {
            FormItemData formItemData = new FormItemData();
            formItemData.formType = FormItemTypeEnum.input;
            formItemData.field = "passportSignBeginDate";
            formItemData.title = "签发日期";
            formItemData.enableInput = false;
            formItemData.groupId = 2;
            formItemData.formTextInputClickCallback = new IFormTextInputClickCallback() {
                @Override
                public void click(FormItemData fieldData, TextView etInput, IFormTextInputClickLaterRefresh iFormTextInputClickLaterRefresh) {
                    ChooseSupportHelper.chooseTime(ChooseTimeTypeEnum.date, "YYYY-MM-DD", new IChooseTimeCallback() {
                        @Override
                        public void selected(String formatDate, String format) {
                            etInput.setText(formatDate);
                        }
                    });
                }
            };
            identityForm.mFormItemDataList.add(formItemData);
        }

        {
            FormItemData formItemData = new FormItemData();
            formItemData.formType = FormItemTypeEnum.input;
            formItemData.field = "passportExpireDate";
            formItemData.title = "失效日期";
            formItemData.enableInput = false;
            formItemData.groupId = 2;
            formItemData.formTextInputClickCallback = new IFormTextInputClickCallback() {
                @Override
                public void click(FormItemData formItemData, TextView etInput, IFormTextInputClickLaterRefresh iFormTextInputClickLaterRefresh) {
                    ChooseSupportHelper.chooseTime(ChooseTimeTypeEnum.date, "YYYY-MM-DD", new IChooseTimeCallback() {
                        @Override
                        public void selected(String formatDate, String format) {
                            etInput.setText(formatDate);
                        }
                    });
                }
            };
            identityForm.mFormItemDataList.add(formItemData);
        }

        FormItemData chineseZodiacItemData = new FormItemData();
        chineseZodiacItemData.formType = FormItemTypeEnum.input;
        chineseZodiacItemData.field = "chineseZodiac";
        chineseZodiacItemData.title = "生肖";
        chineseZodiacItemData.enableInput = false;
        chineseZodiacItemData.formTextInputClickCallback = new IFormTextInputClickCallback() {
            @Override
            public void click(FormItemData formItemData, TextView etInput, IFormTextInputClickLaterRefresh iFormTextInputClickLaterRefresh) {
                // Options come from mAuntFormCommonOptionType. Until it is loaded, clicking does
                // nothing.
                if (mAuntFormCommonOptionType != null) {
                    ChooseSupportHelper.showPickerBySingle("生肖选择", formItemData.value,
                            mAuntFormCommonOptionType.chineseZodiac.toArray(new String[mAuntFormCommonOptionType.chineseZodiac.size()]), new IChooseSingleDataCallback() {
                                @Override
                                public void selected(String selectData) {
                                    formItemData.value = selectData;
                                    etInput.setText(selectData);
                                }
                            });
                }
            }
        };
        identityForm.mFormItemDataList.add(chineseZodiacItemData);
        //下面是星座
        FormItemData constellationCityItemData = new FormItemData();
        constellationCityItemData.formType = FormItemTypeEnum.input;
        constellationCityItemData.field = "constellation";
        constellationCityItemData.title = "星座";
        constellationCityItemData.enableInput = false;
        constellationCityItemData.formTextInputClickCallback = new IFormTextInputClickCallback() {
            @Override
            public void click(FormItemData formItemData, TextView etInput, IFormTextInputClickLaterRefresh iFormTextInputClickLaterRefresh) {
                if (mAuntFormCommonOptionType != null) {
                    ChooseSupportHelper.showPickerBySingle("星座选择", formItemData.value,
                            mAuntFormCommonOptionType.constellation.toArray(new String[mAuntFormCommonOptionType.chineseZodiac.size()]), new IChooseSingleDataCallback() {
                                @Override
                                public void selected(String selectData) {
                                    formItemData.value = selectData;
                                    etInput.setText(selectData);
                                }
                            });
                }
            }
        };
        identityForm.mFormItemDataList.add(constellationCityItemData);
        FormItemData constellationShowFlagItemData = new FormItemData();
        constellationShowFlagItemData.formType = FormItemTypeEnum.switch_btn;
        constellationShowFlagItemData.field = "constellationShowFlag";
        constellationShowFlagItemData.title = "星座属相展示到简历";
        constellationShowFlagItemData.desc = "展示";
        constellationShowFlagItemData.enableInput = false;
        constellationShowFlagItemData.formItemValueSetting = new BooleanFormItemValueSetting() {
            @Override
            protected boolean ifCanSetting(AuntInfo auntData) {
                // The switch is set from the record only when the identity part and its flag
                // exist.
                return auntData.identity != null && auntData.identity.constellationShowFlag != null;
            }

            @Override
            protected boolean compare(FormItemData formItemData, AuntInfo auntData) {
                // A flag of 1 means on. Any other value means off.
                return auntData.identity.constellationShowFlag != null && auntData.identity.constellationShowFlag == 1 ? true : false;
            }
        };
        constellationShowFlagItemData.formItemDataFull = new IFormItemDataFull<JSONObject, String>() {
            @Override
            public void dataFull(FormItemData formItemData, JSONObject jsonObject, String value) {
                // The switch value "true" is saved as 1 and anything else as 0.
                fullDataByIdentity(formItemData, jsonObject, "true".equals(value) ? 1 : 0);
            }
        };
        identityForm.mFormItemDataList.add(constellationShowFlagItemData);
        identityForm.formGroupFullData = new IFormGroupFullData() {
            @Override
            public void fullData(String key, Object object) {
                // A null object changes nothing and does not refresh the form.
                if (object == null) {
                    return;
                }
                boolean refreshForm = false;
                int oldUsedGroupId = identityForm.usedGroupId;
                switch (key) {
                    case "IdCardInfo":
                        identityForm.formGroupSaveFullData.saveFullData(null, identityForm);
                        if (object instanceof IdcardInfo) {
                            JSONObject formOtherValue = identityForm.otherValues;
                            // otherValues is emptied first, so image URLs and native place parts
                            // from an earlier fill or scan do not carry over into this one.
                            formOtherValue.clear();
                            IdcardInfo idcardInfo = (IdcardInfo) object;
                            if (!TextUtils.isEmpty(idcardInfo.imgUrl)) {
                                formOtherValue.put("imgUrl", idcardInfo.imgUrl);
                            }
                            for (FormItemData item : identityForm.mFormItemDataList) {
                                switch (item.field) {
                                    case "name": {
                                        if (!TextUtils.isEmpty(idcardInfo.name))
                                            item.value = idcardInfo.name;
                                    }
                                    break;
                                    case "idcard":
                                        item.value = idcardInfo.cardNo;
                                        break;
                                    case "birthday":
                                        item.value = idcardInfo.birthday;
                                        break;
                                    case "sex":
                                        // "男" maps to "1" and anything else to "2", matching the
                                        // sex checkItems values.
                                        item.value = (String.valueOf("男".equals(idcardInfo.sex) ? 1 : 2));
                                        break;
                                    case "nation":
                                        // Recognized nation names get the "族" suffix. An empty
                                        // name falls back to the default "汉族".
                                        item.value = TextUtils.isEmpty(idcardInfo.nation) ? "汉族" : idcardInfo.nation + "族";
                                        break;
                                    case "nativePlace":
                                        // The display text joins province and city. The two parts
                                        // are kept separately in otherValues because saving sends
                                        // them as separate fields.
                                        item.value = new StringBuilder().append(!TextUtils.isEmpty(idcardInfo.province) ?
                                                idcardInfo.province : "")
                                                .append(!TextUtils.isEmpty(idcardInfo.city) ?
                                                        idcardInfo.city : "")
                                                .toString();
                                        formOtherValue.put("nativePlaceProvince", idcardInfo.province);
                                        formOtherValue.put("nativePlaceCity", idcardInfo.city);
                                        break;
                                    case "chineseZodiac":
                                        item.value = idcardInfo.chineseZodiac;
                                        break;
                                    case "constellation":
                                        item.value = idcardInfo.constellation;
                                        break;
                                    case "age":
                                        item.value = String.valueOf(idcardInfo.age);
                                        break;
                                }
                            }
                        }
                        break;
                    case "passportInfo":
                        identityForm.formGroupSaveFullData.saveFullData(null, identityForm);
                        // Passport data always switches the form to the passport layout.
                        identityForm.usedGroupId = 2;
                        if (object instanceof PassportInfo) {
                            JSONObject formOtherValue = identityForm.otherValues;
                            formOtherValue.clear();
                            PassportInfo passportInfo = (PassportInfo) object;
                            if (!TextUtils.isEmpty(passportInfo.imgUrl)) {
                                formOtherValue.put("passportImgUrl", passportInfo.imgUrl);
                            }
                            for (FormItemData item : identityForm.mFormItemDataList) {
                                switch (item.field) {
                                    case "name": {
                                        if (!TextUtils.isEmpty(passportInfo.name))
                                            item.value = passportInfo.name;
                                    }
                                    break;
                                    case "sex":
                                        item.value = String.valueOf(passportInfo.sex);
                                        break;
                                    case "birthday":
                                        item.value = passportInfo.birthday;
                                        break;
                                    case "passportExpireDate":
                                        if (!TextUtils.isEmpty(passportInfo.expireDate)) {
                                            try {
                                                // Passport dates arrive as millisecond timestamps in
                                                // strings. Unparsable text leaves the item's
                                                // previous value in place.
                                                item.value = DateUtil.DATE_FORMATER_DAY.format(new Date(Long.parseLong(passportInfo.expireDate)));
                                            } catch (NumberFormatException ignored) {
                                            }
                                        }
                                        break;
                                    case "passportSignBeginDate":
                                        if (!TextUtils.isEmpty(passportInfo.signBeginDate)) {
                                            try {
                                                item.value = DateUtil.DATE_FORMATER_DAY.format(new Date(Long.parseLong(passportInfo.signBeginDate)));
                                            } catch (NumberFormatException ignored) {
                                            }
                                        }
                                        break;
                                    case "passportNationality":
                                        item.value = passportInfo.nationality;
                                        break;
                                    case "passportNo":
                                        item.value = passportInfo.no;
                                        break;
                                    case "passportSignUnit":
                                        item.value = passportInfo.signUnit;
                                        break;
                                }
                            }
                        }
                        break;
                    case "auntInfo":
                        AuntInfo auntInfo = (AuntInfo) object;
                        identityForm.orgData = auntInfo;
                        // An empty passport number selects the identity card layout (1). Anything
                        // else selects the passport layout (2).
                        identityForm.usedGroupId = auntInfo.identity == null || TextUtils.isEmpty(auntInfo.identity.passportNo) ? 1 : 2;
                        JSONObject formOtherValue = identityForm.otherValues;
                        formOtherValue.clear();
                        if (auntInfo.identity != null && !TextUtils.isEmpty(auntInfo.identity.imgUrl)) {
                            formOtherValue.put("imgUrl", auntInfo.identity.imgUrl);
                            refreshForm = true;
                        }
                        if (auntInfo.identity != null && !TextUtils.isEmpty(auntInfo.identity.passportImgUrl)) {
                            formOtherValue.put("passportImgUrl", auntInfo.identity.passportImgUrl);
                            refreshForm = true;
                        }
                        // The identity object is converted to JSON so that the default case can
                        // read any field by its form field name.
                        JSONObject identity = auntInfo.identity == null ? new JSONObject() : JSON.parseObject(JSON.toJSONString(auntInfo.identity));
                        for (FormItemData item : identityForm.mFormItemDataList) {
                            // groupId 0 items belong to both identity card and passport layouts.
                            // Items of the other group keep whatever value they had.
                            if (item.groupId != 0 && item.groupId != identityForm.usedGroupId) {
                                continue;
                            }
                            // Items with a value setting fill themselves from the record and skip
                            // the field switch below.
                            if (item.formItemValueSetting != null) {
                                item.formItemValueSetting.valueSetting(item, auntInfo);
                                continue;
                            }
                            switch (item.field) {
                                case "phone":
                                    item.value = auntInfo.phone;
                                    // orgValue is the loaded baseline. The identity card change
                                    // callback compares against it to avoid a lookup for the
                                    // unchanged saved number.
                                    item.orgValue = auntInfo.phone;
                                    break;
                                case "birthday":
                                    if (auntInfo.identity != null && !TextUtils.isEmpty(auntInfo.identity.birthday)) {
                                        // Birthdays in the record are millisecond timestamps as
                                        // strings, shown here as a day string.
                                        item.value = DateUtil.DATE_FORMATER_DAY.format(new Date(Long.parseLong(auntInfo.identity.birthday)));
                                        item.orgValue = new String(item.value);
                                    }
                                    break;
                                case "nativePlace": {
                                    if (auntInfo.identity == null) {
                                        break;
                                    }
                                    item.value = new StringBuilder().append(!TextUtils.isEmpty(auntInfo.identity.nativePlaceProvince) ?
                                            auntInfo.identity.nativePlaceProvince : "")
                                            .append(!TextUtils.isEmpty(auntInfo.identity.nativePlaceCity) ?
                                                    auntInfo.identity.nativePlaceCity : "")
                                            .toString();
                                    item.orgValue = item.value;
                                    identityForm.otherValues.put("nativePlaceProvince", auntInfo.identity.nativePlaceProvince);
                                    identityForm.otherValues.put("nativePlaceCity", auntInfo.identity.nativePlaceCity);
                                }
                                break;
                                case "nation": {//民族
                                    item.value = identity.getString(item.field);
                                    if (TextUtils.isEmpty(item.value)) {
                                        item.value = "汉族";
                                    }
                                    item.orgValue = item.value;
                                }
                                break;
                                default: {
                                    item.value = identity.getString(item.field);
                                    item.orgValue = identity.getString(item.field);
                                }
                            }
                        }
                        // Marks the form as editing an existing record, so save attaches the
                        // record id.
                        identityForm.saveFlag = true;
                        break;
                }
                // The view is rebuilt when the active group changed or when image URLs were
                // loaded. Otherwise only the data is refreshed.
                if (identityForm.usedGroupId != oldUsedGroupId || refreshForm) {
                    if (identityForm.auntEditFormHolder != null) {//刷新ui
                        identityForm.auntEditFormHolder.refreshView();
                    }
                }
                if (identityForm.formRefreshData != null) {
                    identityForm.formRefreshData.refreshFormData();
                }
            }
        };
        // Copies the static value at the moment this form is built. Assigning the static field
        // later does not reach this form.
        identityForm.formGroupCheckSave = formGroupCheckSave;
        identityForm.formGroupSaveFullData = new IFormGroupSaveFullData() {
            @Override
            public JSONObject saveFullData(JSONObject value, FormGroupItemData saveFormGroupItemData) {
                // Builds the request body. Only items shared by both groups (groupId 0) or in the
                // active group are included, and only when their value is non-empty. Example with
                // group 1, name "A" and phone "P": {"identity":{"name":"A"},"phone":"P"}.
                if (value == null) {
                    value = new JSONObject();
                }
                JSONObject identityObj = new JSONObject();
                String imgUrl = saveFormGroupItemData.otherValues.getString("imgUrl");
                if (!TextUtils.isEmpty(imgUrl)) {
                    identityObj.put("imgUrl", imgUrl);
                }
                // "identity" is placed in the result before the loop, because dataFull callbacks
                // such as the native place one read it back with getJSONObject("identity"). Moving
                // this below the loop would leave them with no object to write into.
                value.put("identity", identityObj);
                int groupId = saveFormGroupItemData.usedGroupId;
                for (FormItemData item : saveFormGroupItemData.mFormItemDataList) {
                    if (item.groupId == 0 || item.groupId == groupId) {
                        // Items whose formItemGetValue is not set contribute nothing.
                        String valueItem = item.formItemGetValue == null ? null : (String) item.formItemGetValue.getFormItemValue();
                        if (!TextUtils.isEmpty(valueItem)) {
                            // An item with formItemDataFull writes its own keys. Otherwise its
                            // value goes into identity under its field name.
                            if (item.formItemDataFull != null) {
                                item.formItemDataFull.dataFull(item, value, valueItem);
                            } else {
                                identityObj.put(item.field, valueItem);
                            }
                        }
                    }
                }
                return value;
            }
        };
        identityForm.formSave = new IFormSave() {
            @Override
            public void save(FormGroupItemData formGroupItemData, IFormGroupSaveCallback saveFinishCallback) {
                JSONObject jsonObject = formGroupItemData.formGroupSaveFullData.saveFullData(null, formGroupItemData);
                Log.i("BM001_LOG", jsonObject.toString());
                String path;
                // The request path follows the active layout: group 1 uses the identity card path,
                // and every other group uses the passport path.
                if (formGroupItemData.usedGroupId == 1) {//国内身份证
                    path = "/b/aunt/saveAuntByFirstStep";
                } else {//护照
                    path = "/b/aunt/saveAuntPassportByFirstStep";
                }
                // Only when editing a loaded record is its id sent. A new record is saved without
                // one.
                if (formGroupItemData.saveFlag) {//编辑需要id
                    AuntInfo orgAuntData = (AuntInfo) formGroupItemData.orgData;
                    if (orgAuntData != null) {
                        jsonObject.put("id", orgAuntData.id);
                    }
                }
                saveAuntInfo(path, jsonObject, formGroupItemData, saveFinishCallback);
            }
        };
        return identityForm;
    }

    /**
     * 清除缓存的选项数据
     */
    public static void clear() {
        // Only the option lists are dropped. mAuntFormCommonOptionType is kept.
        mJobCategoryDataList = null;
        mCompositeList = null;
        mSalaryLevel = null;
        mAuntCertList = null;
        mAuntLabelList = null;
    }
}
