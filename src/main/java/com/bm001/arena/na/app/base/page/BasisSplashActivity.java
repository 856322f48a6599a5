package com.bm001.arena.na.app.base.page;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.error.LogRecord;
import com.bm001.arena.na.app.base.R;
import com.bm001.arena.na.app.base.bean.PageParam;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.na.MessageService;
import com.bm001.arena.service.layer.na.action.NativeActionInitService;
import com.bm001.arena.service.layer.rn.RNActionTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.service.layer.user.IQueryUserDetailCallback;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.arena.service.layer.web.WebService;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.string.textview.SpannableUtil;
import com.bm001.arena.util.string.textview.TextClick;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 启动页
 */
public abstract class BasisSplashActivity extends AppCompatActivity {

    protected ImageView mIvConfigSplash;
    private String mOpenPageParam;
    private Uri mUri;
    public static String mSchemeInfo;
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A font scale other than 1 is reset through getResources() before the superclass handles
        // the change.
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {//还原字体大小
        Resources res = super.getResources();
        if (res != null && res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1.0f;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            Window window = getWindow();

            final View decorView = window.getDecorView();

            // The top inset is replaced with 0 and left, right and bottom are kept, so content is
            // not pushed below the status bar.
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {

                    // Default inset handling runs first, and only its result is rewritten.
                    WindowInsets defaultInsets = view.onApplyWindowInsets(windowInsets);
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });
            ViewCompat.requestApplyInsets(decorView);

            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        } catch (Throwable e) {
            e.printStackTrace();
        }


        checkScheme();
        LogRecord.getInstance().record("启动页-onCreate");
        setContentView(R.layout.activity_splash);

        // On API 30 and above, a pre-draw listener removes itself on the first frame and returns
        // true, so that frame is still drawn.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            View content = findViewById(android.R.id.content);
            content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
                        content.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }else {
                        content.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                }
            });
        }

        mIvConfigSplash = findViewById(R.id.iv_config_splash);

        mUri = getIntent().getData();
        // This must run after setContentView(), because it looks up the privacy dialog views.
        checkPrivacyRead();
        CacheApplication.getInstance().readFastKVCache("quickApp", boolean.class, false);

        Map<String, Object> param = new HashMap<>();
        param.put("message", "启动页-onCreate");
        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if (rnService != null) {
            rnService.doAction(RNActionTypeEnum.ENV_RECORD, this, param, null);
        }
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if(userInfoService != null){
            userInfoService.getCompanyId();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    /**
     * Only the bmplus scheme is handled. mSchemeInfo is set only when "route" is non-empty, and
     * "id" may be null. For example, route=/Admin/orderDetail&id=1305885796 gives
     * {"route":"/Admin/orderDetail","id":"1305885796"}. The field is static and is never cleared
     * here, so an earlier value stays if a later intent has no route.
     */
    protected void checkScheme() {
        //检测协议打开模式 ，校验是否为bmplus://?route=/Admin/orderDetail&id=1305885796&xxxx=xxxx&....
        Intent intent = getIntent();
        String scheme = intent.getScheme();        // scheme中取得协议名
        String dataString = intent.getDataString();  // 取得用户访问的完整路径
        Uri uri = intent.getData();
        if (uri != null) {
            if(!"bmplus".equals(uri.getScheme())){
                return;
            }
            String route = uri.getQueryParameter("route");
            String id = uri.getQueryParameter("id");
            if(!TextUtils.isEmpty(route)){
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("route",route);
                jsonObject.put("id",id);
                mSchemeInfo = jsonObject.toJSONString();
            }
        }
    }

    /**
     * 检查隐私协议
     */
    private void checkPrivacyRead() {

        // openPageParam is read here so closePage() can forward it after login.
        Intent intent = getIntent();
        if (intent != null) {
            mOpenPageParam = intent.getStringExtra("openPageParam");
        }

        boolean isEhomeApp = ConfigConstant.isEhomeApp();

        String appName = AppUtils.getAppName(this);

        // The cache must be initialised before the privacy flag is read.
        CacheApplication.getInstance().checkInit(getApplication());
        boolean privacyRead = CacheApplication.getInstance().readSpCache("privacy_read_flag", boolean.class, false);
        if (!privacyRead) {

            // This condition reduces to an Ehome app whose company id is not G00001. For those
            // apps the dialog is skipped unless it is the JZJ app with mNeedUploadAppStore set.
            if (isEhomeApp && (!isEhomeApp || !"G00001".equals(ConfigConstant.getInstance().mCompanyId))) {
                if (!BasisConfigConstant.isBm001JZJApp() || !ConfigConstant.getInstance().mNeedUploadAppStore) {
                    doConsetPrivacy(false);
                    return;
                }
            }
            findViewById(R.id.rl_privacy_container).setVisibility(View.VISIBLE);
            TextView tvContent = findViewById(R.id.tv_content);
            // Color.parseColor throws if mMainThemeColor is not a valid colour string.
            int mainThemColor = Color.parseColor(ConfigConstant.getInstance().mMainThemeColor);

            SpannableUtil.Builder builder = SpannableUtil.getBuilder(tvContent, true, "");
            builder.append("    感谢您信任并使用" + appName + "。" + appName + "团队注重用户隐私并严格遵守相关法律规定的要求。\n    使用前需同意" + appName)
                    .setForegroundColor(Color.BLACK).append("《服务协议》").setClickSpan(new TextClick(mainThemColor, false) {
                @Override
                public void onClick(View widget) {

                    ARouter.getInstance()
                            .build("/baseApp/normalWebView")
                            .withString("title", AppUtils.getAppName(UIUtils.getContext()) + "用户服务协议")
                            .withString("url", ConfigConstant.getInstance().mUserServerProtocol)
                            .navigation();
                }
            }).append("和").setForegroundColor(Color.BLACK)
                    .append("《隐私政策》").setClickSpan(new TextClick(mainThemColor, false) {
                @Override
                public void onClick(View view) {

                    ARouter.getInstance()
                            .build("/baseApp/normalWebView")
                            .withString("title", "隐私政策")
                            .withString("url", ConfigConstant.getInstance().mPrivacyPolicy)
                            .navigation();
                }
            })
                    .append("，信息仅用于提供服务或改善服务体验，我们将保护您的信息安全。").setForegroundColor(Color.BLACK).show();


            // Cancel stores no flag, so the dialog appears again on the next launch.
            findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                finish();
            });
            findViewById(R.id.tv_ok).setOnClickListener(v -> {

                // The flag is saved before navigating, so later launches take the else branch.
                CacheApplication.getInstance().refreshSpCache("privacy_read_flag", boolean.class, true, false);

                // Navigation starts before SDK setup. On this path initUserInfo() is not called.
                closePage();

                doConsetPrivacy(true);

                //判断是否已经完成了X5的加载 否则延时加载 。
                if (!QbSdk.getIsInitX5Environment()) {
                    //延迟5秒加载x5内核
                    UIUtils.postDelayed(() -> {
                        QbSdk.initX5Environment(getApplication(), null);
                    }, 5000);
                }

            });

        } else {
            doConsetPrivacy(false);
        }
    }

    /**
     * true means the user has just accepted the dialog: crash reporting and messaging are started.
     * false covers consent given earlier or a skipped dialog: user info is loaded. In both cases
     * the AMap privacy state is set to agreed, then the subclass hook and native action init run.
     */
    protected void doConsetPrivacy(boolean consetPrivacy) {

        if (consetPrivacy) {
            CrashReport.initCrashReport(getApplication(), "YOUR_BUGLY_APP_ID", false);
            MessageService messageService = (MessageService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.MESSAGE);
            if (messageService != null) {
                messageService.initConfig(getApplication(), true);
            }
        } else {
            initUserInfo(getQueryUserDetailCallback());
        }

        Context context = UIUtils.getContext();
        Bundle metaBundle = AppUtils.getMeta(context);
        String mapKey = metaBundle.getString("com.amap.api.v2.apikey");
        // The AMap key comes from manifest meta-data and is applied only when it is non-empty.
        if (!TextUtils.isEmpty(mapKey)) {
            MapsInitializer.setApiKey(mapKey);
        }
        // Of the AMap releases the app uses only location (6.5.1) keeps a privacy state: 3dmap 8.0.0 and
        // search 7.9.0 have no updatePrivacyShow/Agree.
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);

        // The subclass hook runs after the map privacy setup and before native action init.
        consetPrivacy(consetPrivacy);

        NativeActionInitService nativeActionInitService = (NativeActionInitService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.NATIVE_ACTION_INIT);
        if (nativeActionInitService != null) {
            nativeActionInitService.initAction(getApplication());
        }
    }

    abstract protected void consetPrivacy(boolean consetPrivacy);

    /**
     * By default a null callback is passed to queryUserDetail().
     */
    protected IQueryUserDetailCallback getQueryUserDetailCallback() {
        return null;
    }

    private void initUserInfo(IQueryUserDetailCallback queryUserDetailCallback) {
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (userInfoService != null) {
            userInfoService.initUserInfo();
            // The detail query, foreground activity, RN pre-init and web config run only when
            // stored user info exists.
            if (userInfoService.getUserInfo() != null) {
                userInfoService.queryUserDetail(queryUserDetailCallback);
                ArenaBaseActivity.setForegroundActivity(this);

                RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                if (rnService != null) {
                    rnService.preInit();
                }
                WebService webService = (WebService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.WEB);
                if (webService != null) {
                    webService.initConfig();
                }
            }
        }
    }

    protected void delayedClosePage() {
        // The page is closed after 2000 ms.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                closePage();
            }
        }, 2000);
    }

    /**
     * 是否需要加载引导页
     */
    protected boolean needGuidePage() {
        return true;
    }

    /**
     * 跳转下个页面
     */
    protected void closePage() {

        // GUIDE_ONE false means the guide has not been shown yet. The guide takes priority over
        // login state.
        boolean guideOnOpen = CacheApplication.getInstance().readSpCache("GUIDE_ONE", boolean.class, false);
        String loginToken = null;
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);

        if (userInfoService != null) {
            loginToken = userInfoService.getToken();
        }

        if (needGuidePage() && !guideOnOpen) {
            PageSwtichControl.getInstance().switchPage(BasisSplashActivity.this,PageSwtichControl.PAGE_GUIDE,PageSwtichControl.CLOSE_CURRENT);
        } else {
            // A non-empty token leads to target 2 with the forwarded params; otherwise target 3 is
            // used.
            if (!TextUtils.isEmpty(loginToken)) {

                // There are at most two params, "url" then "openPageParam", in that order.
                List<PageParam> pageParams = new ArrayList<>(2);
                if (mUri != null) {
                    PageParam pageParam = new PageParam("url", mUri.toString());
                    pageParams.add(pageParam);
                }
                if (!TextUtils.isEmpty(mOpenPageParam)) {
                    PageParam pageParam = new PageParam("openPageParam", mOpenPageParam);
                    pageParams.add(pageParam);
                }
                PageSwtichControl.getInstance().switchPage(BasisSplashActivity.this,PageSwtichControl.PAGE_MAIN,PageSwtichControl.CLOSE_CURRENT,pageParams.toArray(new PageParam[pageParams.size()]));
            } else {
                PageSwtichControl.getInstance().switchPage(BasisSplashActivity.this,PageSwtichControl.PAGE_LOGIN,PageSwtichControl.CLOSE_CURRENT);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the only way out of this page is the cancel button or navigation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
