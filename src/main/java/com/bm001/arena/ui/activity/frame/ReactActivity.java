/*
 * Shows a screen that runs a React Native bundle from a local file, with a spinning loading layout
 * until the bundle is ready. onCreate picks the bundle source from the intent: a debug bundle
 * downloaded from a scanned URL, or a file that Center resolves from the URI. Both paths store the
 * file path in localFileName and then reach renderContent on the main thread, directly or through
 * the DOWNLOAD_DONE message. renderContent builds the ReactInstanceManager and root view and
 * passes intent data and user data as initial properties. The activity lifecycle methods, back
 * presses, activity results and JS exceptions are then forwarded to that manager, and two
 * broadcast receivers live from onCreate to onDestroy.
 */
package com.bm001.arena.ui.activity.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

import com.bm001.arena.R;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.db.UserManager;
import com.bm001.arena.na.app.base.bean.user.MainShop;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.network.v1.NetworkHelp;
import com.bm001.arena.network.bean.Router;
import com.bm001.arena.network.routercenter.CacheManager;
import com.bm001.arena.network.routercenter.Center;
import com.bm001.arena.network.routercenter.DownloadManager;
import com.bm001.arena.pay.wxpay.receiver.WxResultReceiver;
import com.bm001.arena.ui.controller.rn.BMReactPackage;
import com.bm001.arena.rn.pg.video.ReactVideoPackage;
import com.bm001.arena.ui.controller.rn.orientation.OrientationPackage;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.BundleUtil;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.NativeCallH5RnUtil;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arenakit.RNArenaKitPackage;
import com.bm001.corelibs.photo.util.PhotoUtil;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JSExceptionHandler;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.githang.statusbar.StatusBarCompat;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ReactActivity extends BaseActivity implements DefaultHardwareBackBtnHandler{

    /**
     * Broadcast action that NativeCallRnReceiver listens for; receiving it sends a refresh event
     * into the running JS code.
     */
    public static final String BROADCAST_NATIVE_CALL_RN = "com.bm001.arena.broadcast.NATIVE_CALL_RN";
    public static final String INTENT_NAME = "intentName";
    public static final String INTENT_URI = "intentUri";
    public static final String INTENT_MAPS = "intentMaps";
    public static final String INTENT_JS_MODULE = "injtentJs";
    public static final String INTENT_LOCAL_FILE = "intentLocalFile";
    /**
     * Only message code MyHandler handles; it means localFileName now points to a usable bundle
     * and the root view can be built.
     */
    public static final int DOWNLOAD_DONE = 1;

    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;

    private NativeCallRnReceiver nativeCallRnReceiver;
    private WxResultReceiver wxResultReceiver;
    /**
     * Passed to startReactApplication, so it must match the component name the JS bundle
     * registers.
     */
    private static String jsModuleName =   "arenaModule";
    /**
     * Default bundle name; both loading paths overwrite it with a full path before renderContent
     * uses it.
     */
    private String localFileName = "index.android.bundle";
    /**
     * Created in a field initializer on the main thread, so messages sent from download callbacks
     * run renderContent on the main thread.
     */
    private Handler handler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏颜色
        if (Build.VERSION.SDK_INT > 19) {
            // The call runs only on API levels above 19.
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule),true);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        String uri = getIntent().getStringExtra(INTENT_URI);
        showLoadingDialog();
        // The INTENT_MAPS extra is read as a HashMap and turned into a Bundle; its qrCodeDebug
        // flag chooses the debug download path, which uses qrCodeResult as the URL and isSplit as
        // a string flag.
        Bundle bundle = BundleUtil.getBundleByMap((HashMap) getIntent().getSerializableExtra(INTENT_MAPS));
        boolean debug = bundle.getBoolean("qrCodeDebug");
        if (debug){
            String qrCodeResult = bundle.getString("qrCodeResult");
            String isSplit = bundle.getString("isSplit");
            downLoadBundle(qrCodeResult,isSplit);
        }else {
            // Center turns the intent URI into a local bundle file; the success path sets
            // localFileName before any rendering.
            Center center = Center.getInstance();
            center.getRouterLocalFile(uri, new DownloadManager.DownloadRouterCallBack() {
                @Override
                public void onSuccess(Router router) {
                    dismissLoadingDialog();
                    localFileName = router.getLocal_remote_file();
                    //在主线程
                    if (Looper.getMainLooper().getThread() == Thread.currentThread()){
                        renderContent();
                    }else {
                        Message msg = new Message();
                        msg.what = DOWNLOAD_DONE;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onFailure(String errorDesc) {
                    dismissLoadingDialog();
                    Toast.makeText(AppContext.getInstance(),errorDesc,Toast.LENGTH_SHORT).show();
                }
            });
        }

        // Receivers are registered before any bundle is ready; NativeCallRnReceiver ignores
        // broadcasts until mReactInstanceManager exists.
        initBroadcastReceiver();

        // The loading layout goes in here, but a callback on the main thread may already have run
        // renderContent; its 500 ms delayed setContentView still replaces this layout afterwards.
        setContentView(R.layout.rn_loading);
        View imageView = findViewById(R.id.image_border);
        animRotate(imageView);
    }


    private void initBroadcastReceiver() {
        if (nativeCallRnReceiver == null){
            nativeCallRnReceiver = new NativeCallRnReceiver();
            registerReceiver(nativeCallRnReceiver,new IntentFilter(BROADCAST_NATIVE_CALL_RN));
        }
        if (wxResultReceiver == null){
            wxResultReceiver = new WxResultReceiver();
            registerReceiver(wxResultReceiver,new IntentFilter("com.bm001.arena.wxpayResult"));
        }
    }

    private void renderContent(){
        getIntent().getStringExtra(INTENT_NAME);
        String uri = getIntent().getStringExtra(INTENT_URI);
        mReactRootView = new ReactRootView(this);
        // The manager starts in the RESUMED state with developer support off and loads JS only
        // from localFileName; exceptions in JS go to dealRnException through RnExceptionHandler.
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setCurrentActivity(this)
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .setJSBundleFile(localFileName)
                .addPackage((new MainReactPackage()))
                .addPackage(new BMReactPackage())
                .addPackage(new RNArenaKitPackage())
                .addPackage(new ReactVideoPackage())
                .addPackage(new OrientationPackage())
                .setJSExceptionHandler(new RnExceptionHandler(this))
                .build();
        MainShop mainShop = UserManager.getUserMainShop();
        // The initial properties are the intent map plus intentUri, token, and shopCode, which is
        // an empty string when there is no main shop. The user code, name and photo are added only
        // when user info exists.
        Bundle bundle = BundleUtil.getBundleByMap((HashMap) getIntent().getSerializableExtra(INTENT_MAPS));
        bundle.putString("intentUri",uri);
        bundle.putString("token",AppConfig.getToken());
        bundle.putString("shopCode",mainShop == null?"":mainShop.getShopCode());
        UserInfo userInfo = AppConfig.getUserInfo();
        if (userInfo != null){
            bundle.putString("currentUserCode",userInfo.getUserId());
            bundle.putString("currentUserName",userInfo.getName());
            bundle.putString("currentUserPhoto",userInfo.getPhoto());
        }

        try {
            mReactRootView.startReactApplication(mReactInstanceManager,jsModuleName,bundle);
            // React Native's onHostResume is called now because onResume may already have run
            // while the manager was still null.
            initHostResume();
            // The root view replaces the loading layout only after 500 ms, so the spinner covers
            // the first JS render.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setContentView(mReactRootView);
                }
            },500);
        }catch (Exception e){
            // Any failure while starting the application closes the activity through
            // dealRnException.
            dealRnException(e);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        initHostResume();
    }

    /**
     * Skipped until renderContent has built the manager, so resumes before the bundle is ready do
     * nothing.
     */
    private void initHostResume(){
        if (mReactInstanceManager != null){
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null){
            mReactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the host is destroyed first, then the root view is unmounted, the
        // manager is destroyed and both receivers are unregistered.
        super.onDestroy();
        if (mReactInstanceManager != null){
            mReactInstanceManager.onHostDestroy(this);
        }
        if (mReactRootView != null){
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        if (mReactInstanceManager != null){
            mReactInstanceManager.destroy();
        }
        if (nativeCallRnReceiver != null){
            unregisterReceiver(nativeCallRnReceiver);
        }
        if (wxResultReceiver != null){
            // The static WxResultReceiver callback is cleared so it no longer refers to this
            // screen once the receiver is gone.
            WxResultReceiver.setWxResultCallback(null);
            unregisterReceiver(wxResultReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        // The manager passes the back press to JS; if JS does not handle it, React Native calls
        // invokeDefaultOnBackPressed, which does the normal back action.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * Static class with a weak reference, so queued messages do not keep a destroyed activity
     * alive; a message that arrives after the activity is collected is dropped.
     */
    private static class MyHandler extends Handler{
        private WeakReference<ReactActivity> weakOuter;

        public MyHandler(ReactActivity activity) {
            weakOuter = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ReactActivity outer = weakOuter.get();
            if (outer == null){
                return;
            }
            switch (msg.what){
                case DOWNLOAD_DONE:
                    outer.renderContent();
                    break;
            }
        }
    }

    /**
     * Sends every JS exception from the manager to dealRnException; it does nothing once the
     * activity has been collected.
     */
    private static class RnExceptionHandler implements JSExceptionHandler {

        private WeakReference<ReactActivity> weakReference;

        public RnExceptionHandler(ReactActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleException(Exception e) {
            ReactActivity activity = weakReference.get();
            if (activity != null){
                activity.dealRnException(e);
            }
        }
    }

    /**
     * Prints the exception and reports it to Bugly, then finishes the activity whatever the
     * message says.
     */
    private void dealRnException(Exception e){
        e.printStackTrace();
        CrashReport.postCatchedException(e.fillInStackTrace());
        if (e.getMessage() != null && e.getMessage().contains("Error calling AppRegistry.runApplication")){
            finish();
        }else {
            finish();
        }
    }

    private void animRotate(View image){
        // Turns the view a full circle about its own center every 500 ms and repeats until the
        // loading layout is replaced.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
        rotateAnimation.setDuration(500);
        rotateAnimation.setStartOffset(0);
        image.startAnimation(rotateAnimation);
    }

    /**
     * Inner class so it can read mReactInstanceManager. It always sends the fixed pair eventName
     * "refresh" and eventData "data" to the JS event "nativeCallRn", whatever the broadcast
     * carries apart from its action.
     */
    private class NativeCallRnReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String name = intent.getStringExtra("name");
            ToastUtil.showShort(context,name);
            //nativeCallRn
            if (!TextUtils.isEmpty(action) && action.equals(BROADCAST_NATIVE_CALL_RN) && mReactInstanceManager != null){
                Map<String,Object> map = new HashMap<>();
                map.put("eventName","refresh");
                map.put("eventData","data");
                NativeCallH5RnUtil.nativeCallRn(mReactInstanceManager.getCurrentReactContext(),"nativeCallRn",map);
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go only to the PhotoUtil singleton; React Native modules do not
        // receive them from here.
        PhotoUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 下载bundle文件放在 debug 文件夹中
     * @param target  下载的url
     * @param isSplit 是否分包
     */
    private void downLoadBundle(final String target, final String isSplit){
        // Writes to debug/debugRn.bundle.tmp under the cache base path, then renames the file to
        // debugRn.bundle, so the final name appears only after the copy finishes. When isSplit is
        // "true", the asset common.android.bundle is written first and the download is appended,
        // giving one file with both parts.
        NetworkHelp networkHelp = NetworkHelp.getInstance();
        networkHelp.downloadAsyncHttp(target, new NetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object data) {
                InputStream in = null;
                FileOutputStream fos = null;
                try {
                    in = (InputStream) data;
                    String basePath = CacheManager.getInstance().getBasePath() + "debug";
                    String fileName = "debugRn.bundle";
                    String localFilePath = basePath + File.separator + fileName;
                    File file = new File(localFilePath + ".tmp");
                    File parent = file.getParentFile();
                    // mkdir creates just the last folder, so the cache base path must already
                    // exist.
                    if (!parent.exists()) {
                        parent.mkdir();
                    }
                    file.createNewFile();
                    fos = new FileOutputStream(file,false);
                    byte[]bytes = new byte[1024];
                    //分包
                    if ("true".equals(isSplit)){
                        InputStream  newIn = AppContext.getInstance().getAssets().open("common.android.bundle");
                        int len;
                        // Each pass copies up to 1024 bytes through the shared buffer and stops
                        // when read returns -1 at end of stream.
                        while (( len=newIn.read(bytes))>0) {
                            fos.write(bytes,0,len);
                        }
                        newIn.close();
                    }
                    int len;
                    while (( len=in.read(bytes))>0) {
                        fos.write(bytes,0,len);
                    }
                    // localFileName is set and DOWNLOAD_DONE is sent only after the whole copy
                    // succeeds; an exception is only logged, so nothing is rendered.
                    file.renameTo(new File(localFilePath));
                    dismissLoadingDialog();
                    localFileName = localFilePath;
                    Message msg = new Message();
                    msg.what = DOWNLOAD_DONE;
                    handler.sendMessage(msg);
                }catch (Exception e){
                    LogUtils.e(e.getMessage());
                }finally {
                    // Both streams are closed here on success and on failure; the asset stream is
                    // closed inside the split branch.
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Object msg) {
                // The failure callback may run off the main thread, so the toast is posted to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(ReactActivity.this,"下载调试文件失败，请重新扫码尝试！");
                    }
                });

            }
        });
    }
}
