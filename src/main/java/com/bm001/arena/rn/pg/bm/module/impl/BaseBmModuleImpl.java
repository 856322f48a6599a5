package com.bm001.arena.rn.pg.bm.module.impl;

import android.app.Activity;
import android.content.Intent;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.CustomActivityResult;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNActionTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * android端提供给JS端使用的模块基类
 */
public abstract class BaseBmModuleImpl implements IBmModuleImpl {
    /**
     * RN调用native方法的映射配置
     */
    protected Map<String, Function<ModuleMethodParam, Void>> mMethodConfig;
    /**
     * One-shot handler for the next activity result. It is cleared before being invoked.
     */
    protected CustomActivityResult mCustomActivityResult;
    protected ReactApplicationContext mReactApplicationContext;
    private RNService mRnService;

    /**
     * mActivityEventListener is a field initializer, so it is already non-null when registered
     * here. mMethodConfig must be assigned before configApiMethod runs. Subclass field
     * initializers have not run yet at that point.
     */
    public BaseBmModuleImpl(ReactApplicationContext reactContext) {
        this.mReactApplicationContext = reactContext;
        if (mReactApplicationContext != null) {
            mReactApplicationContext.addActivityEventListener(mActivityEventListener);
        }
        this.mMethodConfig = new HashMap<>(10);
        configApiMethod();
    }

    /**
     * 将Activity结果交给一次性的mCustomActivityResult处理
     */
    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // Clears the field before invoking, so the handler can register a new
            // mCustomActivityResult without it being wiped.
            synchronized (mActivityEventListener) {
                if (mCustomActivityResult != null) {
                    CustomActivityResult oldCallback = mCustomActivityResult;
                    mCustomActivityResult = null;
                    oldCallback.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    };

    /**
     * 配置api方法
     */
    protected abstract void configApiMethod();

    @Override
    public boolean checkApiExist(String apiName) {
        return mMethodConfig.containsKey(apiName);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void call(String apiName, ReadableMap params, Object callback) {
        // Unknown api names are ignored without any callback. Use checkApiExist to test first.
        if (mMethodConfig.containsKey(apiName)) {
            mMethodConfig.get(apiName).apply(new ModuleMethodParam(params, callback));
        }
    }

    public Activity getCurrentActivity() {
        if (mReactApplicationContext == null) {
            // Without a React context, falls back to the global foreground activity.
            return ArenaBaseActivity.getForegroundActivity();
        }
        return mReactApplicationContext.getCurrentActivity();
    }

    protected RNService getRnService() {
        // Lazily cached. A null result is not cached, so the lookup repeats until the service
        // exists.
        if (mRnService == null) {
            mRnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        }
        return mRnService;
    }

    /**
     * 转换数据类型
     *
     * @param clazz 待转换为的类型
     * @param data  待转换的对象
     * @return clazz类型的对象
     */
    protected <T> T convertData(Class<T> clazz, Object data) {
        // Returns null when RNService is unavailable. Callers must handle that.
        if (getRnService() != null) {
            return getRnService().convertData(clazz, data);
        }
        return null;
    }

    protected void successCallback(Object callback, Object args) {
        // All callback helpers do nothing when RNService is missing.
        if (getRnService() != null) {
            getRnService().callback(false, callback, args);
        }
    }

    protected void successCallback(Object callback, String key, String message) {
        if (getRnService() != null) {
            WritableMap map = Arguments.createMap();
            map.putString(key, message);
            getRnService().callback(false, callback, map);
        }
    }

    protected void successCallback(Object callback, String key, List<String> message) {
        if (getRnService() != null) {
            WritableMap map = Arguments.createMap();
            WritableArray array = Arguments.createArray();
            // A null message list throws NullPointerException here.
            for (String tmpV : message) {
                array.pushString(tmpV);
            }
            map.putArray(key, array);
            getRnService().callback(false, callback, map);
        }
    }

    protected void errorCallback(Object callback, Object args) {
        if (getRnService() != null) {
            getRnService().callback(true, callback, args);
        }
    }

    protected void errorCallback(Object callback, String key, String message) {
        if (getRnService() != null) {
            WritableMap map = Arguments.createMap();
            map.putString(key, message);
            getRnService().callback(true, callback, map);
        }
    }

    /**
     * 获取入参对象的某个属性值，如果没有或者类型对不上，就返回默认值
     *
     * @param params       rn入参
     * @param type         参数类型
     * @param key          参数key
     * @param defaultValue 默认值
     * @return 返回具体参数或者默认值
     */
    protected <T> T getParamValue(ReadableMap params, ReadableType type, String key,
                                  T defaultValue) {
        try {
            // The stored type must equal the requested ReadableType exactly, or the default is
            // kept. A missing key or null params also keeps the default, through the outer catch.
            if (params.hasKey(key) && params.getType(key) == type) {
                switch (type) {
                    case String:
                        // The (T) casts are unchecked. A T that does not match the requested type
                        // fails with ClassCastException at the caller, not here.
                        defaultValue = (T) params.getString(key);
                        break;
                    case Boolean:
                        defaultValue = (T) (Boolean) params.getBoolean(key);
                        break;
                    case Number:
                        // For Number, the runtime class of defaultValue picks the getter. A Double
                        // default uses getDouble, a Float default narrows the double, and anything
                        // else, including null, uses getInt.
                        try {
                            if (defaultValue instanceof Double) {
                                defaultValue = (T) (Double) params.getDouble(key);
                            } else if (defaultValue instanceof Float) {
                                defaultValue = (T) (Float) (float) params.getDouble(key);
                            } else {
                                defaultValue = (T) (Integer) params.getInt(key);
                            }

                        } catch (Exception e) {
                            defaultValue = (T) (Integer) params.getInt(key);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {

        }
        return defaultValue;
    }

    /**
     * native回调RN提供了内部公共方法。
     * 每个模块可以自己注册想处理的事件，然后用这个方法触发
     *
     * @param eventName RN注册的事件名称
     * @param param     触发事件时需要传递的参数
     */
    protected void nativeCallRn(String eventName, Object param) {
        // Queries RNService directly instead of using the cached getRnService(). JS receives
        // {eventName, param}.
        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if (rnService != null) {
            Map<String, Object> dataMap = new HashMap<>(2);
            dataMap.put("eventName", eventName);
            dataMap.put("param", param);
            rnService.doAction(RNActionTypeEnum.NATIVE_CALL_RN, dataMap);
        }
    }

    protected void requestRNServiceAction(RNActionTypeEnum rnActionType, Map<String, Object> dataMap) {
        RNService rnService = getRnService();
        if (rnService != null) {
            // Passes the current activity and a null final argument along with the data map.
            rnService.doAction(rnActionType, getCurrentActivity(), dataMap, null);
        }
    }
}
