package com.bm001.arena.rn.service;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Explode;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.rn.CustomReactMarkerConstants;
import com.bm001.arena.rn.R;
import com.bm001.arena.rn.RNBootManage;
import com.bm001.arena.rn.RNLifecycleMonitoring;
import com.bm001.arena.rn.RnApplication;
import com.bm001.arena.rn.manager.RNRunContainerActivity;
import com.bm001.arena.rn.preload.RNPreLoaderManager;
import com.bm001.arena.rn.preload.ReactRootViewItem;
import com.bm001.arena.rn.util.ReactDataConvertUtil;
import com.bm001.arena.service.FloatingManager;
import com.bm001.arena.widget.floatview.FloatViewListener;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.data.AppDataService;
import com.bm001.arena.service.layer.data.AppDataTypeEnum;
import com.bm001.arena.service.layer.data.PageClassTypeEnum;
import com.bm001.arena.service.layer.monitor.AppLifeMonitorService;
import com.bm001.arena.service.layer.monitor.PageTypeEnum;
import com.bm001.arena.service.layer.user.IUserInfoStandard;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.BundleUtil;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.screenshot.RxScreenshotDetector;
import com.bm001.arena.widget.message.MessageManager;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 提供给其他模块跳转的RN容器启动类
 */
public class RNFacadeActivity extends RNRunContainerActivity {

    private Runnable preLoadFinishCallback;
    private FloatingManager mFloatingManager;

    private AnimatorSet mLoadingAnimationSet;

    public void openRoute(String route, HashMap<String, Object> data) {
        ReactInstanceManager reactInstanceManager = getReactInstanceManager();
        if (reactInstanceManager != null) {
            WritableMap map = Arguments.createMap();
            map.putString("routerKey", route);
            //基础参数补充等处理
            configRNParam(map);
            if (data != null && data.size() != 0) {
                // Caller data is merged after the base params, so equal keys, routerKey included,
                // are replaced by the caller's values.
                map.merge(ReactDataConvertUtil.convertMapToWritableMap(data));
            }

            reactInstanceManager
                    .getCurrentReactContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(getResetRNRouteListenerName(), map);
        }
    }


    /**
     * 子类复写自定义参数
     */

    @Override
    protected void configRNParam(WritableMap map) {
        //服务层

        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (userInfoService != null) {
            IUserInfoStandard userInfo = userInfoService.getUserInfo();
            if (userInfo != null) {
                map.putString("currentUserCode", userInfo.getUserId());
            }

            //auntCallName
            String auntCallName = (String) userInfoService.getUserInfoValue("auntCallName");
            if (!TextUtils.isEmpty(auntCallName)) {
                map.putString("auntCallName", auntCallName);
            }
            //门店shopCode
            String shopCode = (String) userInfoService.getUserInfoValue("shopCode");
            // Written even when null or empty, unlike auntCallName, so the key is always present.
            map.putString("shopCode", shopCode);
        }
        AppDataService appDataService = (AppDataService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.APP_DATA);
        if (appDataService != null) {
            map.putString("companyId", (String) appDataService.getData(AppDataTypeEnum.COMPANY_ID));
            map.putString("token", (String) appDataService.getData(AppDataTypeEnum.TOKEN));
        }
        //RN统一数据接入
        JSONObject object = RnApplication.getInstance().getPublicRNParam();
        // The public RN params are merged last, so their keys win over the values set above.
        map.putInt("rnNewModuleFlag", mNewRootViewFlag);
        map.merge(ReactDataConvertUtil.convertJSONObectToWritableMap(object));

    }

    @Override
    protected void configCustomParam(Bundle bundle) {
        AppConfig config = new AppConfig();
        config.appName = AppUtils.getAppName(UIUtils.getContext());
        AppDataService appDataService = (AppDataService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.APP_DATA);
        if (appDataService != null) {
            config.companyId = (String) appDataService.getData(AppDataTypeEnum.COMPANY_ID);
        }
        config.mainThemeColor = ConfigConstant.getInstance().mMainThemeColor;
        config.appConfigName = "ehome_jzj";

        // fastjson leaves null fields out by default, so unset members such as umengAppId are
        // absent from the bundle.
        bundle.putBundle("appConfig", BundleUtil.getBundleByMap(JSON.parseObject(JSON.toJSONString(config))));
    }


    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_rn;
    }

    @Override
    protected void initView() {
        super.initView();
        boolean firstStartRN = RnApplication.isFirstStartRN(getMainComponentName());
        //判断是否用户首次启动RN
        //--------首次启动做loading对象
        ReactRootViewItem reactRootViewItem;
        // Precedence is (split runtime && preloaded item in service) || first start. The loading
        // UI is shown only then. The item lookup runs only when split runtime is on.
        if (!(RnApplication.needRnSplitRuntime() && ((reactRootViewItem = RNPreLoaderManager.getReactRootViewItem(
                rnModuleName)) != null && reactRootViewItem.mInService) || firstStartRN)) {
            return;
        }
        mFlRootViewLoading.setVisibility(View.VISIBLE);
        String mainComponentName = getMainComponentName();
        AnimationDrawable finalAnimationDrawable = null;
        if (ConfigConstant.isJZJCustomShell()) {
            //定制壳使用进度弹窗
            MessageManager.showProgressDialog("加载中...");
        } else {
            View viewById = findViewById(R.id.iv_rn_loading);
            viewById.setBackgroundResource(RnApplication.mRNLoadingResId);
            viewById.setVisibility(View.VISIBLE);
            finalAnimationDrawable = (AnimationDrawable) viewById.getBackground();
            finalAnimationDrawable.start();
        }

        // Effectively final copy for the listener, since finalAnimationDrawable is reassigned
        // above. It stays null in the custom shell.
        AnimationDrawable finalAnimationDrawable1 = finalAnimationDrawable;
        // The listener removes itself on the first LOAD_RN_FINISH, so it fires once and later
        // starts are no longer first starts. runOnUiThread keeps dialog and drawable calls on the
        // main thread whichever thread logs the marker. The loading layer itself is hidden by
        // notificationNativeRenderFinish.
        RnApplication.addListener(new RnApplication.CustomMarkerListener() {
            @Override
            public void logMarker(CustomReactMarkerConstants name, String tag) {
                if (name == CustomReactMarkerConstants.LOAD_RN_FINISH) {
                    //RN加载完成，关闭加载提示
                    RnApplication.removeListener(this);
                    RnApplication.setFirstStartRN(mainComponentName, false);

                    runOnUiThread(() -> {
                        if (ConfigConstant.isJZJCustomShell()) {
                            MessageManager.closeProgressDialog();
                        } else if (finalAnimationDrawable1!=null){
                            finalAnimationDrawable1.stop();
                        }

                    });
                }
            }
        });
    }

    /**
     * RN渲染完成
     */
    @Override
    public void notificationNativeRenderFinish() {
        try {
            // Only non-main subpackages mark their preloaded view finished, and only the first
            // time. The lookup uses the name derived with mNewRootViewFlag.
            if (RnApplication.isNotMainSubpackage(rnModuleName)) {
                ReactRootViewItem viewItem = RNPreLoaderManager.getReactRootViewItem(
                        RnApplication.getModuleName(rnModuleName, mNewRootViewFlag));

                if (viewItem != null&&!viewItem.mPreLoadFinish){
                    RNPreLoaderManager.setPreLoadRootViewFinish(rnModuleName,mNewRootViewFlag);
                }
            }
            // Render finish is reported on every notification, whether or not the preload step
            // above ran.
            RNBootManage.getInstance().addModuleState(rnModuleName,mNewRootViewFlag,
                    key,ReactRootViewItem.STATE_RENDER_FINISH);

            // Fade only when the loading layer is showing. It waits 300 ms, then fades alpha 0.8
            // to 0 over 500 ms, then becomes GONE, about 800 ms in total.
            if (mFlRootViewLoading != null && mFlRootViewLoading.getVisibility() == View.VISIBLE) {
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RNLifecycleMonitoring.getInstance().loadRecord("RN通知壳子显示成功");
                        Log.i("notificationNaFinish","执行关闭动画");
                        ObjectAnimator animator = ObjectAnimator.ofFloat(mFlRootViewLoading, "alpha", .8f,.5f,.3f, 0f);
                        animator.setDuration(500);
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                Log.i("notificationNaFinish","关闭");
                                //隐藏加载层
                                mFlRootViewLoading.setVisibility(View.GONE);
                            }
                        });

                        animator.start();
                    }
                }, 300L);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the loading layer is hidden at once, without animation, so it cannot
            // stay over the page.
            if (mFlRootViewLoading != null) {
                try {
                    mFlRootViewLoading.setVisibility(View.GONE);
                } catch (Exception exception) {

                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Also set in onResume, so this activity is current again after returning from another
        // one.
        ArenaBaseActivity.setForegroundActivity(this);
        // Window features must be requested before super.onCreate adds content, otherwise Android
        // throws. The slide transitions are set up before that as well.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        init_Slide();

        super.onCreate(savedInstanceState);

        // The root exists only after super.onCreate sets the content view. setKeepScreenOn before
        // this does nothing.
        mRlRnRoot = findViewById(R.id.rl_rn_root);
    }

    @Override
    protected boolean checkRNEnvComplete() {
        //需要先展示登录页面时不继续
        if (ConfigConstant.isBm001JZJApp() ||
                ConfigConstant.isJZJCustomShell()
                ||ConfigConstant.isBrandApp()
                ||ConfigConstant.isPartnerApp()) {

            AppLifeMonitorService appLifeMonitorService =
                    (AppLifeMonitorService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.APP_LIFE_MONITOR);

            if (appLifeMonitorService != null) {
                if (appLifeMonitorService.checkPreShowPage(PageTypeEnum.LOGIN)) {
                    return false;
                }
            }
        }

        AppDataService appDataService = (AppDataService) ServiceLayerManager
                .getInstance().queryService(ServiceTypeEnum.APP_DATA);
        Class splashClass = null;
        if (appDataService != null) {
            splashClass = appDataService.getPageClass(PageClassTypeEnum.SPLASH);
        }
        // splashClass stays null when no APP_DATA service is registered.
        return RNBootManage.getInstance().checkRNEnvComplete(this, splashClass, getInitBeforeCheckTask());
    }


    private void screenshotObserve() {
        try {
            if (mFloatingManager != null)
                mFloatingManager.dismissFloatWindow();
            mFloatingManager = new FloatingManager();
            CompositeDisposable mDisposable = new CompositeDisposable();
            mDisposable.add(
                    RxScreenshotDetector.start(this)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String path) throws Exception {
                                    mFloatingManager.dismissFloatWindow();
                                    mFloatingManager.showFloatWindow(RNFacadeActivity.this, path);
                                    mFloatingManager.getFloatView().setFloatListener(new FloatViewListener() {
                                        @Override
                                        public void onClick() {
                                            try {
                                                ARouter.getInstance()
                                                        .build("/jzj/Feedback")
                                                        .withString("outFile", path)
                                                        .navigation();
                                            } catch (Exception e) {
                                            }
                                        }
                                    });
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                }
                            })
            );
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.i("RNActivity-onNewIntent",this.toString());
    }

    @Override
    protected void onResume() {
        ArenaBaseActivity.setForegroundActivity(this);
        RNBootManage.getInstance().appInAction();
        super.onResume();

        Log.i("RNActivity-onResume",this.toString());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.i("RNActivity-onDestroy",this.toString());
        //关闭未锁屏的消息弹窗
        if (MessageManager.mLastMessageView != null) {
            if (!MessageManager.mLastMessageView.lockScreen())
                MessageManager.doCloseMessage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //关闭未锁屏的消息弹窗
        if (MessageManager.mLastMessageView != null) {
            if (!MessageManager.mLastMessageView.lockScreen())
                MessageManager.doCloseMessage();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after finish so the closing slides out to the right.
        overridePendingTransition(com.bm001.arena.basis.R.anim.no_slide, com.bm001.arena.basis.R.anim.slide_out_right);
    }

    private void init_fade() {
        Transition transition = new Fade().setDuration(200);
        getWindow().setEnterTransition(transition);
        getWindow().setExitTransition(transition);
    }

    private void init_Slide() {
        Transition transition = TransitionInflater.from(this).inflateTransition(com.bm001.arena.basis.R.transition.slide);
        getWindow().setEnterTransition(transition);
        getWindow().setExitTransition(transition);

        // 返回时的Transition动画
        getWindow().setReenterTransition(transition);
    }

    private void init_explode() {
        Explode explode = new Explode();
        explode.setDuration(200);
        getWindow().setEnterTransition(explode);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键关闭未锁屏的消息弹窗
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (MessageManager.mLastMessageView != null) {
                if (!MessageManager.mLastMessageView.lockScreen())
                    MessageManager.doCloseMessage();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private View mRlRnRoot;

    /**
     * 设置根布局屏幕常亮
     *
     * @param screenOn
     */
    public void setKeepScreenOn(boolean screenOn) {
       if (mRlRnRoot!=null) {
           mRlRnRoot.setKeepScreenOn(screenOn);
       }

    }

    /**
     * 获取RN环境检查前的初始化任务
     *
     * @return
     */
    public static Runnable getInitBeforeCheckTask() {

        // Each init runs only if not already finished, so repeated runs skip finished work.
        return ()->{
            Application application = (Application) UIUtils.getContext();
            if (!RnApplication.getInstance().isInitFinish()) {
                RnApplication.getInstance().init(application, ConfigConstant.getInstance().mProjectId);
            }
            if (!CacheApplication.getInstance().isInitFinish()) {
                CacheApplication.getInstance().init(application);
            }
        };

    }
}
