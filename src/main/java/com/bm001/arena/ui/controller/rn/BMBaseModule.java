package com.bm001.arena.ui.controller.rn;

import com.bm001.arena.base.AppConfig;
import com.bm001.arena.ui.controller.bean.LastestVersion;
import com.bm001.arena.ui.controller.bean.VersionNewItem;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.SPUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import java.util.UUID;

/**
 * React Native module exposed to JS as "base"; callbacks follow the (error, result) convention,
 * with null in the first slot on success.
 */
public class BMBaseModule extends ReactContextBaseJavaModule {
    private ReactApplicationContext mReactApplicationContext;
    private WritableMap response;
    private Callback mCallBack;

    public static final int RN_REQUEST_MAP = 1004;
    public static final int FINISH_FOR_RESULT = 1005;

    @Override
    public String getName() {
        return "base";
    }

    public BMBaseModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactApplicationContext = reactContext;
    }

    @ReactMethod
    public void getUUID(ReadableMap data, Callback callback) {
        String uuid = UUID.randomUUID().toString();
        // The UUID is random (version 4), so each call returns a new value.
        callback.invoke(null, uuid);
    }

    @ReactMethod
    public void getUserInfo(ReadableMap data, Callback callback){
        // Converts the user info through Gson to JSON, then adds version fields before returning
        // it.
        WritableMap writableMap = ReactCommon.convertObjectToWritableMap(AppConfig.getUserInfo());
        dealVersion(writableMap);

        callback.invoke(null, writableMap);
    }

    /**
     * 处理版本返回
     * @param writableMap
     */
    private void dealVersion(WritableMap writableMap){
        try {
            String versionData = (String) SPUtils.get(AppContext.getInstance(), "BM_APP_LASTVERSION", "");
            // An empty or missing cache entry parses to null, so the next line throws and the
            // catch below skips the version fields.
            VersionNewItem versionNewItem = GsonHelper.getInstance().fromJson(versionData, VersionNewItem.class);
            LastestVersion lastestVersion = versionNewItem.getLastestVersion();
            if (null != lastestVersion) {
                final int currentVersionCode = AppUtils.getVersionCode(AppContext.getInstance());
                // A version code of -1 means the current version is unknown, so an update is never
                // reported then. For example, cached 12 against installed 10 gives true.
                if (currentVersionCode != -1 && lastestVersion.getVersionCode() > currentVersionCode) {
                    writableMap.putBoolean("hasNewVersion", true);
                } else {
                    writableMap.putBoolean("hasNewVersion", false);
                }
                writableMap.putString("version", AppUtils.getVersionName(AppContext.getInstance()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
