package com.bm001.arena.ui.controller.bridges;

import android.content.Context;
import android.os.Bundle;

import com.bm001.arena.base.AppConfig;
import com.bm001.arena.ui.controller.bean.BaseBridgeBean;
import com.bm001.arena.ui.controller.bean.CallBackResponseGenerator;
import com.bm001.arena.ui.controller.bean.ErrorCode;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.h5.bridge.BridgeHandler;
import com.bm001.arena.widget.tbs.CallBackFunction;
import com.bm001.arena.h5.view.TbsBridgeWebView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备基本信息相关接口
 */
public class DeviceBridge extends BaseBridge implements BridgeHandler {

    //获取 UUID
    public static final String GET_UUID = "arena.device.base.getUUID";
    //获取设备相关信息
    public static final String GET_DEVICE = "arena.device.base.getDeviceData";
    //获取用户信息
    public static final String GET_USER_INFO = "arena.device.base.getUserInfo";

    public DeviceBridge(TbsBridgeWebView webView) {
        super(webView);
    }

    private CallBackFunction callBackFunction;

    public DeviceBridge(TbsBridgeWebView webView, String jsApiName) {
        super(webView, jsApiName);
    }

    @Override
    public void handler(String data, CallBackFunction jsFunction) {
        // jsApiName must be set through the two-argument constructor; a null name throws
        // NullPointerException in a String switch.
        switch (jsApiName) {
            case GET_UUID:
                try {
                    // A fresh random UUID on every call, not a stable device id.
                    String uuid = UUID.randomUUID().toString();
                    jsFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccess(uuid));
                } catch (Exception e) {
                    jsFunction.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.DEFAULT_ERROR));
                }
                break;
            case GET_DEVICE:
                Context context = mWebView.getContext();
                int screenWidth = ScreenUtils.getScreenWidth(context);
                int screenHeight = ScreenUtils.getScreenHeight(context);
                int statusBarHeights = ScreenUtils.getStatusHeight(context);
                // Navigation bar height comes from a different ScreenUtil class than the other
                // three values.
                int navigationBarHeight = ScreenUtil.getNavBarHeight(context);
                Map<String, String> jsonMap = new HashMap<>();
                // All numbers are sent as strings, e.g. "1080", not 1080.
                jsonMap.put("screenWidth", screenWidth + "");
                jsonMap.put("screenHeight", screenHeight + "");
                jsonMap.put("statusBarHeights", statusBarHeights + "");
                jsonMap.put("navigationBarHeight", navigationBarHeight + "");
                jsFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(jsonMap));
                break;
            case GET_USER_INFO:
                // A null user info gives success with no data field.
                jsFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(AppConfig.getUserInfo()));
                break;
            // Unknown names get no callback at all.
            default:
                break;
        }
    }

    /**
     * Does nothing until callBackFunction is set, and nothing in this class assigns it.
     */
    public void invokeCallBack(Bundle bundle) {
        if (callBackFunction != null && bundle != null) {
            Set<String> keySet = bundle.keySet();
            HashMap<String, String> map = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            for (String key : keySet
                    ) {
                // getString returns null for non-String values, and JSONObject.put with a null
                // value removes the key, so such entries are left out.
                String value = bundle.getString(key);

                try {
                    jsonObject.put(key, value);
                } catch (JSONException e) {
                }
            }

            String result = CallBackResponseGenerator.getInstance().getSuccess(jsonObject.toString());
            callBackFunction.onCallBack(result);
        }
    }

    /**
     * Wrapper for a UUID result; GET_UUID sends the bare string instead.
     */
    private class UUIDBean extends BaseBridgeBean {

        private String uuid;

        public UUIDBean(String uuid) {
            this.uuid = uuid;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }


}
