package com.bm001.arena.na.app.jzj.page.aunt.edit;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.cache.IBusDataPreCacheItem;
import com.bm001.arena.na.app.jzj.bean.AuntSalaryLevel;
import com.bm001.arena.na.app.jzj.bean.CompositeInfo;
import com.bm001.arena.na.app.jzj.bean.JobType;
import com.bm001.arena.na.app.jzj.http.api.IAuntApiService;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.AuntFormCommonOptionType;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormGroupItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupCheckSave;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupSaveCallback;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupSaveFullData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormItemDataFull;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormQueryDictionaryCallback;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetBaseResponseData;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.BasisToolFile;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.message.MessageManager;
import com.bm001.arena.widget.message.MyRunnable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
    private static void queryAuntEditDictionary2(boolean showUI, List<ChooseFilterItemData> existList, int dataType, IFormQueryDictionaryCallback queryDictionaryCallback) {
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
                    .queryAuntEditDictionary2(RetrofitServiceManager.getInstance().getRequestBody(map))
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

}
