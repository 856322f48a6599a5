package com.bm001.arena.rn.pg.bm.module.impl;

import android.app.Activity;
import android.content.Intent;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.service.layer.rn.RNActionTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

public class BMMicroModuleImpl extends BaseBmModuleImpl {

    public BMMicroModuleImpl(ReactApplicationContext reactContext) {
        super(reactContext);
    }


    @Override
    protected void configApiMethod() {
        mMethodConfig.put("close", (Function<ModuleMethodParam, Void>) moduleMethodParam -> {
            close();
            return null;
        });

        mMethodConfig.put("closeAndReturnParam", (Function<ModuleMethodParam, Void>) moduleMethodParam -> {
            closeAndReturnParam(moduleMethodParam.data);
            return null;
        });

        mMethodConfig.put("requestPageListener", (Function<ModuleMethodParam, Void>) moduleMethodParam -> {
            requestPageListener(moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });

        mMethodConfig.put("onBackPressed", (Function<ModuleMethodParam, Void>) moduleMethodParam -> {
            onBackPressed();
            return null;
        });

    }

    /**
     * Falls back to the foreground activity when the module has no current activity.
     */
    public void close() {

        Activity activity = getCurrentActivity();
        if (activity == null) {
            activity = ArenaBaseActivity.getForegroundActivity();
        }

        activity.finish();
    }

    public void closeAndReturnParam(ReadableMap map) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            activity = ArenaBaseActivity.getForegroundActivity();
        }

        // The result intent is sent with RESULT_OK even when no value is supplied.
        Intent intent = new Intent();
        JSONObject data = convertData(JSONObject.class, map);
        // Only "value" is forwarded, read as a string into "rnReturnParam"; all other keys are
        // dropped. A value that cannot be read is skipped and the page still closes.
        if (data != null && data.has("value")) {
            try {
                String value = data.getString("value");
                intent.putExtra("rnReturnParam", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The result must be set before finish() so the calling activity receives it.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }


    /**
     * Parameters missing from the map fall back to defaults (false, 0, empty strings). Any
     * exception is swallowed, and the callback is never invoked.
     */
    public void requestPageListener(ReadableMap map, Object callback) {
        try {
            boolean clear = getParamValue(map, ReadableType.Boolean, "clear", false);
            int type = getParamValue(map, ReadableType.Number, "type", 0).intValue();
            String moduleName = getParamValue(map, ReadableType.String, "moduleName", "");
            String routeKey = getParamValue(map, ReadableType.String, "routeKey", "");

            RNService rnService = getRnService();
            if (rnService != null) {
                Map<String, Object> maps = new HashMap<>(3);
                maps.put("type", type);
                maps.put("moduleName", moduleName);
                maps.put("routeKey", routeKey);
                maps.put("clear", clear);
                rnService.doAction(RNActionTypeEnum.REQUEST_PAGE_LISTENER, maps);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Back handling is delegated to RNService. Nothing happens when no service is available.
     */
    public void onBackPressed() {
        RNService rnService = getRnService();
        if (rnService != null) {
            rnService.doAction(RNActionTypeEnum.ON_BACK_PRESSED);
        }
    }

}
