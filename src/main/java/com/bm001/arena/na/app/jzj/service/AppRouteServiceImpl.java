package com.bm001.arena.na.app.jzj.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.service.layer.data.AppDataOperationTypeEnum;
import com.bm001.arena.service.layer.data.AppDataTypeEnum;
import com.bm001.arena.service.layer.data.ICustomAppDataOperationCallback;
import com.bm001.arena.service.layer.na.bean.MessageGotoRouteConfig;
import com.bm001.arena.service.layer.na.route.AppRouteOperationTypeEnum;
import com.bm001.arena.service.layer.na.route.AppRouteService;
import com.bm001.arena.service.layer.na.route.IAppRouteOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppRouteServiceImpl implements AppRouteService {
    /**
     * Operations are tried in the order they were added, so earlier ones take precedence.
     */
    private List<IAppRouteOperation> mAppRouteOperationList = new ArrayList<>(2);

    @Override
    public void init(Context context) {

    }

    @Override
    public void addAppRouteOperation(IAppRouteOperation appRouteOperation) {
        mAppRouteOperationList.add(appRouteOperation);
    }

    /**
     * Stops at the first operation that reports the route as handled. Returns false if none does
     * or none is registered.
     */
    @Override
    public boolean routeSkip(AppRouteOperationTypeEnum appRouteOperationType, Map<String, Object> extras) {
        for (IAppRouteOperation appRouteOperation : mAppRouteOperationList) {
            boolean dealFlag = appRouteOperation.routeSkip(appRouteOperationType, extras);
            if (dealFlag) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean operationData(AppDataOperationTypeEnum appDataOperationType, Map<String, Object> extras, ICustomAppDataOperationCallback customAppDataOperationCallback) {
        return false;
    }

    /**
     * Unchecked cast. For MESSAGE_ROUTE_CONFIG the caller's T must be a List of
     * MessageGotoRouteConfig; any other type returns null.
     */
    @Override
    public <T> T getData(AppDataTypeEnum appDataType) {
        T data = null;
        if (appDataType == AppDataTypeEnum.MESSAGE_ROUTE_CONFIG) {
            data = (T) getMessageGotoRouteConfigList();
        }
        return data;
    }

    /**
     * Reads the JSON array stored under "messageGotoRouteConfig". Returns null when nothing is
     * stored or the stored string is empty.
     */
    public List<MessageGotoRouteConfig> getMessageGotoRouteConfigList() {
        //使用原始的sharedPreferences操作
        String gotoRouteConfigListJson = CacheApplication.getInstance().readSpCache("messageGotoRouteConfig", String.class, null);
        List<MessageGotoRouteConfig> gotoRouteConfigList = null;

        Map<String, String> replaceParameterHashMap = new HashMap<>();
        if (!TextUtils.isEmpty(gotoRouteConfigListJson)) {
            gotoRouteConfigList = JSON.parseArray(gotoRouteConfigListJson, MessageGotoRouteConfig.class);
            return gotoRouteConfigList;
        }
        return null;
    }

}
