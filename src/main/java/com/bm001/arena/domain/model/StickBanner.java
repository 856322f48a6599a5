/*
 * Carries a banner or notice, and goToWhere turns a tap on it into navigation. The web branch
 * starts WebViewActivity with the remote-url extras. Any other type passes forward, the parsed
 * params and msg to the shared Dispatcher.
 */
package com.bm001.arena.domain.model;

import java.io.Serializable;
import android.content.Context;
import android.content.Intent;
import com.bm001.arena.ui.activity.frame.WebViewActivity;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.util.GsonHelper;
import java.util.HashMap;

/**
 * Banner or pushed notice: type "1" opens forward as a web page, other types open the route named forward; param is a JSON object of route params.
 */
public class StickBanner implements Serializable {
    private String type;
    private String forward;
    private String param;
    private String msg;
    private String url;

    public String getType() {
        return type;
    }

    public String getForward() {
        return forward;
    }

    public String getParam() {
        return param;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void goToWhere(Context context) {
        // Comparing from the literal means a null type falls through to the route branch instead
        // of throwing.
        if ("1".equals(type)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("isRemoteUrl", true);
            intent.putExtra("remoteUrl", forward);
            intent.putExtra("remoteName", msg);
            context.startActivity(intent);
        } else if (forward != null) {
            // A null param gives a null map, not an empty one. A non-null param is parsed as a
            // JSON object into a raw HashMap; for example, {"id":"7"} becomes one entry, id to
            // "7".
            HashMap<String, Object> paramMap = param == null ? null : GsonHelper.getInstance().fromJson(param, HashMap.class);
            Dispatcher.getInstance().dispatcher(context, forward, paramMap, msg);
        }
    }
}
