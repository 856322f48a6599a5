/*
 * Implements the app's message service on top of MessageApplication. It gates Umeng initialisation
 * on a stored privacy-consent flag, stores the device token in the app data service, and turns
 * push payloads into navigation. Notification clicks (through the shared umengPushCallback) and
 * routeSkip requests both end in goToWhere, which posts switchPage through UIUtils. switchPage
 * reads CustomMessageData.type to choose one of four targets: a web view, a route looked up in the
 * message route config and opened in the RN layer, a native activity named by class, or the main
 * page. A failure along the way falls back to the main page.
 */
package com.bm001.arena.message;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.message.bean.CustomMessageData;
import com.bm001.arena.message.push.umeng.IUmengPushCallback;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.data.AppDataOperationTypeEnum;
import com.bm001.arena.service.layer.data.AppDataService;
import com.bm001.arena.service.layer.data.AppDataTypeEnum;
import com.bm001.arena.service.layer.na.MessageService;
import com.bm001.arena.service.layer.na.bean.MessageGotoRouteConfig;
import com.bm001.arena.service.layer.na.route.AppRouteOperationTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.UIUtils;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageServiceImpl implements MessageService {


    @Override
    public void init(Context context) {

    }

    @Override
    public void preInit(Application application) {
        UMConfigure.setLogEnabled(false);  //友盟SDK测试日志 关闭
        MessageApplication.getInstance().preInit(application);

    }

    @Override
    public void initConfig(Application application, boolean isPostPrivacyAgree) {
        initUmengSDK(application, isPostPrivacyAgree);

    }


    @Override
    public void initUmeng() {
        // Unlike initConfig, this path performs no privacy flag check and runs on the calling
        // thread, using the application context obtained from UIUtils.
        MessageApplication.getInstance().init((Application) (UIUtils.getContext()),
                ConfigConstant.getInstance().appLogoResId, umengPushCallback);
    }

    /**
     * 初始化友盟推送
     *
     * @param context
     * @param isPostPrivacyAgree true：异步,false:同步
     */
    private void initUmengSDK(final Application context, boolean isPostPrivacyAgree) {
        CacheApplication mCacheApplication = CacheApplication.getInstance();
        // Consent is read from the SP cache with a default of false. A fresh install with no
        // stored flag therefore never initialises push here; push starts only on a later call made
        // after the flag is written.
        boolean acceptFlag = mCacheApplication.readSpCache("privacy_read_flag", boolean.class, false);

        if (!acceptFlag) {
            //没有读取到隐私合同阅读标识后暂不初始化友盟sdk
            return;
        }
        /**《.. 友盟推送初始化配置 start》*/
        if (isPostPrivacyAgree) {
            // When called right after consent is given, the full init runs on a plain background
            // thread, so the caller's thread does not wait for SDK setup and registration.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MessageApplication.getInstance().init(context, ConfigConstant.getInstance().appLogoResId,
                            umengPushCallback);
                }
            }).start();
        } else {
            MessageApplication.getInstance().init(context, ConfigConstant.getInstance().appLogoResId,
                    umengPushCallback);
        }
        /*《.. 友盟推送初始化配置 end》*/
    }

    /**
     * One callback instance is shared by every init path. MessageApplication calls initFinish
     * after registration and dealWithCustomAction on custom-action clicks.
     */
    IUmengPushCallback umengPushCallback = new IUmengPushCallback() {
        @Override
        public void initFinish(String deviceToken) {
            //保存deviceToken信息（有友盟去申请）
            AppDataService appDataService = (AppDataService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.APP_DATA);
            // The token, or null after a failed registration, is handed to the APP_DATA service
            // under "deviceToken". If that service is not registered, the token is dropped.
            if (appDataService != null) {
                Map<String, Object> data = new HashMap<>(1);
                data.put("deviceToken", deviceToken);
                appDataService.operationData(AppDataOperationTypeEnum.REGISTER_UM_DEVICE_TOKEN, data, null);
            }
        }

        @Override
        public void dealWithCustomAction(Context context, CustomMessageData customMessageData) {
            goToWhere(context, customMessageData);
        }
    };

    @Override
    public boolean routeSkip(AppRouteOperationTypeEnum service, Map<String, Object> param) {
        // Handles only PUSH_MESSAGE and returns true for it even when no payload is found, so the
        // caller treats the request as consumed; every other operation returns false untouched.
        if (service == AppRouteOperationTypeEnum.PUSH_MESSAGE) {
            //解析消息点击跳转路由配置
            final Context context = (Context) param.get("context");
            CustomMessageData customMessageData = null;
            // A ready CustomMessageData under "stickBanner" wins. The JSON string under
            // "stickBannerValue" is parsed only when no object was supplied, and an empty string
            // is ignored.
            if (param.containsKey("stickBanner")) {
                customMessageData = (CustomMessageData) param.get("stickBanner");
            }

            if (customMessageData == null && param.containsKey("stickBannerValue")) {
                String stickBannerValue = (String) param.get("stickBannerValue");
                if (!TextUtils.isEmpty(stickBannerValue)) {
                    customMessageData = GsonHelper.getInstance().fromJson(stickBannerValue, CustomMessageData.class);
                }
            }

            // When neither key yields data, nothing navigates, not even to the main page.
            if (customMessageData != null) {
                goToWhere(context, customMessageData);
            }

            return true;
        }
        return false;
    }

    /**
     * 跳转到新页面
     *
     * @param context
     * @param customMessageData
     */
    private void goToWhere(Context context, final CustomMessageData customMessageData) {
        // switchPage is deferred through UIUtils.post. Only an exception thrown while posting
        // reaches this catch, which then posts a plain navigation to the main page route;
        // exceptions inside switchPage are handled there.
        try {
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    switchPage(customMessageData, context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    ARouter.getInstance().build("/jzj/MainPage").navigation(context);
                }
            });
        }
    }

    /**
     * 消息推送后点击跳转直接详情页
     *
     * @param customMessageData
     */
    private void switchPage(CustomMessageData customMessageData, Context context) {
        // A null payload opens the main page.
        if (customMessageData == null) {
            openToHomePage(context);
            return;
        }

        HashMap<String, String> messageParam = null;
        try {
            // param holds a JSON object such as {"id":"42","title":"Notice"}. If it cannot be
            // parsed, the main page opens and no type-specific handling is tried.
            messageParam = GsonHelper.getInstance().fromJson(customMessageData.param, HashMap.class);
        } catch (Exception e) {
            e.printStackTrace();
            openToHomePage(context);
            return;
        }

        try {
            String type = customMessageData.type;
            // A null or empty type becomes the empty string, which matches no case and reaches the
            // default branch, opening the main page; switching on a null string would throw
            // instead.
            if (TextUtils.isEmpty(type)) {
                type = "";
            }
            switch (type) {
                case "1":  //link往h5_link去處理   URL 跳转
                    String appName = AppUtils.getAppName(context);
                    // The title is detected by a substring test on the raw param JSON. When it is
                    // present, the parsed "title" value labels the web view; otherwise the app
                    // name does. forward is passed as the URL to load.
                    if (customMessageData.param != null && customMessageData.param.contains("title")) {
                        appName = messageParam.get("title");
                    }
                    if (context instanceof Activity) {
                        ARouter.getInstance().build("/h5/webView")
                                .withBoolean("isRemoteUrl", true)
                                .withString("intentUri", customMessageData.forward)
                                .withString("intentName", appName)
                                .withBoolean("mOpenExistBtn", false)
                                .navigation();
                    } else {
                        ARouter.getInstance().build("/h5/webView")
                                .withBoolean("isRemoteUrl", true)
                                .withString("intentUri", customMessageData.forward)
                                .withString("intentName", appName)
                                .withBoolean("mOpenExistBtn", false)
                                .navigation();
                    }
                    break;

                case "2": {//RN业务 页面路由跳转
                    // forward is read as a page type number. For forward "12", the config entry
                    // with pageType 12 supplies the route. A non-numeric value throws
                    // NumberFormatException, which is caught at the bottom and opens the main
                    // page.
                    int pageType = Integer.parseInt(customMessageData.forward);

                    // Page type 0 returns without navigating anywhere, not even to the main page.
                    if (pageType == 0) {//页面暂不支持
                        return;
                    }

                    String router = null;
                    String key = null;

                    HashMap<String, Object> otherParam = new HashMap<>();

                    AppDataService appDataService = (AppDataService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.APP_DATA);
                    if (appDataService != null) {
                        List<MessageGotoRouteConfig> routeConfigList = (List<MessageGotoRouteConfig>) (appDataService.getData(AppDataTypeEnum.MESSAGE_ROUTE_CONFIG));
                        if (routeConfigList != null) {
                            // The first config entry whose pageType matches wins: its route,
                            // parameter key and any extra parameters are taken, and the search
                            // stops.
                            for (MessageGotoRouteConfig gotoRouteConfig : routeConfigList) {
                                if (gotoRouteConfig.pageType == pageType) {
                                    router = gotoRouteConfig.route;
                                    key = gotoRouteConfig.key;

                                    if (gotoRouteConfig.otherParam != null && gotoRouteConfig.otherParam.size() != 0) {
                                        otherParam.putAll(gotoRouteConfig.otherParam);
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    // The message's "id" is stored under the config's key, alongside any extra
                    // parameters copied from the config.
                    otherParam.put(key, messageParam.get("id"));

                    // Without a matching route entry, or without a registered RN service, the
                    // message is dropped and nothing opens.
                    if (!TextUtils.isEmpty(router)) {
                        //跳转针对支持指定路由
                        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                        if (rnService != null) {
                            //检查当前页面是否处于运行中，是：回调切换路由(不回收)；否：启动页面传递路由，指定跳转
                            if (rnService.isRunRNPage()) {
                                rnService.openRouteInCurrentPage(router, otherParam);
                            } else {
                                rnService.requestOpenPage(router, otherParam);
                            }
                        }
                    }
                }
                break;

                case "3": //应用内指定页面
                    // forward is a fully qualified activity class name, resolved against this
                    // context's package. A null or blank value does nothing.
                    if (customMessageData.forward != null && !TextUtils.isEmpty(customMessageData.forward.trim())) {
                        String nativeForward = customMessageData.forward;
                        try {
                            Intent intent = new Intent();
                            intent.setClassName(context, nativeForward);
                            if (messageParam != null) {
                                Set<Map.Entry<String, String>> entries = messageParam.entrySet();
                                for (Map.Entry<String, String> entry : entries) {
                                    String key = entry.getKey();
                                    String value = entry.getValue();
                                    // Every param entry with a non-null key becomes an extra on
                                    // the intent.
                                    if (key != null) {
                                        intent.putExtra(key, value);
                                    }
                                }
                            }
                            // NEW_TASK lets the start succeed when context is not an Activity,
                            // such as a service or the application context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            try {
                                    /*
                                    找不到页面则需要兼容
                                    */
                                String routerPath = null;
                                // If the class cannot be found, known activity names are mapped to
                                // router paths: the main tab activity to /jzj/MainPage, and the
                                // two detail activities to /na/DynamicDetail and /na/QaDetail. The
                                // same params are passed as string extras, and errors from this
                                // fallback are printed.
                                if ("com.bm001.arena.android.home.MainTabActivity".equals(nativeForward)) {//首页
                                    routerPath = "/jzj/MainPage";
                                } else if ("com.bm001.arena.na.homemaking.activity.DynamicDetailActivity".equals(nativeForward)) {//首页-帖子详情
                                    routerPath = "/na/DynamicDetail";
                                } else if ("com.bm001.arena.na.homemaking.activity.QaDetailActivity".equals(nativeForward)) {//首页-问答详情
                                    routerPath = "/na/QaDetail";
                                }

                                Postcard postcard = ARouter.getInstance().build(routerPath);
                                if (messageParam != null) {
                                    for (Map.Entry<String, String> entry : messageParam.entrySet()) {
                                        String key = entry.getKey();
                                        String value = entry.getValue();
                                        if (key != null) {
                                            postcard.withString(key, value);
                                        }
                                    }
                                }
                                postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                postcard.navigation();
                            } catch (Exception ignored) {
                                ignored.printStackTrace();
                            }
                            e.printStackTrace();
                        } catch (Throwable ignored) {
                            // Any other throwable from starting the activity is printed and
                            // ignored, so the method ends without a fallback page.
                            ignored.printStackTrace();
                        }
                    }
                    break;

                default:
                    openToHomePage(context);
                    break;
            }
        } catch (Exception e) {
            // A failure in any branch, including number parsing and route lookup, ends on the main
            // page.
            e.printStackTrace();
            openToHomePage(context);
        }
    }


    /**
     * 跳转主页
     */
    private void openToHomePage(Context context) {
        // NEW_TASK together with CLEAR_TASK clears the existing task stack so the main page
        // becomes its root, and this works from a non-Activity context as well.
        ARouter.getInstance().build("/jzj/MainPage")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(context);
    }
}
