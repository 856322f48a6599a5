/*
 * Carries the routed values and the hosting activity that WebViewActivity.onCreate collects and
 * hands to WebViewHolder.setData.
 */
package com.bm001.arena.h5.activity;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

public class WebViewData {
    public Activity activity;
    public Intent intent;
    public boolean isRemoteUrl;
    public String loadFileUrl;
    public String intentName;
    public String intentUri;
    public Map<String, Object> param;
    public Map<String, String> headerParam;

    public boolean isWholeWebView;

}
