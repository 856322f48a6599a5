/*
 * Lets a page store and read string values by key in the application-wide session held by
 * BmApplicationLike, choosing the action by the API name the instance was built with. A set call
 * takes JSON with key and value and never replies; a get call takes JSON with key and replies with
 * the stored string through jsFunction.
 */
package com.bm001.arena.ui.controller.bridges;

import com.bm001.arena.BmApplicationLike;
import com.bm001.arena.ui.controller.bean.CallBackResponseGenerator;
import com.bm001.arena.ui.controller.bean.TmpStorage;
import com.bm001.arena.h5.bridge.BridgeHandler;
import com.bm001.arena.widget.tbs.CallBackFunction;
import com.bm001.arena.h5.view.TbsBridgeWebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionBridge extends BaseBridge implements BridgeHandler {
    public final static String EXTRA_SESSIONSET="arena.storage.session.set";
    public final static String EXTRA_SESSIONGET="arena.storage.session.get";

    public SessionBridge(TbsBridgeWebView mWebView) {
        super(mWebView);
    }

    public SessionBridge(TbsBridgeWebView mWebView, String jsApiName) {
        super(mWebView, jsApiName);
    }

    @Override
    public void handler(String data, CallBackFunction jsFunction) {
        switch (this.jsApiName){
            case EXTRA_SESSIONSET:
                try {
                    JSONObject jsonObject=new JSONObject(data);
                    String key=jsonObject.getString("key");
                    // value may be any JSON type: strings are stored unchanged, anything else as
                    // its JSON text, e.g. 5 becomes "5" and {"a":1} its text form.
                    Object obj=jsonObject.get("value");
                    if(obj instanceof String){
                        BmApplicationLike.getInstance().putSession(key,(String)obj);
                    }else {
                        String v=obj.toString();
                        // Only non-string values are also copied into TmpStorage under the same
                        // key, so TmpStorage never sees string values from this call.
                        TmpStorage.setHashMap(key,v);
                        BmApplicationLike.getInstance().putSession(key,v);
                    }
                } catch (JSONException e) {
                }
                break;
            case EXTRA_SESSIONGET:
                try {
                    JSONObject jsonObject=new JSONObject(data);
                    String key=jsonObject.getString("key");
                    String out=BmApplicationLike.getInstance().getSession(key);
                    Map<String,String> tmp=new HashMap<>();
                    tmp.put("value",out);
                    // The stored string itself is the success payload.
                    String response= CallBackResponseGenerator.getInstance().getSuccess(out);
                    if(jsFunction!=null){
                        jsFunction.onCallBack(response);
                    }
                } catch (JSONException e) {
                }
                break;
        }
    }


}
