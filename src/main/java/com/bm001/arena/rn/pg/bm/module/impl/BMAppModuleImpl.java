package com.bm001.arena.rn.pg.bm.module.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.android.config.net.NetType;
import com.bm001.arena.android.config.net.NetworkStatusCallback;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.na.action.NativeActionService;
import com.bm001.arena.service.layer.rn.RNActionTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.PermissionTool;
import com.bm001.arena.util.UIUtils;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: app的native方法
 */
public class BMAppModuleImpl extends BaseBmModuleImpl {

    /**
     * Only the latest monitor is kept here. Older ones are disabled, not unregistered.
     */
    private NetworkStatusCallback mNetworkStatusCallback;

    public BMAppModuleImpl(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }

    // 配置api元素
    @Override
    protected void configApiMethod() {
        mMethodConfig.put("getNetConfig", (param) -> {
            getNetConfig(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("setTitleBarBgColor", (param) -> {
            setTitleBarBgColor(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("getVersion", (param) -> {
            getVersion(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("appUpdate", (param) -> {
            appUpdate(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("getUmengChannel", (param) -> {
            getUmengChannel(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("setKeepScreenOn", (param) -> {
            setKeepScreenOn(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("getDeviceInfo", (param) -> {
            getDeviceInfo(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("checkPermission", (param) -> {
            checkPermission(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("requestPermission", (param) -> {
            requestPermission(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("gotoAppSettingPage", (param) -> {
            gotoAppSettingPage(param.data, param.callback);
            return null;
        });
    }

    /*======================================实现类==========================================*/

    public void setKeepScreenOn(ReadableMap params, Object callback) {
        // Defaults to false when the key is missing.
        boolean isKeep = getParamValue(params, ReadableType.Boolean, "keepScreenOn", false);
        RNService rnService = getRnService();
        // When there is no RN service, the callback is never answered.
        if (rnService != null) {
            Map<String, Object> extMap = new HashMap<>(1);
            extMap.put("keepScreenOn", isKeep);
            // The action is posted to the main thread, and success is reported at once, before it
            // runs.
            UIUtils.runInMainThread(() -> rnService.doAction(RNActionTypeEnum.SET_KEEP_SCREEN_ON, getCurrentActivity(), extMap, null));
            successCallback(callback, "设置屏幕常量成功");
        }
    }

    public void getDeviceInfo(ReadableMap params, Object callback) {
        Context context = UIUtils.getContext();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        WritableMap map = Arguments.createMap();
        map.putString("uniqueId", androidId);//注意：这是android_id，从 8.0（API 级别 26）开始，每个应用程序、用户和设备的组合都会生成一个唯一的值
        // Holds Build.BOARD, the board name, which is shared by devices of the same model.
        map.putString("deviceId", Build.BOARD);//设备标识符
        map.putString("bundleId", context.getPackageName());//应用程序的bundleId
        map.putString("systemName", "Android");
        map.putString("systemVersion", Build.VERSION.RELEASE);//操作系统版本
        map.putString("appVersion", AppUtils.getVersionName(context));//应用的版本号
        map.putInt("buildNumber", AppUtils.getVersionCode(context));//应用的版本号，Android是整型
        map.putString("appName", AppUtils.getAppName(context));//应用名称
        map.putString("brand", Build.BRAND);//设备的品牌，如OPPO
        map.putString("model", Build.MODEL);//设备的型号，如PCLM10
        successCallback(callback, map);
    }

    public void getUmengChannel(ReadableMap params, Object callback) {
        successCallback(callback, "value", AppUtils.getUmengChannel());
    }

    /**
     * 获取APP版本号
     */
    public void getVersion(ReadableMap params, Object callback) {
        successCallback(callback, AppUtils.getVersionName(UIUtils.getContext()));
    }

    /**
     * 检测APP更新
     */
    public void appUpdate(ReadableMap params, Object callback) {
        // This method never answers the callback, whether or not the service exists.
        NativeActionService nativeActionService = (NativeActionService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.NATIVE_ACTION);
        if (nativeActionService != null) {
            nativeActionService.checkAppUpdate();
        }
    }

    /**
     * 设置状态栏背景色
     */
    public void setTitleBarBgColor(ReadableMap params, Object callback) {
        Activity activity = getCurrentActivity();
        // With no current activity, the callback is never answered.
        if (activity == null) {
            return;
        }
        if (params.hasKey("color")) {
            String colorStr = params.getString("color");
            // Strings shorter than 7 characters, such as "#FFF", are dropped. parseColor takes the
            // #RRGGBB and #AARRGGBB forms.
            if (!TextUtils.isEmpty(colorStr) && colorStr.length() >= 7) {
                // Status bar changes must run on the main thread.
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            StatusBarCompat.setStatusBarColor(activity, Color.parseColor(colorStr), true);
                        } catch (IllegalArgumentException e) {
                            // Unparseable color strings are ignored.
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取当前网络状态
     */
    public void getNetConfig(ReadableMap params, Object callback) {
        Activity activity = getCurrentActivity();
        // No activity means no reply and no monitoring.
        if (activity == null) {
            return;
        }
        //获取当前的网络状态
        WritableMap writableMap = Arguments.createMap();
        // The current status is always returned first. Monitoring only adds later events.
        writableMap.putBoolean("isNet", ConfigConstant.getInstance().mIsNet);
        writableMap.putString("netType", ConfigConstant.getInstance().mNetType.name());
        successCallback(callback, writableMap);

        //判断是否需要监控
        if (params.hasKey("needMonitor") && params.getBoolean("needMonitor")) {
            // Disable the previous monitor before replacing it, so that only one keeps emitting.
            if (mNetworkStatusCallback != null) {
                mNetworkStatusCallback.setEnable(false);
            }
            mNetworkStatusCallback = new NetworkStatusCallback() {
                @Override
                public void networkChange(boolean isNet, NetType netType) {
                    //直接调用RN侧方法
                    RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                    if (rnService != null) {
                        // Events are emitted only while an RN page is running; changes at other
                        // times are dropped.
                        if (rnService.isRunRNPage()) {
                            ReactInstanceManager reactInstanceManager = rnService.getReactNativeObject(ReactInstanceManager.class);
                            if (reactInstanceManager != null && reactInstanceManager.getCurrentReactContext() != null) {
                                WritableMap writableMap = Arguments.createMap();
                                writableMap.putBoolean("isNet", isNet);
                                writableMap.putString("netType", netType.name());
                                // Sent to JS as the netMonitorCallback device event, with the same
                                // keys as the direct reply.
                                reactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("netMonitorCallback", writableMap);
                            }
                        }
                    }
                }

                @Override
                public boolean isSingleUse() {
                    return false;
                }
            };

            ConfigConstant.getInstance().registerNetworkStatusCallback(mNetworkStatusCallback);
        }
    }

    public void checkPermission(ReadableMap params, Object callback) {
        String permission = params.getString("permission");
        // Only one permission is checked, and both hint texts are empty.
        String[] permissions = {permission};
        PermissionTool.checkPermission((FragmentActivity) getCurrentActivity(), "", "", () -> {
            successCallback(callback, "result", "success");
        }, () -> {
            errorCallback(callback, "result", "refuse");
        }, permissions);
    }

    public void requestPermission(ReadableMap params, Object callback) {
        ReadableArray array = params.getArray("permission");
        // An empty array returns without answering the callback.
        if (array.size() == 0) {
            return;
        }
        List<String> list = new ArrayList(array.size());
        for (int i = 0; i < array.size(); i++) {
            String permission = array.getString(i);
            // Storage read and write are requested as a pair: each one adds its partner ahead of
            // itself. For example, [WRITE, READ] becomes [READ, WRITE, WRITE, READ].
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            list.add(permission);
        }
        // Shown before the request, unless JS passes checkBeforeHint.
        String beforeHint = getParamValue(params, ReadableType.String, "checkBeforeHint", "即将申请的权限是当前功能必须依赖的权限");
        PermissionTool.checkPermission((FragmentActivity) getCurrentActivity(), beforeHint, "", () -> {
            successCallback(callback, "result", "success");
        }, () -> {
            errorCallback(callback, "result", "refuse");
        }, list.toArray(new String[list.size()]));
    }

    public void gotoAppSettingPage(ReadableMap params, Object callback) {
        Activity activity = getCurrentActivity();
        // Opens this app's details page in system settings. The callback is never answered.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /*====================================系统函数============================================*/
    @Override
    public void onDestroy() {
        //注销网络回调
        if (mNetworkStatusCallback != null) {
            // The monitor is disabled here. No unregister call is made.
            mNetworkStatusCallback.setEnable(false);
        }
    }
}
