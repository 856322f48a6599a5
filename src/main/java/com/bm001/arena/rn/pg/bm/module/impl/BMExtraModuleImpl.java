package com.bm001.arena.rn.pg.bm.module.impl;

import android.app.Activity;
import android.view.View;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.data.BusDataOperationHandler;
import com.bm001.arena.service.layer.rn.RNActionTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.support.choose.ChooseSupportHelper;
import com.bm001.arena.support.choose.callback.IChooseSupportCallback;
import com.bm001.arena.support.choose.config.CustomDataHandlerConfig;
import com.bm001.arena.support.choose.popup.CustomEditTextCenterPopup;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.message.AlertPopup;
import com.bm001.arena.widget.message.AlertPopupConfig;
import com.bm001.arena.widget.message.MessageManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIImplementation;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.lxj.xpopup.XPopup;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 实现RN模块
 *
 */
public class BMExtraModuleImpl extends BaseBmModuleImpl {

    public BMExtraModuleImpl(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Each entry maps a JS method name to a handler. Handlers return null and reply only through
     * the callback they are given.
     */
    @Override
    protected void configApiMethod() {
        mMethodConfig.put("showAlert", data -> {
            showAlert(data.data, data.callback);
            return null;
        });
        mMethodConfig.put("showInputAlert", data -> {
            showInputAlert(data.data, data.callback);
            return null;
        });
        mMethodConfig.put("showChoosePicker", data -> {
            showChoosePicker(data.data, data.callback);
            return null;
        });
        mMethodConfig.put("logRecord", data -> {
            logRecord(data.data);
            return null;
        });
        mMethodConfig.put("showLoading", data -> {
            showLoading(data.data, data.callback);
            return null;
        });
        mMethodConfig.put("openServerPopup", data -> {
            openServerPopup(data.data, data.callback);
            return null;
        });
    }

    /**
     * 展示弹窗
     * @param data data中带有title的String类型
     * @param callback 点击确定回传 "ok"，点击取消回传 "cancel"
     */
    public void showAlert(ReadableMap data, Object callback) {
        String title = "";
        if (data.hasKey("title")) {
            title = data.getString("title");
        }

        String desc = "";
        if (data.hasKey("desc")) {
            desc = data.getString("desc");
        }

        boolean needOkBtn = true;
        if (data.hasKey("needOkBtn")) {
            needOkBtn = data.getBoolean("needOkBtn");
        }
        String okBtnName = "确定";
        if (data.hasKey("okBtnName")) {
            okBtnName = data.getString("okBtnName");
        }

        boolean needCancelBtn = true;
        if (data.hasKey("needCancelBtn")) {
            needCancelBtn = data.getBoolean("needCancelBtn");
        }
        String cancelBtnName = "取消";
        if (data.hasKey("cancelBtnName")) {
            cancelBtnName = data.getString("cancelBtnName");
        }

        // The activity is looked up on the calling thread, before the work is posted to the main
        // thread.
        Activity currentActivity = getCurrentActivity();
        AlertPopupConfig alertPopupConfig = new AlertPopupConfig();

        alertPopupConfig.title = title;
        alertPopupConfig.desc = desc;

        alertPopupConfig.needOkBtn = needOkBtn;
        alertPopupConfig.okBtnName = okBtnName;
        alertPopupConfig.okCallback = () -> {
            successCallback(callback, "ok");
        };


        alertPopupConfig.needCancelBtn = needCancelBtn;
        alertPopupConfig.cancelBtnName = cancelBtnName;
        alertPopupConfig.cancelCallback = () -> {
            successCallback(callback, "cancel");
        };

        // The popup is built and shown on the main thread. If either step throws, JS gets an error
        // message instead of "ok" or "cancel". isDestroyOnDismiss(true) means the popup is not
        // reused after it closes.
        UIUtils.runInMainThread(() -> {
            try {
                AlertPopup alertPopup = new AlertPopup(currentActivity, alertPopupConfig);
                new XPopup.Builder(currentActivity)
                        .isDestroyOnDismiss(true)
                        .asCustom(alertPopup).show();
            } catch (Exception e) {
                errorCallback(callback, "显示提示框错误");
            }
        });
    }

    /**
     * 显示输入框
     *
     * @param data     data中带有title的String类型
     * @param callback 回传包含 type（ok | cancel）与 value 的 WritableMap
     */
    public void showInputAlert(ReadableMap data, Object callback) {
        // The last argument is the default passed to getParamValue, for example a titleSize of 16
        // and a titleColor of #333333.
        boolean titleBold = this.getParamValue(data, ReadableType.Boolean, "titleBold", false);
        String titleColor = this.getParamValue(data, ReadableType.String, "titleColor", "#333333");
        int titleSize = this.getParamValue(data, ReadableType.Number, "titleSize", 16);
        String descColor = this.getParamValue(data, ReadableType.String, "descColor", "#999999");
        int descSize = this.getParamValue(data, ReadableType.Number, "descSize", 16);
        String placeholder = this.getParamValue(data, ReadableType.String, "placeholder", "");
        String value = this.getParamValue(data, ReadableType.String, "value", "");
        String titleGravity = this.getParamValue(data, ReadableType.String, "titleGravity", "center");
        String descGravity = this.getParamValue(data, ReadableType.String, "descGravity", "center");
        String title = "";
        if (data.hasKey("title")) {
            title = data.getString("title");
        }

        String desc = "";
        if (data.hasKey("desc")) {
            desc = data.getString("desc");
        }

        // When maxInputLength is absent, -1 is handed to the config unchanged.
        int maxInputLength = -1;
        if (data.hasKey("maxInputLength")) {
            maxInputLength = data.getInt("maxInputLength");
        }

        Activity currentActivity = getCurrentActivity();

        // This catch covers building the config and the popup. A failure here replies with an
        // error instead of a result.
        try {
            CustomDataHandlerConfig config = new CustomDataHandlerConfig();
            config.title = title;
            config.titleBold = titleBold;
            config.titleGravity = titleGravity;
            config.titleColor = titleColor;
            config.titleSize = titleSize;
            config.desc = desc;
            config.descColor = descColor;
            config.descSize = descSize;
            config.descGravity = descGravity;
            config.placeholder = placeholder;
            config.value = value;
            config.maxInputLength = maxInputLength;

            // The cancel reply carries only type "cancel" and has no value key.
            config.cancelCallback = () -> {
                WritableMap resultMap = Arguments.createMap();
                resultMap.putString("type", "cancel");
                successCallback(callback, resultMap);
            };

            CustomEditTextCenterPopup dialog = new CustomEditTextCenterPopup(ArenaBaseActivity.getForegroundActivity(), config,
                    new CustomEditTextCenterPopup.CustomEditTextCallback() {
                        @Override
                        public void inputFinish(String value) {
                            // The ok reply carries type "ok" and the text passed to inputFinish.
                            WritableMap resultMap = Arguments.createMap();
                            resultMap.putString("type", "ok");
                            resultMap.putString("value", value);
                            successCallback(callback, resultMap);
                        }
                    });

            // Touching outside does not close this popup, so it closes through its own controls.
            // The soft keyboard opens automatically.
            UIUtils.runInMainThread(() -> {
                new XPopup.Builder(currentActivity)
                        .dismissOnTouchOutside(false)
                        .isDestroyOnDismiss(true)
                        .autoOpenSoftInput(true)
                        .asCustom(dialog).show();
            });
        } catch (Exception e) {
            errorCallback(callback, "显示输入框错误");
        }
    }


    /**
     * 显示选择器
     *
     * @param data     包含 type 与 config
     */
    public void showChoosePicker(ReadableMap data, Object callback) {
        // The request is read as a JSONObject. Without a type key nothing is shown and no reply is
        // sent.
        try {
            JSONObject dataObj = this.convertData(JSONObject.class, data);
            Activity activity = getCurrentActivity();
            if (dataObj.has("type")) {
                final int finalType = dataObj.getInt("type");
                // getJSONObject throws when config is missing or is not an object. The catch below
                // turns that into an error reply.
                final JSONObject configJson = dataObj.getJSONObject("config");
                View tempPointView = null;
                // A missing nativeTag, or a nativeTag of 0, leaves the anchor view null. Otherwise
                // the view is looked up by its React tag.
                if (configJson.has("nativeTag")) {
                    int nativeTag = configJson.getInt("nativeTag");
                    if (nativeTag != 0) {
                        tempPointView = getViewByTag(mReactApplicationContext, nativeTag);
                    }
                }

                // This final copy lets the anonymous Runnable capture the view.
                final View finalPointView = tempPointView;
                ChooseSupportHelper chooseSupportHelper = new ChooseSupportHelper();
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        chooseSupportHelper.showChoosePicker(activity, finalType, configJson, finalPointView, new IChooseSupportCallback() {
                            @Override
                            public void callback(Object jsonData) {
                                // The reply shape follows the result type. A String is sent as is,
                                // a JSONObject becomes a WritableMap, and a JSONArray is passed
                                // through. Any other type gets no reply.
                                if (jsonData instanceof String) {
                                    successCallback(callback, (String) jsonData);
                                } else if (jsonData instanceof JSONObject) {
                                    WritableMap resMap = convertData(WritableMap.class, (JSONObject) jsonData);
                                    successCallback(callback, resMap);
                                } else if (jsonData instanceof JSONArray) {
                                    successCallback(callback, (JSONArray) jsonData);
                                }
                            }

                            @Override
                            public void error(String msg) {
                                errorCallback(callback, msg);
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            // The error reply is the prefix plus the exception message, for example "发生错误："
            // followed by the JSONException text.
            errorCallback(callback, "发生错误：" + e.getMessage());
        }
    }

    /**
     * 根据Tag来查找view
     *
     * @param tag view的tag
     * @return 如果没有找到，就返回null，否则返回对应的view
     */
    public static View getViewByTag(ReactContext context, int tag) {
        // Returns null when the view hierarchy manager cannot be reached.
        NativeViewHierarchyManager nativeViewHierarchyManager = getNativeViewHierarchyManager(context);
        if (nativeViewHierarchyManager == null) return null;

        return nativeViewHierarchyManager.resolveView(tag);
    }

    /**
     * Reads private fields by reflection: mOperationsQueue on the UIImplementation, then
     * mNativeViewHierarchyManager on the queue. Any failure is printed and returns null. This
     * includes a missing field or a null UIManagerModule. getDeclaredField on getClass() checks
     * only the runtime class, so a subclass that inherits mOperationsQueue also lands here.
     */
    public static NativeViewHierarchyManager getNativeViewHierarchyManager(ReactContext context) {
        NativeViewHierarchyManager nativeViewHierarchyManager = null;

        try {
            UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
            UIImplementation uiImplementation = uiManager.getUIImplementation();

            Field f = uiImplementation.getClass().getDeclaredField("mOperationsQueue");
            f.setAccessible(true);
            UIViewOperationQueue uiViewOperationQueue = (UIViewOperationQueue) f.get(uiImplementation);

            // This lookup uses UIViewOperationQueue.class itself, not the runtime class of the
            // queue.
            Field f2 = UIViewOperationQueue.class.getDeclaredField("mNativeViewHierarchyManager");
            f2.setAccessible(true);
            nativeViewHierarchyManager = (NativeViewHierarchyManager) f2.get(uiViewOperationQueue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nativeViewHierarchyManager;
    }

    /**
     * 记录日志
     *
     * @param data log中的json信息
     */
    public void logRecord(ReadableMap data) {
        // Every exception is swallowed. Logging never replies and never fails the caller.
        try {
            if (data.hasKey("type")) {
                String type = "";
                if (data.hasKey("type")) {
                    type = data.getString("type");
                }

                String logMsg = "";
                if (data.hasKey("log")) {
                    logMsg = data.getString("log");
                }

                String params = "";
                if (data.hasKey("param")) {
                    params = data.getString("param");
                }

                String url = "";
                if (data.hasKey("url")) {
                    url = data.getString("url");
                }

                // Only "info" and "request_url" do anything. "http" and unknown types fall through
                // silently. "info" sends a fixed message to the RN service under LOAD_RECORD.
                switch (type) {
                    case "info":
                        Map<String, Object> sendInfo = new HashMap<>(1);
                        sendInfo.put("message", "主页切换到前台");
                        requestRNServiceAction(RNActionTypeEnum.LOAD_RECORD, sendInfo);
                        break;
                    case "http":
                        break;
                    case "request_url":
                        // url is an empty string when the request has no url key.
                        BusDataOperationHandler.getInstance().checkDataModify(url);
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 显示加载进度条
     *
     * @param data 其中的参数 type：loading | hideLoading | Toast | success 等，timeOut 用于 loading，msg 为提示文字
     * @param callback 完成后回传 "ok"
     */
    public void showLoading(ReadableMap data, Object callback) {
        try {
            JSONObject dataObj = this.convertData(JSONObject.class, data);

            // optString gives "" and optInt gives 0 for absent keys. A request with no type
            // therefore reaches the default branch.
            String type = dataObj.optString("type");
            int timeOut = dataObj.optInt("timeOut");
            String msg = dataObj.optString("msg");

            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    switch (type) {
                        case "loading":
                            // A timeOut of 0 or an absent timeOut uses the overload without a
                            // timeout.
                            if (timeOut != 0) {
                                MessageManager.showProgressDialog(msg, timeOut);
                            } else {
                                MessageManager.showProgressDialog(msg);
                            }
                            break;
                        case "hideLoading":
                            MessageManager.closeProgressDialog();
                            break;
                        case "Toast":
                            UIUtils.showToastShort(msg);
                            break;
                        // Every other type, including "success" and an empty type, shows a
                        // message. Only "success" gets the SUCCESS style. Everything else gets
                        // WARNING.
                        default:
                            MessageManager.showMessage(msg, "success".equals(type)
                                    ? MessageManager.SingleMessageType.SUCCESS
                                    : MessageManager.SingleMessageType.WARNING);
                            break;
                    }
                    // "ok" is sent after the UI call, on the main thread, whichever branch ran.
                    successCallback(callback, "ok");
                }
            });
        } catch (Exception e) {
            // This catch covers only the conversion and the posting, not the work on the main
            // thread.
            errorCallback(callback, "error", "显示错误");
        }
    }

    /**
     * 打开专属客服页面
     */
    public void openServerPopup(ReadableMap data, Object callback) {
        // When getRnService returns null, nothing opens and no reply is sent.
        UIUtils.runInMainThread(() -> {
            RNService rnService = this.getRnService();
            if (rnService != null) {
                try {
                    rnService.requestOpenPage("rn://ExclusiveServer", "客服");
                    successCallback(callback, "打开成功");
                } catch (Exception e) {
                    errorCallback(callback, "打开失败");
                }
            }
        });
    }

}
