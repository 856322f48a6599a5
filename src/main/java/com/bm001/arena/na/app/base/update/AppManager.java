package com.bm001.arena.na.app.base.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.ui.AppUpdatePopup;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.basis.BuildConfig;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.rn.RnApplication;
import com.bm001.arena.rn.cache.DownloadBundleAndTtfService;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;
import com.lxj.xpopup.XPopup;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用升级：查询最新版本，有新版本时提示下载；没有时检查 RN 包更新。退出应用。
 */
public class AppManager {
    /**
     * 版本查询服务（当前环境的网关下），pid 为项目 id
     */
    public static final String VERSION_CHECK_PATH = "/api/app/version/check";

    private static final AppManager mInstance = new AppManager();
    private OkHttpClient mOkHttpClient;
    /** The last check got no answer it could read: the hint then says so. */
    private boolean mLastCheckFailed;

    private AppManager() {
    }

    public static AppManager getInstance() {
        return mInstance;
    }

    public void checkAppUpdate() {
        checkAppUpdate(true);
    }

    /**
     * @param showLatestHint 已是最新版本时是否提示
     */
    public void checkAppUpdate(boolean showLatestHint) {
        Activity activity = ArenaBaseActivity.getForegroundActivity();
        update(activity, null, () -> {
            if (showLatestHint) {
                UIUtils.showToastShort(latestHint());
            }
        });
    }

    /**
     * @param hasUpdateCallback 提示了新版本后执行
     * @param noUpdateCallback  没有新版本（或查询失败）时执行
     */
    public void update(Activity activity, Runnable hasUpdateCallback, Runnable noUpdateCallback) {
        checkVersion(activity, false, hasUpdateCallback, noUpdateCallback);
    }

    public void updateEhome(Activity activity, Runnable hasUpdateCallback, Runnable noUpdateCallback) {
        checkVersion(activity, false, hasUpdateCallback, noUpdateCallback);
    }

    public void updateJZJCustomShellAPK(Activity activity, boolean showLatestHint, Runnable hasUpdateCallback, Runnable noUpdateCallback) {
        checkVersion(activity, false, hasUpdateCallback, () -> {
            if (showLatestHint) {
                UIUtils.showToastShort(latestHint());
            }
            if (noUpdateCallback != null) {
                noUpdateCallback.run();
            }
        });
    }

    /**
     * 调试包升级
     */
    public void updateDebugAPK(Activity activity, boolean showLatestHint) {
        checkVersion(activity, true, null, () -> {
            if (showLatestHint) {
                UIUtils.showToastShort(latestHint());
            }
        });
    }

    /**
     * 检查 RN 包（及字体文件）是否有更新，有则下载，下次启动生效
     */
    public void checkRNUpdateInfo(Activity activity) {
        RnApplication.getInstance().downloadBundleAndTtf(DownloadBundleAndTtfService.DOWNLOAD_TYPE_INIT, true, true);
    }

    /**
     * 退出应用
     */
    public void quickApp() {
        Activity activity = ArenaBaseActivity.getForegroundActivity();
        if (activity != null) {
            activity.finishAffinity();
        }
        Process.killProcess(Process.myPid());
    }

    private void checkVersion(Activity activity, boolean debug, Runnable hasUpdateCallback, Runnable noUpdateCallback) {
        int versionCode = UIUtils.getAppVersion();
        String url = BasisConfigConstant.SERVER_URL + VERSION_CHECK_PATH + "?pid=" + BuildConfig.PROJECT_ID + "&platform=a&versionCode=" + versionCode
                + (debug ? "&debug=1" : "");
        ThreadManager.getLongPool().execute(() -> {
            JSONObject latest = null;
            boolean forceUpdate = false;
            boolean failed = true;
            try {
                if (mOkHttpClient == null) {
                    mOkHttpClient = new OkHttpClient();
                }
                try (Response response = mOkHttpClient.newCall(new Request.Builder().url(url).build()).execute()) {
                    JSONObject body = response.body() == null ? null : JSON.parseObject(response.body().string());
                    if (body != null && body.getIntValue("status") == 1 && body.getJSONObject("data") != null) {
                        JSONObject data = body.getJSONObject("data");
                        forceUpdate = data.getBooleanValue("needforceUpdate");
                        latest = data.getJSONObject("lastestVersion");
                        failed = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final JSONObject lastestVersion = latest;
            final boolean force = forceUpdate;
            final boolean checkFailed = failed;
            UIUtils.runOnUiThread(() -> {
                mLastCheckFailed = checkFailed;
                if (lastestVersion != null && lastestVersion.getIntValue("versionCode") > versionCode
                        && !TextUtils.isEmpty(lastestVersion.getString("apkUrl"))
                        && activity != null && !activity.isFinishing()) {
                    showUpdateDialog(activity, lastestVersion, force);
                    if (hasUpdateCallback != null) {
                        hasUpdateCallback.run();
                    }
                } else if (noUpdateCallback != null) {
                    noUpdateCallback.run();
                }
            });
        });
    }

    private String latestHint() {
        return mLastCheckFailed ? "检查更新失败，请稍后重试" : "当前版本已经是最新";
    }

    private void showUpdateDialog(Activity activity, JSONObject lastestVersion, boolean force) {
        String versionName = lastestVersion.getString("versionName");
        UIData uiData = UIData.create()
                .setTitle("发现新版本" + (TextUtils.isEmpty(versionName) ? "" : " " + versionName))
                .setContent(lastestVersion.getString("remark"))
                .setForceUpdate(force);
        new XPopup.Builder(activity)
                .dismissOnBackPressed(!force)
                .dismissOnTouchOutside(false)
                .asCustom(new AppUpdatePopup(activity, uiData, () -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(lastestVersion.getString("apkUrl")));
                    activity.startActivity(intent);
                    if (force) {
                        quickApp();
                    }
                }, null))
                .show();
    }
}
