/*
 * IntentService that runs a named download task on its worker thread. onHandleIntent reads the
 * task name from the intent extras and passes it to doTask, which runs the bundle check, the TTF
 * download, or both. doTask can also be called directly with a progress listener, which only the
 * bundle task receives.
 */
package com.bm001.arena.rn.cache;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * 处理并下载“RN bundle”和TTF
 */
public class DownloadBundleAndTtfService extends IntentService {

    private static final String TAG = "DownloadBundleAndTtfService---";

    public static final int DOWNLOAD_TYPE_INIT = 1;

    public static final int DOWNLOAD_TYPE_RESET = 2;

    /**
     * 入参：任务名称
     */
    public static final String PARAM_TASK_NAME = "taskName";

    /**
     * 任务-下载RN的bundle
     */
    public static final String TASK_DOWNLOAD_RN_BUNDLE = "rnBundle";

    /**
     * 任务-下载TTF
     */
    public static final String TASK_DOWNLOAD_TTF = "ttf";

    /**
     * 任务-下载RN的bundle + TTF
     */
    public static final String TASK_DOWNLOAD_RN_BUNDLE_TTF = "rnBundleTtf";

    private int mRetryDownloadSize = 2;

    public DownloadBundleAndTtfService() {
        super("DownloadBundleAndTtfService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i("BM001_LOG", TAG + "开始执行");

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String taskName = bundle.getString(PARAM_TASK_NAME);
            // Intents without extras are ignored. When started as a service, the listener is null,
            // so no progress is reported.
            doTask(taskName, null);
        }
    }

    /**
     * 处理任务
     */
    public void doTask(String taskName, IDownloadProgressListener downloadProgressListener) {
        // Tasks run synchronously on the calling thread. In the combined case the TTF download
        // starts only after the bundle task returns. Unknown names do nothing.
        switch (taskName) {
            case TASK_DOWNLOAD_RN_BUNDLE:
                new DownloadRNBundleTask(downloadProgressListener).run();
                break;
            case TASK_DOWNLOAD_TTF:
                new DownloadTtfTask().run();
                break;
            case TASK_DOWNLOAD_RN_BUNDLE_TTF:
                new DownloadRNBundleTask(downloadProgressListener).run();
                new DownloadTtfTask().run();
                break;
            default:
                //ignore
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("BM001_LOG", TAG + "执行完成");
    }
}
