package com.bm001.arena.na.app.base.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.basis.BuildConfig;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.rn.RnApplication;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用升级：查询最新版本，有新版本时提示下载；没有时检查 RN 包更新。退出应用。
 */
public class AppManager {
    /**
     * 版本查询服务，pid 为项目 id
     */
    public static String VERSION_CHECK_URL = "https://update.example/api/app/version/check";

    private static final AppManager mInstance = new AppManager();
    private OkHttpClient mOkHttpClient;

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
                UIUtils.showToastShort("当前版本已经是最新");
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
                UIUtils.showToastShort("当前版本已经是最新");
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
                UIUtils.showToastShort("当前版本已经是最新");
            }
        });
    }

    /**
     * 检查 RN 包（及字体文件）是否有更新，有则下载，下次启动生效
     */
    public void checkRNUpdateInfo(Activity activity) {
        RnApplication.getInstance().downloadBundleAndTtf(1, true, true);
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
        String url = VERSION_CHECK_URL + "?pid=" + BuildConfig.PROJECT_ID + "&platform=a&versionCode=" + versionCode
                + (debug ? "&debug=1" : "");
        ThreadManager.getLongPool().execute(() -> {
            JSONObject latest = null;
            boolean forceUpdate = false;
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
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final JSONObject lastestVersion = latest;
            final boolean force = forceUpdate;
            UIUtils.runOnUiThread(() -> {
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

    private void showUpdateDialog(Activity activity, JSONObject lastestVersion, boolean force) {
        String versionName = lastestVersion.getString("versionName");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本" + (TextUtils.isEmpty(versionName) ? "" : " " + versionName))
                .setMessage(lastestVersion.getString("remark"))
                .setCancelable(!force)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(lastestVersion.getString("apkUrl")));
                    activity.startActivity(intent);
                    if (force) {
                        quickApp();
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
