/*
 * Finds the activity that owns a web view. It tries the view's context if that is an Activity,
 * then an Activity stored under view_tag_activity_key, and otherwise falls back to the current
 * foreground activity.
 */
package com.bm001.arena.h5.bridge;

import android.app.Activity;
import android.content.Context;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.R;
import com.tencent.smtt.sdk.WebView;

public class H5BridgeHelper {
    public static Activity getActivity(WebView view){
        Context context = view.getContext();
        Object tag = view.getTag(R.id.view_tag_activity_key);
        if (context instanceof Activity) {
            return (Activity) context;
        }else if(tag!=null && tag instanceof Activity){
            return (Activity)tag;
        }else{
           return ArenaBaseActivity.getForegroundActivity();
        }
    }
}
