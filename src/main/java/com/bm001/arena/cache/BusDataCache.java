package com.bm001.arena.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.cache.address.AddressDataItem;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.thread.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide singleton for business data preloading. Each pass first fills the address cache
 * when it is empty, then runs every registered module preload item.
 */
public class BusDataCache {


    private boolean mPreLoad;

    private List<IBusDataPreCacheItem> mBusDataPreCacheItemList = new ArrayList<>(1);

    private static final BusDataCache mBusDataCache = new BusDataCache();

    private BusDataCache() {
    }

    /**
     * 预加载
     */
    public void preCache() {
        // The flag only blocks a second pass while one is running. The finally below clears it, so
        // a later call starts a new pass.
        if (mPreLoad) {
            return;
        }
        mPreLoad = true;
        ThreadManager.getLongPool().execute(() -> {
            try {

                //先加载地址信息的缓存
                List<AddressDataItem> adds = CacheApplication.getInstance().loadDBCache("addressData", AddressDataItem.class);
                // The network is used only when the local address cache is missing or empty.
                if (adds == null || adds.size() == 0) {
                    HashMap<String, Object> params = new HashMap<>(2);
                    SimpleResponseData simpleResponseData = BizNetworkHelp.getInstance().getHttp("/core/region/region.js", params, null, true);
                    if (simpleResponseData != null) {
                        if (simpleResponseData.data != null) {
                            String tmp = (String) simpleResponseData.data;
                            // Responses of 100 characters or fewer are not stored. The cache stays
                            // empty, so the next pass requests the data again.
                            if (!TextUtils.isEmpty(tmp) && tmp.length() > 100) {
                                //缓存原始数据
                                CacheApplication.getInstance().refreshDBCache("AddressChooser", tmp);
                                //缓存到数据库
                                List<AddressDataItem> addressDataItem = JSON.parseArray(tmp, AddressDataItem.class);
                                CacheApplication.getInstance().refreshDBCache("addressData", addressDataItem);
                            }
                        }
                    }
                }


                //业务模块预加载项
                if (mBusDataPreCacheItemList != null) {
                    // Items run in registration order on this background thread. An exception in
                    // one item skips the remaining items and ends up in the catch below.
                    for (IBusDataPreCacheItem item : mBusDataPreCacheItemList) {
                        item.preCache();
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mPreLoad = false;
            }

        });

    }


    /**
     * 获取地址数据
     *
     * @return
     */
    public List<AddressDataItem> getAddressData() {
        // Runs on the caller's thread and may make a blocking request. If the request gives no
        // list, the cache result is returned as it was: null or empty.
        List<AddressDataItem> adds = CacheApplication.getInstance().loadDBCache("addressData", AddressDataItem.class);
        if (adds == null || adds.size() == 0) {
            SimpleResponseData simpleResponseData = BizNetworkHelp.getInstance().getHttp(ConfigConstant.SERVER_URL + "/core/region/region.js", null, AddressDataItem.class);
            if (simpleResponseData != null) {
                if (simpleResponseData.dataList != null) {
                    adds = simpleResponseData.dataList;
                    //缓存到数据库
                    CacheApplication.getInstance().refreshDBCache("addressData", adds);
                }
            }
        }
        return adds;
    }

    public static BusDataCache getInstance() {
        return mBusDataCache;
    }

    /**
     * Items are kept for the life of the process and run again on every preload pass.
     */
    public void addPreCacheItem(IBusDataPreCacheItem item) {
        mBusDataPreCacheItemList.add(item);
    }
}
