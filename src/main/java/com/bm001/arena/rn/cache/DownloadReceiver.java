/*
 * Receives the local download-result broadcasts sent by DownloadRNBundleTask.hint and passes the
 * result type to RnApplication through runInMainThread; the message is only logged.
 */
package com.bm001.arena.rn.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bm001.arena.rn.RnApplication;
import com.bm001.arena.util.UIUtils;

/**
 * 下载结果的通知接收者
 */
public class DownloadReceiver extends BroadcastReceiver {

    /**
     * 过滤标识
     */
    public static final String ACTION_DOWNLOAD_RESULT = "com.bm001.arena.rn.cache.downloadReceiver";

    /**
     * 数据扩展类型标识
     */
    public static final String EXTENDED_DATA_TYPE = "type";

    /**
     * 数据扩展消息标识
     */
    public static final String EXTENDED_DATA_MESSAGE = "message";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Broadcasts without extras are ignored. A missing type reads as 0, the same value as
        // TYPE_OK.
        if (bundle != null && bundle.size() != 0) {
            int type = bundle.getInt(EXTENDED_DATA_TYPE);
            String message = intent.getExtras().getString(EXTENDED_DATA_MESSAGE);
            Log.i("BM001_LOG", "DownloadReceiver:接受到结果：" + type + "--" + message);

            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    //由application处理通知
                    RnApplication.getInstance().notifyDownloadBundleFinish(type);
                }
            });
        }
    }

}
