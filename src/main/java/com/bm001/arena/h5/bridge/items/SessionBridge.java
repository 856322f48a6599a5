package com.bm001.arena.h5.bridge.items;

import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.h5.activity.WebViewHolder;
import com.bm001.arena.h5.bean.TmpStorage;
import com.bm001.arena.h5.bridge.BaseBridge;
import com.bm001.arena.h5.bridge.BridgeHandler;
import com.bm001.arena.h5.view.TbsBridgeWebView;
import com.bm001.arena.pub.CallBackResponseGenerator;
import com.bm001.arena.widget.tbs.CallBackFunction;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sessionStorage命名空间
 *
 */
public class SessionBridge extends BaseBridge implements BridgeHandler {
    /**
     * Stores and reads page values in the in-memory cache under the "cache_type_session" group.
     */
    public static final String EXTRA_SESSIONSET = "arena.storage.session.set";
    public static final String EXTRA_SESSIONGET = "arena.storage.session.get";

    public static void config() {
        WebViewHolder.BRIDGE_CONFIG.put(EXTRA_SESSIONSET, SessionBridge.class);
        WebViewHolder.BRIDGE_CONFIG.put(EXTRA_SESSIONGET, SessionBridge.class);
    }

    public SessionBridge(TbsBridgeWebView webView) {
        super(webView);
    }

    public SessionBridge(TbsBridgeWebView webView, String actionName) {
        super(webView, actionName);
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {

        String key, value;
        switch (this.jsApiName) {
            case EXTRA_SESSIONSET:
                try {
                    // data must be a JSON object with "key" and "value". If either is missing, the
                    // JSONException is swallowed and nothing is stored.
                    JSONObject jsonObject = new JSONObject(data);
                    //非字符串的值转成字符串保存
                    key = jsonObject.getString("key");
                    Object dataObj = jsonObject.get("value");
                    // Strings are stored as they are. Other values are stored as their JSON text,
                    // for example 5 becomes "5" and {"a":1} becomes "{\"a\":1}", and are also put
                    // into TmpStorage.
                    if (dataObj instanceof String) {
                        CacheApplication.getInstance().cache(CacheApplication.CacheType.MEMORY, CacheApplication.CacheMode.ADD, null, String.class, "cache_type_session", key, (String)dataObj);
                    } else {
                        value = dataObj.toString();
                        TmpStorage.setHashMap(key,value);
                        CacheApplication.getInstance().cache(CacheApplication.CacheType.MEMORY, CacheApplication.CacheMode.ADD, null, String.class, "cache_type_session", key, value);
                    }

                } catch (JSONException e) {
                }
                // set never calls the callback, whether it succeeds or fails.
                break;
            case EXTRA_SESSIONGET:

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    key = jsonObject.getString("key");

                    String saveValue = CacheApplication.getInstance().cache(CacheApplication.CacheType.MEMORY, CacheApplication.CacheMode.READ, null, String.class, "cache_type_session", key, "");
                    HashMap<String, String> providerMap = new HashMap<>();
                    providerMap.put("value", saveValue);
                    // The stored string is returned directly as the success payload, not wrapped
                    // in providerMap.
                    String resp = CallBackResponseGenerator.getInstance().getSuccess(saveValue);
                    // A null callback is tolerated here, and the read then has no visible effect.
                    if (callBackFunction != null) {
                        callBackFunction.onCallBack(resp);
                    }

                } catch (JSONException e) {

                }

                break;
        }


    }
}
