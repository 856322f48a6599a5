package com.bm001.arena.service.layer.rn;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.cache.ICacheServiceOperation;
import com.bm001.arena.service.layer.monitor.IAppLifeMonitorCallbackProvider;
import com.bm001.arena.service.layer.na.action.INativeActionHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * One provider for RN page opening, native actions, lifecycle callback and cache operations.
 */
public interface RNService extends IProvider, IAppLifeMonitorCallbackProvider, INativeActionHandler, ICacheServiceOperation {

    //加载一个界面，默认加载原生或RN组件
    static void open(String pageRouter, String pageSign){
        // Delegates with a null param map.
        open(pageRouter,pageSign,null);
    }

    /**
     * Static entry point, usable without holding a service reference.
     */
    static void open(String pageRouter, String pageSign,Map<String, Object> param){
        // Looked up on every call through ServiceLayerManager, never cached here.
        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        // With no RN service registered, the request is dropped without any error.
        if(rnService!=null){
            // This resolves to the three-argument (String, String, Map) overload, so pageRouter
            // arrives as subpackagName and pageSign as moduleName, not the pageRouter overloads.
            rnService.requestOpenPage(pageRouter,pageSign,param);
        }
    }

    void callback(boolean needMergeToCurrentContext, Object requestData, Object resultData);
    String getJSBundleFile(String componentName);
    void preInit();
    void initRnConfig();
    //加载一个界面，默认加载原生或RN组件
    void requestOpenPage(String pageRouter);

    //加载一个界面，默认加载原生或RN组件
    void requestOpenPage(String pageRouter, String params);

    //加载一个界面，默认加载原生或RN组件
    void requestOpenPage(String pageRouter, Map<String, Object> param);

    //加载某个包子下路由界面。componetName:包子名称，在subpackage_module中定义；moduleName:componetName包子下路由页面名称
    void requestOpenPage(String subpackagName, String moduleName, Map<String, Object> props);

    /**
     * Like the three-argument overload plus extraTag, which intercepts also receive.
     */
    void requestOpenPage(String subpackagName, String moduleName, Map<String, Object> param, String extraTag);

    boolean isRunRNPage();

    void rouetNeedFirstOpenSkip(String routeCallback);

    void checkRNEnvCompleteAtMainPage(Activity mainPageTab3FragmentActivity);

    //RN提供的方法调用,比如刷新等，不需要携带参数的
    boolean doAction(RNActionTypeEnum actionType);

    //RN提供的方法调用,比如刷新等，需要携带参数的
    boolean doAction(RNActionTypeEnum actionType, Map<String, Object> params);

    // RN提供的方法调用,比如刷新等，需要携带参数的，指定某个上下文中.parentActivity如果传null，表示在当前显示的上下文
    boolean doAction(RNActionTypeEnum actionType, Activity parentActivity, Map<String, Object> params, IActionCallback actionCallback);

    /**
     * 获取ReactNative相关参数
     */
    <T> T getData(RNDataTypeEnum dataType);

    /**
     * @param clazz 接收的数据类型协议
     * @param value 需要转换的数据
     * @param <T> 转换的数据类型class
     */
    <T> T convertData(Class<T> clazz, Object value);

    /**
     * 获取rn的上下文环境
     * @param <T> 转换的数据类型class
     */
    <T> T getReactNativeObject(Class<T> cls);

    /**
     * Takes a HashMap, not a Map, so callers must pass that concrete type.
     */
    void openRouteInCurrentPage(String route, HashMap<String, Object> params);

    /**
     * Intercepts receive componentName, moduleName, params and extraTag, and return a boolean.
     */
    void addRNRequestOpenPageIntercept(IRNRequestOpenPageIntercept rnRequestOpenPageIntercept);

}
