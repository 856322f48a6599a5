package com.bm001.arena.rn.pg.bm.module;

import android.app.Activity;
import android.content.Intent;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.CustomActivityResult;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.data.AppDataService;
import com.bm001.arena.service.layer.data.PageClassTypeEnum;
import com.bm001.arena.service.layer.rn.RNActionTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base for all bridge modules here. It caches RNService, wraps JS callbacks, resolves the RN
 * activity, reads typed parameters and routes one pending activity result.
 */
public abstract class BMReactContextBaseJavaModule extends ReactContextBaseJavaModule {

    protected ReactApplicationContext mReactApplicationContext;
    /**
     * Handler for the next activity result only. It is cleared when a result arrives, so it runs
     * at most once.
     */
    protected CustomActivityResult mCustomActivityResult;

    public BMReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactApplicationContext = reactContext;
        // Field initializers run before this body, so the listener already exists when it is
        // registered. Every module instance registers its own listener.
        reactContext.addActivityEventListener(mActivityEventListener);
    }

    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // Every module's listener receives every result. Only a module that has a pending
            // handler acts on it.
            synchronized (mActivityEventListener) {
                if (mCustomActivityResult != null) {
                    // The field is cleared before the call, so a handler that sets a new pending
                    // handler during its callback keeps it. A repeated result cannot reach the old
                    // handler again.
                    CustomActivityResult customActivityResult = mCustomActivityResult;
                    mCustomActivityResult = null;
                    customActivityResult.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    };

    private RNService mRnService;

    /**
     * 获取RN层运行框架的数据统一接口
     *
     * @return
     */
    protected RNService getRnService() {
        // Looked up once and then cached. While the query returns null, it is retried on each
        // call.
        if (mRnService == null) {
            mRnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        }
        return mRnService;
    }

    /**
     * 数据转换，由RNService进行处理
     *
     * @param clazz
     * @param paramData
     * @param <T>
     */
    protected <T> T convertData(Class<T> clazz, Object paramData) {
        if (getRnService() != null) {
            return getRnService().convertData(clazz, paramData);
        }
        // With no RNService there is no conversion, so callers must handle a null result.
        return null;
    }

    /**
     * 错误回调给RN调用方
     *
     * @param jsCallback
     * @param errorParam
     */
    protected void errorCallback(Callback jsCallback, Object errorParam) {
        // With no RNService the JS callback is never called and the caller gets no answer.
        if (getRnService() != null) {
            // The first argument true marks this as an error result. The success paths pass false.
            getRnService().callback(true, jsCallback, errorParam);
        }
    }

    /**
     * 根据key-value形式，错误回调给调用方
     *
     * @param jsCallback
     * @param errKey
     * @param errValue
     */
    protected void errorCallback(Callback jsCallback, String errKey, String errValue) {
        if (getRnService() != null) {
            // Produces a map with one entry, for example {errKey: errValue}.
            WritableMap errorParam = Arguments.createMap();
            errorParam.putString(errKey, errValue);
            getRnService().callback(true, jsCallback, errorParam);
        }
    }

    /**
     * 成功回调给调用方
     *
     * @param jsCallback
     * @param successParam
     */
    protected void successCallback(Callback jsCallback, Object successParam) {
        if (getRnService() != null) {
            getRnService().callback(false, jsCallback, successParam);
        }
    }

    /**
     * key-value形式字符串回调给调用方
     *
     * @param jsCallback
     * @param key
     * @param value
     */
    protected void successCallback(Callback jsCallback, String key, String value) {
        if (getRnService() != null) {
            WritableMap successParam = Arguments.createMap();
            successParam.putString(key, value);
            getRnService().callback(false, jsCallback, successParam);
        }
    }

    /**
     * key-value形式字符串列表回调给调用方
     *
     * @param jsCallback
     * @param key
     * @param values
     */
    protected void successCallback(Callback jsCallback, String key, List<String> values) {
        if (getRnService() != null) {
            WritableMap successParam = Arguments.createMap();
            WritableArray array = Arguments.createArray();
            // values must not be null. An empty list sends an empty array under key.
            for (String value : values) {
                array.pushString(value);
            }
            successParam.putArray(key, array);
            getRnService().callback(false, jsCallback, successParam);
        }
    }

    /**
     * 获取当前处于前台的activity
     *
     * @return
     */
    protected Activity getActivity() {
        // The context's current activity is preferred. The foreground activity is used only when
        // it is the RN page class.
        Activity activity = mReactApplicationContext.getCurrentActivity();
        if (activity == null) {
            activity = ArenaBaseActivity.getForegroundActivity();
            if (activity != null) {
                AppDataService appDataService = (AppDataService) ServiceLayerManager.getInstance()
                        .queryService(ServiceTypeEnum.APP_DATA);
                if (appDataService != null) {
                    Class rnPage = appDataService.getPageClass(PageClassTypeEnum.RN);
                    // This compares Class objects exactly, so a subclass of the RN page class is
                    // rejected as well.
                    if (activity.getClass() != rnPage) {
                        activity = null;    //只有RN页面的Activity才有效
                    }
                } else {
                    // Without the APP_DATA service the fallback cannot be checked, so no activity
                    // is returned.
                    activity = null;
                }
            }
        }
        return activity;
    }

    /**
     * 给RN的js发送消息
     *
     * @param eventName
     * @param param
     */
    protected void nativeCallRn(String eventName, Object param) {
        // Looks the service up directly instead of using the cached one, and calls the doAction
        // form that takes no activity.
        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if (rnService != null) {
            // The JS side receives exactly two keys, eventName and param.
            Map<String, Object> nativeCallRnParam = new HashMap<>(2);
            nativeCallRnParam.put("eventName", eventName);
            nativeCallRnParam.put("param", param);
            rnService.doAction(RNActionTypeEnum.NATIVE_CALL_RN, nativeCallRnParam);
        }
    }

    /**
     * 请求RNService进行处理
     *
     * @param actionType
     * @param nativeParam
     */
    protected void requestRNServiceAction(RNActionTypeEnum actionType, Map<String, Object> nativeParam) {
        RNService rnService = getRnService();
        if (rnService != null) {
            // getActivity may return null, and that null is passed on as is.
            rnService.doAction(actionType, getActivity(), nativeParam, null);
        }
    }

    /**
     * 获取js对象的key对应的基础参数，没有获取到则为初始值
     *
     * @param paramData
     * @param typeEnum
     * @param key
     * @param initialValue
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    protected <T> T getParamValue(ReadableMap paramData, ReadableType typeEnum, String key, T initialValue) {
        // initialValue is returned when the key is missing, the JS type differs from typeEnum, or
        // reading throws, which includes a null paramData.
        T value = initialValue;
        try {
            if (paramData.hasKey(key) && paramData.getType(key) == typeEnum) {
                switch (typeEnum) {
                    case Boolean:
                        value = (T) Boolean.valueOf(paramData.getBoolean(key));
                        break;
                    case Number:
                        try {
                            // For Number, the runtime type of initialValue picks the result type:
                            // Double keeps the full value, Float narrows it, and anything else,
                            // including null, is read as an Integer. For example, initialValue 0.0
                            // with JS 2.5 gives 2.5.
                            if (value instanceof Double) {
                                value = (T) Double.valueOf(paramData.getDouble(key));
                            } else if (value instanceof Float) {
                                value = (T) Float.valueOf((float) paramData.getDouble(key));
                            } else {
                                value = (T) Integer.valueOf(paramData.getInt(key));
                            }
                        } catch (Exception e2) {
                            // Retried as an int. If this also throws, the outer catch returns
                            // initialValue.
                            value = (T) Integer.valueOf(paramData.getInt(key));
                        }
                        break;
                    case String:
                        value = (T) paramData.getString(key);
                        break;
                    // Map, Array and Null values fall through here and keep initialValue.
                    default:
                        break;
                }
            }
        } catch (Exception e) {
        }
        return value;
    }
}
