package com.bm001.arena.rn.cache;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.rn.CustomReactMarkerConstants;
import com.bm001.arena.rn.RnApplication;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.UIUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

/**
 * 检测是否有新的bundle包，并下载
 */
public class DownloadRNBundleTask implements Runnable {

    public static final String TAG = "DownloadRNBundleTask---";

    /**
     * 版本低于最低支持版本
     */
    public static final int TYPE_LOWER_SUPPORT_MIN_VERSION = 1;

    /**
     * 不是最新版本
     */
    public static final int TYPE_NOT_NEW_VERSION = 2;

    /**
     * 正常，更新进度
     */
    public static final int TYPE_OK = 0;

    /**
     * 接口重试
     */
    private int mRetryCheckSize = 2;

    /**
     * 文件的下载重试记录
     */
    private Map<String, Integer> mRetryDownloadSize = new HashMap<>();

    /**
     * Forwarded only to SubpackageManager; the single-package path reports no progress.
     */
    private IDownloadProgressListener mDownloadProgressListener;

    public DownloadRNBundleTask() {
    }

    public DownloadRNBundleTask(IDownloadProgressListener downloadProgressListener) {
        mDownloadProgressListener = downloadProgressListener;
    }

    @Override
    public void run() {
        Log.i("BM001_LOG", TAG + "开始检查是否有新的bundle");
        // Runs synchronously on the caller's thread, including the network request and any
        // download it starts.
        checkNewBundle();
        Log.i("BM001_LOG", TAG + "执行完成");
    }

    /**
     * 检查是否有新的js
     */
    public void checkNewBundle() {
        JSONObject appVersionInfo = null;
        HashMap<String, Object> param = new HashMap<>(3);
        param.put("platform", "android");
        param.put("category", 1);//这里定死：1
        // eid is the environment id with every "-0" removed; category, pid and sv are fixed values
        // sent as they are.
        param.put("eid", BasisConfigConstant.ENV_ID_VALUE.replace("-0", ""));
        param.put("pid", 27);
        param.put("sv", 1);
        try {
            // A thrown request is reported and then treated like an empty response, so it also
            // triggers a retry.
            appVersionInfo = BizNetworkHelp.getInstance().getHttp("https://update.example/api/map", param);
        } catch (Throwable throwable) {
            //上报
            CrashReport.postCatchedException(throwable);
        }
        // With the counter starting at 2 this makes at most three requests, back to back with no
        // delay. The counter is never restored, so a reused instance gets fewer retries.
        if (appVersionInfo == null) {
            //递归重试--直到达到接口最大重试的次数
            if (mRetryCheckSize > 0) {
                --mRetryCheckSize;
                checkNewBundle();
            }
            return;
        }
        try {
            // Only status 1 carries routes; any other status is recorded as a no-update marker.
            // Missing data or an empty route list ends silently without a hint.
            int status = appVersionInfo.getIntValue("status");
            if (status == 1) {
                JSONObject data = appVersionInfo.getJSONObject("data");
                if (data != null) {
                    JSONArray jsonArray = data.getJSONArray("routes");
                    //需要校验是否为空
                    if (jsonArray == null || jsonArray.size() == 0) {
                        return;
                    }
                    int size = jsonArray.size();
                    for (int i=0; i < size; i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        // Only the first route with the matching uri is handled, and the method
                        // returns right after it. A list with no match produces no hint.
                        if ("rn://ehome".equals(item.getString("uri"))) {
                            if (RnApplication.needRnSplitRuntime()) {
                                //分包下载
                                SubpackageManager subpackageManager = new SubpackageManager(this, mDownloadProgressListener);
                                subpackageManager.checkUpdate(item);
                            } else {
                                //普通下载
                                String remoteFilePath = item.getString("remote_file");
                                // The single-package path passes null as the subpackage name and a
                                // new DownloadSinglePackageBundleFileTask as the writer.
                                parseAndDownloadBundleFile(remoteFilePath, null, new DownloadSinglePackageBundleFileTask());
                            }
                            return;
                        }
                    }
                }
            } else {
                //无更新
                RnApplication.logMarker(CustomReactMarkerConstants.DOWNLOAD_RN_NO_UPDATE, this.getClass().getSimpleName());
            }
        } catch (Exception e) {
            // Parse and download errors are printed, reported to CrashReport and recorded as a
            // download-error marker instead of propagating.
            e.printStackTrace();
            Log.i(TAG, e.getMessage());
            CrashReport.postCatchedException(e);
            RnApplication.logMarker(CustomReactMarkerConstants.DOWNLOAD_RN_ERROR, this.getClass().getSimpleName());
        }
    }

    /**
     * 解析并下载bundle文件
     */
    public boolean parseAndDownloadBundleFile(String remoteFilePath, String subpackageName, IDownloadBundleFileCallback downloadBundleFileCallback) {
        //文件名称
        String fileName = FileUtil.getFileName(remoteFilePath);
        // The file name is split on underscores. At least three parts are required: part 1 is the
        // bundle's app version, and with four or more parts, part 2 is a build number of the form
        // major-minor. For example, a_2.1.0_300-5_b gives version 2.1.0 and build 300-5. Names
        // that fail these checks return false without any hint.
        if (fileName.contains("_")) {
            String[] fileNameParts = fileName.split("_");
            if (fileNameParts.length >= 3) {
                String localApkVersion = fileNameParts[1];
                String localBuildNumber = null;
                if (fileNameParts.length >= 4) {
                    localBuildNumber = fileNameParts[2];
                }
                if (!TextUtils.isEmpty(localApkVersion)) {
                    // A compareVersion result of 0 or -1 takes the supported branch; any other
                    // result sends the below-minimum hint.
                    int minAndroidRnVersionCompare = AppUtils.compareVersion("2.0.0", localApkVersion);
                    if (minAndroidRnVersionCompare == 0 || minAndroidRnVersionCompare == -1) {
                        //不低于最低支持版本
                        if (!TextUtils.isEmpty(localBuildNumber)) {
                            if (localBuildNumber.contains("-")) {
                                String[] localBuildNumberSplit = localBuildNumber.split("-");
                                // If the build major exceeds this APK's versionCode, the app shows
                                // its lower-version hint, a not-new-version broadcast goes out and
                                // true is returned; this is the only path that returns true. For
                                // example, build 300-5 on versionCode 290 stops here. Non-numeric
                                // parts throw, and checkNewBundle's catch reports them.
                                int buildMajor = Integer.parseInt(localBuildNumberSplit[0]);
                                Integer buildMinor = Integer.parseInt(localBuildNumberSplit[1]);//未使用
                                if (buildMajor > AppUtils.getVersionCode(UIUtils.getContext())) {
                                    //当前apk版本过低
                                    RnApplication.getInstance().createAppVersionLowerHint();
                                    hint(TYPE_NOT_NEW_VERSION, "最新微应用版本不支持当前apk使用");
                                    return true;
                                }
                            }
                        }
                        // Split mode always hands the file to the callback without comparing it
                        // against a stored record. Names containing _subpackage_ are saved under
                        // the lowercased subpackage name, so subpackage Order becomes
                        // order.android.bundle; everything else is saved as
                        // platform.android.bundle.
                        if (RnApplication.needRnSplitRuntime()) {
                            //本地文件名称
                            String localBundleFileName;
                            if (remoteFilePath.contains("_subpackage_")) {
                                localBundleFileName = subpackageName.toLowerCase() + ".android.bundle";
                            } else {
                                localBundleFileName = "platform.android.bundle";
                            }
                            downloadBundleFileCallback.doDownloadBundleFile(remoteFilePath, localApkVersion, localBundleFileName);
                        } else {
                            // The downloader stores url + "######" + version, so the text from the
                            // last separator onward is cut off and only the URL is compared. An
                            // equal URL means the latest bundle is already present, and only a
                            // hint is sent.
                            String downloadBundleFile = CacheApplication.getInstance().readSpCache(RnApplication.SP_KEY_DOWNLOAD_BUNDLE_FILE, String.class, "");
                            if (!TextUtils.isEmpty(downloadBundleFile) && downloadBundleFile.contains("######")) {
                                downloadBundleFile = downloadBundleFile.substring(0, downloadBundleFile.lastIndexOf("######"));
                            }
                            if (!downloadBundleFile.equals(remoteFilePath)) {
                                //下载后保存为 platform.android.bundle
                                downloadBundleFileCallback.doDownloadBundleFile(remoteFilePath, localApkVersion, "platform.android.bundle");
                            } else {
                                //最新版本不进行处理
                                hint(TYPE_NOT_NEW_VERSION, "暂无最新微应用版本");
                            }
                        }
                    } else {
                        hint(TYPE_LOWER_SUPPORT_MIN_VERSION, "微应用版本低于当前APP支持的最低版本");
                    }
                }
            }
        }

        return false;
    }

    /**
     * 提示方法
     */
    public static void hint(int type, String message) {
        // The broadcast stays inside the app process; DownloadReceiver reads type and message back
        // from these extras.
        Intent intent = new Intent(DownloadReceiver.ACTION_DOWNLOAD_RESULT);
        intent.putExtra(DownloadReceiver.EXTENDED_DATA_TYPE, type);
        intent.putExtra(DownloadReceiver.EXTENDED_DATA_MESSAGE, message);
        LocalBroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(intent);
    }

}
