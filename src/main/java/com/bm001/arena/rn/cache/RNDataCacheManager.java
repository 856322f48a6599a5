package com.bm001.arena.rn.cache;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.util.UIUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.reactnativecommunity.asyncstorage.AsyncStorageModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Eager singleton; preLoadDataCache fetches a dictionary list and stores it in React Native
 * AsyncStorage.
 */
public class RNDataCacheManager {

    public static final RNDataCacheManager mRNDataCacheManager = new RNDataCacheManager();

    private RNDataCacheManager() {

    }

    /**
     * Only the key "clue_demand_data" does anything. Any other key, including null, returns
     * without a request.
     */
    public void preLoadDataCache(String cacheKey) {
        if ("clue_demand_data".equals(cacheKey)) {
            Map<String, Object> postParams = new HashMap<>(2);
            postParams.put("cateId", 11);
            postParams.put("showCateId", 1);
            postParams.put("state", 1);
            postParams.put("pageNum", 0);
            // Requests a single page of at most 500 entries. Later pages are never fetched.
            postParams.put("pageSize", 500);

            BizNetworkHelp.getInstance().postAsyncHttp("/b/product/queryDictionary", postParams, new BizNetworkHelp.HttpCallBack() {
                @Override
                public void onSuccess(SimpleResponseData data) {
                    // A null response, a missing "dataList" or an empty list leaves the stored
                    // value unchanged.
                    if (data != null && data.data != null) {
                        JSONObject dataJson = (JSONObject)data.data;
                        if (dataJson.containsKey("dataList")) {
                            JSONArray jsonArray = dataJson.getJSONArray("dataList");
                            if (jsonArray != null && jsonArray.size() != 0) {
                                //缓存到rn
                                AsyncStorageModule asyncStorageModule = new AsyncStorageModule(new ReactApplicationContext(UIUtils.getContext()));
                                // Stored under "ClueDemandCache" as the whole list serialized to
                                // one JSON string.
                                WritableArray writableArray = Arguments.createArray();
                                WritableArray keyValuePair = Arguments.createArray();
                                keyValuePair.pushString("ClueDemandCache");
                                keyValuePair.pushString(jsonArray.toJSONString());
                                writableArray.pushArray(keyValuePair);
                                asyncStorageModule.multiSet(writableArray, new Callback() {
                                    @Override
                                    public void invoke(Object... args) {
                                    }
                                });
                            }
                        }
                    }
                }

                // On failure nothing is stored and the request is not retried.
                @Override
                public void onFailure() {

                }
            });
        }
    }


    public static RNDataCacheManager getInstance() {
        return mRNDataCacheManager;
    }
}
