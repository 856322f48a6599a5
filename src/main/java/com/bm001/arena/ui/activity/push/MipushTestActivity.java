package com.bm001.arena.ui.activity.push;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.message.bean.CustomMessageData;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.data.AppDataService;
import com.bm001.arena.service.layer.data.PageClassTypeEnum;
import com.bm001.arena.service.layer.monitor.AppLifeMonitorService;
import com.bm001.arena.service.layer.monitor.PageTypeEnum;
import com.bm001.arena.service.layer.na.route.AppRouteOperationTypeEnum;
import com.bm001.arena.service.layer.na.route.AppRouteService;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.util.GsonHelper;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Opened when a push notification is clicked. It routes the message and always finishes itself.
 */
public class MipushTestActivity extends UmengNotifyClickActivity {
    private static String TAG = "com.bm001.arena.ui.activity.push.MipushTestActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        Log.i(TAG, "1");
        // A missing or malformed body makes parsing throw, which lands in the catch and opens the
        // splash screen.
        String body = intent.getStringExtra("body");
        Log.e(TAG, "===========" + body);
        try {
            JSONObject jsonObject = new JSONObject(body);
            UMessage msg = new UMessage(jsonObject);
            Log.i(TAG, "2");
            //根据消息内容跳转
            if (ArenaBaseActivity.getForegroundActivity() != null) {
                RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                AppLifeMonitorService appLifeMonitorService = (AppLifeMonitorService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.APP_LIFE_MONITOR);
                // Jump straight to the target only when the main page or an RN page is showing.
                // Any other state stores the payload and restarts from splash.
                if ((appLifeMonitorService != null && appLifeMonitorService.checkCurrentShowPage(PageTypeEnum.MAIN)) || (rnService != null && rnService.isRunRNPage())) {
                    Log.i(TAG, "3");
                    //app处于前台，且在主界面或RN页面，直接跳转页面
                    CustomMessageData customMessageData = GsonHelper.getInstance().fromJson(msg.custom, CustomMessageData.class);
                    //请求路由服务
                    AppRouteService appRouteService = (AppRouteService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.APP_ROUTE);
                    if (appRouteService != null) {
                        Map<String, Object> routeParams = new HashMap<>();
                        // The context passed here is this activity, which the finally block
                        // finishes right after routing.
                        routeParams.put("context", this);
                        routeParams.put("stickBanner", customMessageData);
                        appRouteService.routeSkip(AppRouteOperationTypeEnum.PUSH_MESSAGE, routeParams);
                    }
                } else {
                    //记录离线消息，并启动闪屏页
                    CacheApplication.getInstance().refreshSpCache("offLinePushMessage", String.class, msg.custom, false);
                    gotoSplashActivity();
                }
            } else {
                //记录离线消息，并启动闪屏页
                CacheApplication.getInstance().refreshSpCache("offLinePushMessage", String.class, msg.custom, false);
                gotoSplashActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
            gotoSplashActivity();
            Log.i(TAG, "4");
        } finally {
            // This runs on every path, including errors, so this screen never stays on the back
            // stack.
            finish();
            Log.i(TAG, "5");
        }
    }

    private void gotoSplashActivity() {
        AppDataService appDataService = (AppDataService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.APP_DATA);
        if (appDataService != null) {
            Class splashClass = appDataService.getPageClass(PageClassTypeEnum.SPLASH);
            if (splashClass != null) {
                Intent splashIntent = new Intent(this, splashClass);
                // CLEAR_TASK together with NEW_TASK drops the existing task, so splash becomes its
                // root. If the data service or splash class is missing, nothing opens.
                splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(splashIntent);
            }
        }
    }
}
