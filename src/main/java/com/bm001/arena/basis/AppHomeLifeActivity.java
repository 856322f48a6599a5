package com.bm001.arena.basis;

import android.app.Activity;
import android.os.Bundle;

import com.bm001.arena.basis.application.ApplicationActivityLifecycle;
import com.bm001.arena.basis.application.IAppStatusListener;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.monitor.AppLifeMonitorService;
import com.bm001.arena.service.layer.rn.RNActionTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;

import java.util.HashMap;
import java.util.Map;

/**
 * Main-page activity that reports foreground and background switches to AppLifeMonitorService. It
 * marks the main page alive from onCreate and onResume until onDestroy.
 */
public class AppHomeLifeActivity extends ArenaBaseActivity {

    /**
     * Static and shared by all instances. Each onCreate replaces it with a listener bound to the
     * new instance; onDestroy clears it while it is still that instance's.
     */
    private static IAppStatusListener mAppStatusListener;
    /**
     * The listener this instance registered, unregistered in onDestroy. A newer instance created
     * before this one is destroyed keeps its own.
     */
    private IAppStatusListener mOwnAppStatusListener;
    /**
     * Set by onUserLeaveHint so that onBack can tell whether background handling has already run.
     * It is reset whenever the app returns to the foreground.
     */
    private boolean mExecuteOnUserLeaveHintFlag;
    protected AppLifeMonitorService mAppLifeMonitorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAppLifeMonitorService = (AppLifeMonitorService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.APP_LIFE_MONITOR);

        if (mAppLifeMonitorService != null){
            mAppLifeMonitorService.setMainPageLife(true);
        }

        if(mAppStatusListener != null){
            ApplicationActivityLifecycle.getInstance().unRegisterAppStatusListener(mAppStatusListener, mAppStatusListener);
        }

        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);

        mAppStatusListener = mOwnAppStatusListener = new IAppStatusListener() {

            @Override
            public void onFront(Activity activity) {

                Map<String, Object> param = new HashMap<>(1);
                param.put("message", "主页切换到前台");

                if(rnService != null){
                    rnService.doAction(RNActionTypeEnum.LOAD_RECORD, AppHomeLifeActivity.this, param, null);
                }

                mExecuteOnUserLeaveHintFlag = false; // 回到APP的时候，重置标记位

                if(mAppLifeMonitorService != null){
                    mAppLifeMonitorService.setSwitchBackground(false);
                }

            }

            @Override
            public void onBack(Activity activity) {

                Map<String, Object> param = new HashMap<>(1);
                param.put("message", "主页切换到后台-onBack");

                if(rnService != null){
                    rnService.doAction(RNActionTypeEnum.LOAD_RECORD, AppHomeLifeActivity.this, param, null);
                }

                // Background handling runs here only when onUserLeaveHint has not already done it,
                // so onSwitchBackground is not invoked twice for one leave.
                if(!mExecuteOnUserLeaveHintFlag){
                    mExecuteOnUserLeaveHintFlag = false;
                    // 设置在后台的状态
                    if(mAppLifeMonitorService != null){
                        mAppLifeMonitorService.setSwitchBackground(true);
                    }
                    // Reuses the same map, overwriting the earlier message.
                    param.put("message", "主页切换到后台-OnUserLeaveHint没有执行");
                    if(rnService != null){
                        rnService.doAction(RNActionTypeEnum.LOAD_RECORD, AppHomeLifeActivity.this, param, null);
                    }
                    // 这里没有执行onUserLeaveHint方法
                    if(mAppLifeMonitorService != null){
                        mAppLifeMonitorService.onSwitchBackground();
                    }
                }
            }
        };

        ApplicationActivityLifecycle.getInstance().registerAppStatusListener(mAppStatusListener);

        if(rnService != null){
            rnService.checkRNEnvCompleteAtMainPage(this);
        }


    }

    @Override
    protected void onResume() {

        // Marked before super.onResume so that the flag is already set during the superclass
        // resume.
        if (mAppLifeMonitorService != null){
            mAppLifeMonitorService.setMainPageLife(true);
        }

        super.onResume();
        mExecuteOnUserLeaveHintFlag = false; // 回到APP的时候，重置标记位
        if(mAppLifeMonitorService != null){
            mAppLifeMonitorService.setSwitchBackground(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Called after super.onBackPressed has started finishing the activity.
        if(mAppLifeMonitorService != null){
            mAppLifeMonitorService.quickApp();
        }

    }

    /**
     * Android calls this when the user leaves through Home or similar. It runs before the
     * app-level onBack, which then sees the flag set.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

        // 此操作是很明确的切换到后台

        mExecuteOnUserLeaveHintFlag = true;

        if(mAppLifeMonitorService != null){
            mAppLifeMonitorService.setSwitchBackground(true);
            mAppLifeMonitorService.onSwitchBackground();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mAppLifeMonitorService != null){
            mAppLifeMonitorService.setMainPageLife(false);
        }

        ApplicationActivityLifecycle.getInstance().unRegisterAppStatusListener(mOwnAppStatusListener, mOwnAppStatusListener);
        if (mAppStatusListener == mOwnAppStatusListener) {
            mAppStatusListener = null;
        }
    }

}
