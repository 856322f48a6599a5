package com.bm001.arena.data;

import android.text.TextUtils;

import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.network.BizHTTPURLConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Single shared instance that flags keys (activity class names or configured data keys) after
 * successful requests; each flag is consumed by one read.
 */
public class BusDataOperationHandler {
    private static final String TAG = "BusDataOperationHandler";
    private static final BusDataOperationHandler mBusDataOperationHandler = new BusDataOperationHandler();
    public Map<String, List<String>> mCheckDataModifyUrl = new HashMap<>(10);
    public Map<String, BizHTTPURLConfig> mBizHTTPURLConfigMap = new HashMap<>(20);
    public static final String CACHE_KEY_PRE = "data_modify_flag";


    public void addBizHTTPURLConfig(BizHTTPURLConfig bizHTTPURLConfig) {
        mBizHTTPURLConfigMap.put(bizHTTPURLConfig.url, bizHTTPURLConfig);
    }

    public BizHTTPURLConfig queryBizHTTPURLConfig(String url) {
        // Full URLs are cut to the part after the server prefix, so configs registered by relative
        // url match; lookup is exact afterwards.
        if (url.startsWith(BasisConfigConstant.SERVER_URL)) {
            url = url.substring(BasisConfigConstant.SERVER_URL.length());
        }
        if (mBizHTTPURLConfigMap.containsKey(url)) {
            return mBizHTTPURLConfigMap.get(url);
        }
        return null;
    }

    public void addCheckDataModifyUrl(String activityClassName, String... checkData) {
        try {
            List<String> list;
            if (mCheckDataModifyUrl.containsKey(activityClassName)) {
                list = mCheckDataModifyUrl.get(activityClassName);
            } else {
                list = new ArrayList<>(10);
                mCheckDataModifyUrl.put(activityClassName, list);
            }
            // If any new url is already listed for this class, the whole batch is skipped;
            // duplicates inside one call are kept.
            if (list.size() != 0) {
                boolean isSome = false;
                Iterator<String> iterator = list.iterator();
                while (iterator.hasNext()) {
                    String url = iterator.next();
                    for (String url2 : checkData) {
                        if (url.equals(url2)) {
                            isSome = true;
                            break;
                        }
                    }
                    if (isSome) break;
                }
                if (isSome) return;
            }
            for (String url2 : checkData) {
                list.add(url2);
            }
        } catch (Exception e) {
        }
    }

    public void checkDataModify(String url) {
        if (mCheckDataModifyUrl.size() == 0) {
            return;
        }
        try {
            Set<String> keys = mCheckDataModifyUrl.keySet();
            for (String activityClassName : keys) {
                List<String> list = mCheckDataModifyUrl.get(activityClassName);
                Iterator<String> iterator = list.iterator();
                while (iterator.hasNext()) {
                    String checkUrl = iterator.next();
                    // Substring match; the first matching class is flagged and the scan stops, so
                    // one url flags at most one class.
                    if (url.contains(checkUrl)) {
                        addDataModifgFlag(activityClassName);
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void checkDataModify(String url, SimpleResponseData resp) {
        try {
            // Only successful responses mark data as modified.
            if (resp == null || !resp.isSuccess()) {
                return;
            }
            BizHTTPURLConfig config = queryBizHTTPURLConfig(url);
            if (config != null) {
                //如果配置中存在，则使用配置中的
                List<String> datakeysRelated = config.dataRelativeKeys;
                // Configured related keys bypass the url-substring check below.
                if (datakeysRelated != null && datakeysRelated.size() != 0) {
                    for (String key : datakeysRelated) {
                        addDataModifgFlag(key);
                    }
                    return;
                }
            }
            checkDataModify(url);
        } catch (Exception e) {
        }
    }

    public void addDataModifgFlag(String activityClassName) {
        if (TextUtils.isEmpty(activityClassName)) {
            return;
        }
        try {
            // Stored as 1 in the memory session cache under CACHE_KEY_PRE plus the name, e.g.
            // "data_modify_flagMainActivity".
            CacheApplication.getInstance().cache(CacheApplication.CacheType.MEMORY, CacheApplication.CacheMode.ADD, null, String.class, "cache_type_session", CACHE_KEY_PRE + activityClassName, 1);
        } catch (Exception e) {
        }
    }

    public boolean existDataModifgFlag(String... activityClassNames) {
        if (activityClassNames == null || activityClassNames.length == 0) {
            return false;
        }
        try {
            boolean isExist = false;
            for (String activityClassName : activityClassNames) {
                Object value = CacheApplication.getInstance().cache(CacheApplication.CacheType.MEMORY, CacheApplication.CacheMode.READ, null, int.class, "cache_type_session", CACHE_KEY_PRE + activityClassName);
                if (value != null) {
                    int flag;
                    // The value may come back as text such as "1.0", so it is parsed through
                    // Float.
                    if (value instanceof String) {
                        flag = (int) Float.parseFloat(value.toString());
                    } else {
                        flag = ((Integer) value).intValue();
                    }
                    // Reading consumes the flag, so a repeat check returns false; every name is
                    // still checked and cleared.
                    if (flag == 1) {
                        isExist = true;
                        CacheApplication.getInstance().cache(CacheApplication.CacheType.MEMORY, CacheApplication.CacheMode.DELETE, null, String.class, "cache_type_session", CACHE_KEY_PRE + activityClassName);
                    }
                }
            }
            return isExist;
        } catch (Exception e) {
            return false;
        }
    }

    public void existDataModifgFlag(Runnable run, String... activityClassNames) {
        // run executes on the calling thread only when a flag was found.
        if (existDataModifgFlag(activityClassNames)) {
            if (run != null) {
                run.run();
            }
        }
    }

    public static BusDataOperationHandler getInstance() {
        return mBusDataOperationHandler;
    }

    private BusDataOperationHandler() {
    }
}
