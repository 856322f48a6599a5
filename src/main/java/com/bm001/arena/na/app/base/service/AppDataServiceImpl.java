package com.bm001.arena.na.app.base.service;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.service.layer.data.AppDataOperationTypeEnum;
import com.bm001.arena.service.layer.data.AppDataService;
import com.bm001.arena.service.layer.data.AppDataServiceProxy;
import com.bm001.arena.service.layer.data.AppDataTypeEnum;
import com.bm001.arena.service.layer.data.ICustomAppDataOperation;
import com.bm001.arena.service.layer.data.ICustomAppDataOperationCallback;
import com.bm001.arena.service.layer.data.PageClassTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Custom operations registered by the app layer are consulted first, in registration order. The
 * proxy found through ARouter comes after them.
 */
public class AppDataServiceImpl implements AppDataService {

    private AppDataServiceProxy mAppDataServiceProxy;

    /**
     * 应用层自定义的数据处理列表
     */
    private List<ICustomAppDataOperation> mCustomAppDataOperationList = new ArrayList<>(2);

    /**
     * Looked up lazily and cached. A null result is looked up again on the next call.
     */
    private AppDataServiceProxy getAppDataServiceProxy() {
        if (mAppDataServiceProxy == null) {
            mAppDataServiceProxy = ARouter.getInstance().navigation(AppDataServiceProxy.class);
        }
        return mAppDataServiceProxy;
    }

    /**
     * Returns the first non-null value from the custom operations, or null. The proxy is never
     * asked. The unchecked cast means a wrong T fails at the caller.
     */
    @Override
    public <T> T getData(AppDataTypeEnum appDataType) {
        for (ICustomAppDataOperation customAppDataOperation : mCustomAppDataOperationList) {
            Object data = customAppDataOperation.getData(appDataType);
            if (data != null) {
                return (T) data;
            }
        }
        return null;
    }

    /**
     * The first operation returning true stops the chain and skips the proxy. The result is false
     * when no proxy is registered.
     */
    @Override
    public boolean operationData(AppDataOperationTypeEnum appDataOperationType, Map<String, Object> params, ICustomAppDataOperationCallback customAppDataOperationCallback) {
        for (ICustomAppDataOperation customAppDataOperation : mCustomAppDataOperationList) {
            boolean isInterception = customAppDataOperation.operationData(appDataOperationType, params, customAppDataOperationCallback);
            if (isInterception) {
                // 拦截处理的数据类型，则差值不再向下继续。
                return true;
            }
        }

        // 中间件调用
        AppDataServiceProxy appDataServiceProxy = getAppDataServiceProxy();
        //调用proxy方法
        return appDataServiceProxy != null && appDataServiceProxy.operationData(appDataOperationType, params, customAppDataOperationCallback);
    }

    /**
     * Null when no proxy is registered or it has no class for this type.
     */
    @Override
    public Class getPageClass(PageClassTypeEnum pageClassType) {
        AppDataServiceProxy appDataServiceProxy = getAppDataServiceProxy();

        if (appDataServiceProxy != null) {
            Class pageClass = appDataServiceProxy.getPageClass(pageClassType);

            if (pageClass != null) {
                return pageClass;
            }
        }
        return null;
    }

    @Override
    public void addCustomAppDataOperation(ICustomAppDataOperation customAppDataOperation) {
        // Duplicates, judged by equals, are ignored, so an operation runs once per call.
        if (!mCustomAppDataOperationList.contains(customAppDataOperation)) {
            mCustomAppDataOperationList.add(customAppDataOperation);
        }
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void initData() {
        AppDataServiceProxy appDataServiceProxy = getAppDataServiceProxy();
        if (appDataServiceProxy != null) {
            appDataServiceProxy.initData();
        }
    }
}
