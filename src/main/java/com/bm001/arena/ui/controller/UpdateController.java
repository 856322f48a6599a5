/*
 * Checks a version endpoint for a newer build of the app, prompts the user with a dialog, and
 * downloads and installs the new APK. A single shared instance holds one context. Its constructor
 * registers a broadcast receiver for download events, so that receiver exists before any download
 * starts. There are two check paths: `checkNewVersion` goes through `handleNewVersionItem` to the
 * update dialog, and `newCheckNewVersion` goes through `dealVersionInfo`, which only posts
 * EventBus events. Both cache the server data in SharedPreferences for the cached-dialog path.
 * `downLoadApp` stores the DownloadManager id, and the receiver later matches it before launching
 * the installer.
 */
package com.bm001.arena.ui.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import androidx.annotation.StringRes;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.domain.event.MyInfoEvent;
import com.bm001.arena.domain.event.UpdateVersionEvent;
import com.bm001.arena.network.v1.NetworkHelp;
import com.bm001.arena.ui.controller.bean.LastestVersion;
import com.bm001.arena.ui.controller.bean.VersionNewItem;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.SPUtils;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.corelibs.utils.ActivityManager;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @class describe: 更新助手
 */

public class UpdateController {

    /**
     * The shared instance is created once by `getInstance`; later calls return it unchanged.
     */
    private static UpdateController instance;
    /**
     * This is the context passed by the first `getInstance` caller. It is used for preferences,
     * package lookups and receiver registration, and it serves as the fallback dialog host.
     */
    private Context context;
    /**
     * This counter is static, so the one non-forced prompt allowed by `handleNewVersionItem` is
     * shared by every caller for the life of the process.
     */
    private static int checkUpdateCount = 0;

    /**
     * The receiver is registered here, so it is registered only once for the singleton.
     */
    private UpdateController(Context context) {
        this.context = context;
        initUpdata();
    }

    /**
     * Double-checked locking keeps concurrent first calls from building two instances. The context
     * argument is ignored once the instance exists.
     */
    public static UpdateController getInstance(Context context) {
        if (instance == null) {
            synchronized (UpdateController.class) {//线程安全
                if (instance == null) {
                    instance = new UpdateController(context);
                }
            }
        }
        return instance;
    }

    /**
     * 检查最终版本
     */
    public void checkNewVersion() {
        // The installed version code is appended so the server can compare it against its latest
        // build.
        String url = "http://updates.example/api/app/version/check?pid=13&platform=a&versionCode=" + AppUtils.getVersionCode(context);

        // The callbacks run asynchronously, so this method returns before any result or dialog.
        NetworkHelp.getInstance().getAsyncHttp(url, null, new NetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    int status = jsonObject.getInt("status");
                    // Any status other than 1 is dropped silently: nothing is cached and nothing
                    // is shown.
                    if (status == 1) {
                        JSONObject data = jsonObject.getJSONObject("data");

                        // 保存数据的最新版本信息
                        SPUtils.put(context, "BM_APP_LASTVERSION", data.toString());

                        // The cached string saved just above is what the no-argument
                        // `showNewVersionDialog` reads back later.
                        VersionNewItem versionNewItem = GsonHelper.getInstance().fromJson(data.toString(), VersionNewItem.class);
                        handleNewVersionItem(versionNewItem.getLastestVersion(), versionNewItem.isNeedforceUpdate());

                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed, so the user sees no prompt.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                // Network failures are only logged; no retry happens here.
                LogUtils.e(error);
            }
        });
    }


    /**
     * 检查最新版本
     */
    public void newCheckNewVersion() {
        // This makes the same request as `checkNewVersion`, but the result is routed to
        // `dealVersionInfo`, which notifies subscribers instead of opening a dialog.
        String url = "http://updates.example/api/app/version/check?pid=13&platform=a&versionCode=" + AppUtils.getVersionCode(context);

        NetworkHelp.getInstance().getAsyncHttp(url, null, new NetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        JSONObject data = jsonObject.getJSONObject("data");

                        // 保存数据的最新版本信息
                        SPUtils.put(context, "BM_APP_LASTVERSION", data.toString());

                        dealVersionInfo(data.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }


    /**
     * 处理版本信息
     *
     * @param data
     */
    public void dealVersionInfo(String data) {
        // The broad catch also covers a null parse result, so bad data produces no event.
        try {
            VersionNewItem versionNewItem = GsonHelper.getInstance().fromJson(data, VersionNewItem.class);
            LastestVersion lastestVersion = versionNewItem.getLastestVersion();

            if (null != lastestVersion) {
                int versionCode = AppUtils.getVersionCode(context);
                // A version code of -1 suppresses the events. For example, installed 12 and server
                // 13 posts both events; server 12 posts nothing.
                if (versionCode != -1 && lastestVersion.getVersionCode() > versionCode) {
                    // `UpdateVersionEvent` is sticky, so a subscriber that registers after this
                    // check still receives it. `MyInfoEvent` reaches only subscribers registered
                    // at this moment.
                    EventBus.getDefault().post(new MyInfoEvent());
                    EventBus.getDefault().postSticky(new UpdateVersionEvent());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the most recent update prompt. Click handlers use it to close the prompt, and forced
     * updates use it to make the prompt non-cancelable.
     */
    private AlertDialog updateAlertDialog;

    /**
     * 版本处理
     *
     * @param lastestVersion
     * @param needforceUpdate
     */

    public void handleNewVersionItem(LastestVersion lastestVersion, boolean needforceUpdate) {
        // 判断是否需要更新
        if (lastestVersion != null && !TextUtils.isEmpty(lastestVersion.getApkUrl())) {
            // The counter is incremented before the version comparison. So the first non-forced
            // call uses up the single allowance even when no newer version exists. Forced updates
            // skip the counter entirely.
            if (!needforceUpdate) {//非强制更新时只提示一次
                if (checkUpdateCount >= 1) {
                    return;
                }
                checkUpdateCount++;
            }
            // The version code is read straight from PackageManager. A `NameNotFoundException`
            // leaves it at -1, which blocks the dialog.
            PackageManager pm;
            int versionCode = -1;
            try {
                pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                        0);
                versionCode = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // For example, installed 20 and server 21 shows the dialog with the server's remark
            // text; server 20 shows nothing.
            if (versionCode != -1
                    && lastestVersion.getVersionCode() > versionCode) {
                showNewVersionDialog(lastestVersion.getRemark(), lastestVersion.getApkUrl(), needforceUpdate);
            }
        }
    }


    /**
     * 通过本地缓存的最新版本信息
     * 弹出提示框
     */
    public void showNewVersionDialog() {
        // This reads the JSON cached by either check method. The value is empty when no check has
        // succeeded yet.
        String versionData =(String) SPUtils.get(AppContext.getInstance(),"BM_APP_LASTVERSION","");
        // Any parse failure or missing field is swallowed, so no dialog appears.
        try{
            VersionNewItem versionNewItem = GsonHelper.getInstance().fromJson(versionData, VersionNewItem.class);
            LastestVersion lastestVersion = versionNewItem.getLastestVersion();
            int versionCode = AppUtils.getVersionCode(context);
            if (versionCode != -1&&lastestVersion!=null&& lastestVersion.getVersionCode() > versionCode && StrUtils.isNotNull(lastestVersion.getApkUrl())) {
                // Dialogs rebuilt from the cache are always non-forced.
                showNewVersionDialog(lastestVersion.getRemark(), lastestVersion.getApkUrl(), false);
            }
        }catch (Exception e){
        }


    }


    /**
     * The parameter `context` here is the remark text and shadows the field. That is why the field
     * is reached as `UpdateController.this.context`.
     */
    private void showNewVersionDialog(String context, String url, boolean mustUpdate) {
        // With no foreground activity there is nowhere to attach the dialog, so the call is
        // dropped.
        final Activity topActivity = ActivityManager.getInstance().getCurrentActivity();
        if (topActivity == null) {
            return;
        }
        // The dialog is built on the UI thread because callers such as the network callback may
        // not be on it.
        topActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A height of 0 makes the dialog wrap its content. Passing `mustUpdate` as
                // `canCancel` hides the cancel button on forced updates.
                showAlertDialog(topActivity == null ? UpdateController.this.context : topActivity, R.string.found_new_version, context, 0, mustUpdate, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-forced prompt closes before downloading. A forced prompt stays
                        // open, so the user cannot return to the app.
                        if (!mustUpdate && updateAlertDialog != null && updateAlertDialog.isShowing()) {
                            updateAlertDialog.cancel();
                        }

                        // On Wi-Fi the download starts at once; otherwise a second dialog asks for
                        // confirmation first.
                        if (AppUtils.isConnectWifi(UpdateController.this.context)) {
                            downLoadApp(url);
                        } else {
                            showNoWifiDialog(url);
                        }
                    }
                });
                // A forced prompt also ignores the back key. Together with the hidden cancel
                // button, only the OK action remains.
                if (mustUpdate && updateAlertDialog != null) {
                    updateAlertDialog.setCancelable(false);
                }

            }
        });
    }

    /**
     * @param url 无wifi时弹框
     */
    private void showNoWifiDialog(final String url) {
        // This passes the stored context; the four-argument overload swaps in the current activity
        // when that context is not an Activity.
        showAlertDialog(context, R.string.wifi_tip, R.string.no_wifi_download, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download starts only if this confirmation dialog is still showing when OK is
                // pressed.
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.cancel();
                    downLoadApp(url);
                }
            }
        });
    }


    /**
     * Hands the URL to whatever app handles `ACTION_VIEW`, typically a browser. `downLoadApp` uses
     * this on SDK 19 and below.
     */
    private void downLoadApk(String url) {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        ActivityManager.getInstance().getCurrentActivity().startActivity(intent);

    }

    /**
     * @desc register DownLoadCompleteReceiver
     */
    private void initUpdata() {
        // The filter covers completion and notification clicks, but `onReceive` acts only on
        // completion.
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        DownLoadCompleteReceiver receiver = new DownLoadCompleteReceiver();
        context.registerReceiver(receiver, filter);
    }


    /**
     * ●下载.apk文件，存储到自定义路径.downLaodApp(url)
     * ●下载完成后，直接提醒点击打开.installApk(context,DownloadApkId)
     */
    public class DownLoadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                long completeDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);  // 下载完成后，直接弹出安装窗口

                installApk(context, completeDownLoadId);
            } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                //点击通知栏时不做处理
            }
        }

        private void installApk(Context context, long DownloadApkId) {
            // The stored id defaults to 0 when nothing was enqueued. Only the download started by
            // `downLoadApp` triggers installation; other completed downloads are ignored.
            long id = (long) SPUtils.get(context, "downloadid", Long.valueOf("0"));
            if (DownloadApkId == id) {
                DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // The URI is null when the download did not produce a file, and then nothing is
                // installed.
                Uri downloadFileUri = dManager.getUriForDownloadedFile(DownloadApkId);
                if (downloadFileUri != null) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    // This resolves the same path that `downLoadApp` set as the download
                    // destination, under the app's external files directory.
                    File apkFile=context.getExternalFilesDir("Download/downapp");
                    // The installer opens only if the downloaded package has this app's package
                    // name and the same signing certificates.
                    if (apkFile == null || !isSignedAsInstalledApp(context, apkFile)) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){  //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
                        install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  //添加这一句表示对目标应用临时授权该Uri所代表的文件
                        // 参数二:FileProvider的authority
                        // 参数三:共享的文件
                        Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
                        install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    }else{
                        // Older versions accept a plain file URI.
                        install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    }
                    // The receiver's context is not an Activity, so starting an activity requires
                    // a new task.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(install);
                }
            }
        }

        /**
         * Compares the archive's signatures with the installed app's signatures as sets, so order
         * and duplicates do not matter.
         */
        private boolean isSignedAsInstalledApp(Context context, File apkFile) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
                PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                // A missing archive, missing signatures or a different package name all reject the
                // file.
                if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                        || installedInfo.signatures == null
                        || !context.getPackageName().equals(archiveInfo.packageName)) {
                    return false;
                }
                // For example, archive {A} against installed {A} passes, while {A, B} against {A}
                // fails.
                return new HashSet<>(Arrays.asList(archiveInfo.signatures))
                        .equals(new HashSet<>(Arrays.asList(installedInfo.signatures)));
            } catch (PackageManager.NameNotFoundException e) {
                // If this app's own package cannot be found, the file is rejected.
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * @param downurl 开始下载
     */
    public void downLoadApp(String downurl) {

        // SDK 19 and below fall back to the browser, so no download id is stored and the receiver
        // never installs.
        if (Build.VERSION.SDK_INT <= 19) {
            // 低版本交给浏览器下载
            downLoadApk(downurl);
        } else {
            // Progress and completion appear in the notification bar, and roaming downloads are
            // disallowed.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downurl));
            //在手机通知栏显示下载
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setTitle(AppUtils.getAppName(context) + "更新");
            request.setDescription(AppUtils.getAppName(context) + "正在下载");
            //不允许漫游的情况下
            request.setAllowedOverRoaming(false);
            // This removes the leftover from an earlier download so the new file lands at the path
            // `installApk` checks.
            File file=context.getExternalFilesDir("Download/downapp");
            if (file.exists()){
                file.delete();
            }
            //保存到应用外部存储的Download目录，文件名为downapp
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "downapp");
            //获取系统服务DownloadManager
            DownloadManager downManager = (DownloadManager) context.getApplicationContext().getSystemService(context.DOWNLOAD_SERVICE);
            //调用enqueue方法加入下载的请求
            long id = downManager.enqueue(request);
            //保存下载id，下载完成时用于匹配
            SPUtils.put(context, "downloadid", id);
        }
    }


    /**
     * This is the most recent generic confirmation dialog, such as the no-Wi-Fi prompt. Its OK and
     * cancel handlers refer to it.
     */
    private AlertDialog mAlertDialog;

    /**
     * 带参数的dialog
     *
     * @param titleResId
     * @param contentResId
     * @param okClickListener
     */

    private void showAlertDialog(Context context, @StringRes int titleResId, String contentResId, int height, boolean canCancel, View.OnClickListener okClickListener) {
        // Without an Activity no dialog is shown.
        if (context instanceof Activity) {
            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_comfirm_alert, null);
            TextView title = view.findViewById(R.id.title);
            TextView content = view.findViewById(R.id.message);
            // A title id of 0 hides the title; a null content string hides the message.
            if (titleResId != 0) {
                title.setText(titleResId);
            } else {
                title.setVisibility(View.GONE);
            }
            if (contentResId != null) {
                content.setText(contentResId);
            } else {
                content.setVisibility(View.GONE);
            }

            view.findViewById(R.id.tv_ok).setOnClickListener(okClickListener);
            // When `canCancel` is true the cancel button is hidden. When it is false, cancel
            // dismisses `updateAlertDialog`.
            if (canCancel) {
                view.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateAlertDialog.dismiss();
                    }
                });
            }

            // Each call replaces the field, so the handlers act on the newest update dialog.
            updateAlertDialog = new AlertDialog.Builder(context).create();
            updateAlertDialog.setView(view, 0, 0, 0, 0);
            updateAlertDialog.setCanceledOnTouchOutside(false);
            updateAlertDialog.show();

            Window window = updateAlertDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Width is fixed at 300dp. Any positive `height` gives a fixed 300dp height, and 0
                // or less wraps the content.
                params.width = ScreenUtils.dip2px(context, 300);
                if (height > 0) {
                    params.height = ScreenUtils.dip2px(context, 300);
                } else {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                window.setAttributes(params);
            }
        }
    }


    /**
     * A content id of 0 becomes an empty string, not null, so the message view stays visible but
     * blank.
     */
    private void showAlertDialog(Context context, @StringRes int titleResId, @StringRes int contentResId, View.OnClickListener okClickListener) {
        if (contentResId == 0) {
            showAlertDialog(context, titleResId, "", okClickListener);
        } else {
            showAlertDialog(context, titleResId, context.getString(contentResId), okClickListener);
        }
    }

    /**
     * A non-Activity context is replaced by the current foreground activity before inflating the
     * layout.
     */
    private void showAlertDialog(Context context, @StringRes int titleResId, String contentResId, View.OnClickListener okClickListener) {
        Activity activityContext = null;
        if (!(context instanceof Activity)) {
            activityContext = ActivityManager.getInstance().getCurrentActivity();
        } else {
            activityContext = (Activity) context;
        }

        View view = activityContext.getLayoutInflater().inflate(R.layout.dialog_comfirm_alert, null);
        TextView title = view.findViewById(R.id.title);
        TextView content = view.findViewById(R.id.message);
        if (titleResId != 0) {
            title.setText(titleResId);
        } else {
            title.setVisibility(View.GONE);
        }
        if (contentResId != null) {
            content.setText(contentResId);
        } else {
            content.setVisibility(View.GONE);
        }

        view.findViewById(R.id.tv_ok).setOnClickListener(okClickListener);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes whichever generic dialog was shown last.
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog = new AlertDialog.Builder(activityContext).create();
        mAlertDialog.setView(view, 0, 0, 0, 0);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();

        Window window = mAlertDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // This dialog is always 300dp by 300dp, whatever its content.
            params.width = ScreenUtils.dip2px(activityContext, 300);
            params.height = ScreenUtils.dip2px(activityContext, 300);
            window.setAttributes(params);
        }
    }

}
