package com.bm001.arena.na.app.jzj.notification;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import cc.shinichi.library.util.ImageUtil;

import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.data.BusDataOperationHandler;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AppRuntimeNotificationData;
import com.bm001.arena.na.app.jzj.http.api.IAppConfigApiService;
import com.bm001.arena.na.app.jzj.page.MainActivity;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Process-wide singleton for the ongoing status-bar notification with id 2 on channel
 * "appRuntimeNotification". While the home activity is alive, its counts are refetched every five
 * minutes.
 */
public class AppRuntimeNotificationHelper {
    private static final AppRuntimeNotificationHelper mAppRuntimeNotificationHelper = new AppRuntimeNotificationHelper();
    public static final String DATA_TAG = "AppRuntimeNotification";


    private AppRuntimeNotificationHelper(){

    }

    public boolean mOpenAppRuntimeNotification;

    /**
     * Replaced only when a MainActivity is passed in. Other activities and null keep the earlier
     * value. Both first display and the refresh timer depend on it being alive.
     */
    private Activity mHomeActivity;

    /**
     * 创建常驻通知栏
     */
    public void createAppRuntimeNotification(Activity activity) {
        if (activity != null) {
            if (activity instanceof MainActivity) {
                mHomeActivity = activity;
            }
        }

        //开启后才显示常驻通知栏
        boolean openNotificaiton = CacheApplication.getInstance().readFastKVCache("appInnerNotifiEnable", boolean.class, true);
        if (openNotificaiton) {
            try {
                // Any exception while building the request is swallowed, and no notification is
                // shown.
                RetrofitServiceManager.getInstance().create(IAppConfigApiService.class).queryAppRuntimeNotificationData()
                        .subscribeOn(Schedulers.io())
                        .map(new Function<NetBaseResponse<AppRuntimeNotificationData>, AppRuntimeNotificationData>() {
                            @Override
                            public AppRuntimeNotificationData apply(NetBaseResponse<AppRuntimeNotificationData> response) throws Exception {
                                if (response != null && response.data != null) {
                                    // The icon bitmap is built inside map on the io thread,
                                    // keeping decoding and scaling off the main thread.
                                    response.data.logoBitmap = createLogoIcon();
                                    return response.data;
                                }
                                // RxJava 2 does not accept null from map, so an empty response
                                // goes to the observer's error path instead of onSuccess.
                                return null;
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new NetDefaultObserver<AppRuntimeNotificationData>() {

                    @Override
                    public void onSuccess(AppRuntimeNotificationData data) {
                        if (data != null) {
                            if (null != mHomeActivity && !mHomeActivity.isFinishing() && !mHomeActivity.isDestroyed()) {
                                showNotification(data, data.logoBitmap, true);
                                // Every successful call starts its own five-minute chain. Calling
                                // this twice while the activity lives gives two chains.
                                timerRefreshData();
                            }
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reposts itself every 1000 * 60 * 5 = 300000 ms. The chain ends at the first tick where the
     * home activity is null, finishing or destroyed.
     */
    private void timerRefreshData() {
        UIUtils.postDelayed(() -> {
            if (null != mHomeActivity && !mHomeActivity.isFinishing() && !mHomeActivity.isDestroyed()) {
                doRefreshData();
                timerRefreshData();
            }
        }, 1000 * 60 * 5);
    }

    /**
     * 刷新数据
     */
    public void refreshData(){
        // Fetches only when the data bus holds a modification flag for DATA_TAG; otherwise nothing
        // happens.
        if (BusDataOperationHandler.getInstance().existDataModifgFlag(DATA_TAG)) {
            doRefreshData();
        }
    }

    /**
     * Returns a 20dp square (2 × dip10) with 4dp corners, or null on any failure. Callers then
     * fall back to mLogicIconId.
     */
    private Bitmap createLogoIcon() {
        Bitmap logoBitmap = null;
        try {
            PackageManager packageManager = UIUtils.getContext().getPackageManager();
            logoBitmap = ImageUtil.drawabletoBitmap(packageManager.getApplicationIcon(packageManager.getApplicationInfo(UIUtils.getContext().getPackageName(), 0)));
            logoBitmap = ImageUtil.zoomBitmap(logoBitmap, 2 * UIUtils.getDip10(), 2 * UIUtils.getDip10());
            logoBitmap = ImageUtil.getRoundedCornerBitmap(logoBitmap, UIUtils.dip2px(4));
        } catch (Exception e) {
        }

        return logoBitmap;
    }

    /**
     * 刷新数据
     */
    private void doRefreshData() {
        if (!CacheApplication.getInstance().readFastKVCache("appInnerNotifiEnable", boolean.class, true)) {
            return;
        }

        try {
            RetrofitServiceManager.getInstance().create(IAppConfigApiService.class).queryAppRuntimeNotificationData()
                    .subscribeOn(Schedulers.io())
                    .map(new Function<NetBaseResponse<AppRuntimeNotificationData>, AppRuntimeNotificationData>() {
                        @Override
                        public AppRuntimeNotificationData apply(NetBaseResponse<AppRuntimeNotificationData> response) throws Exception {
                            if (response != null && response.data != null) {
                                response.data.logoBitmap = createLogoIcon();
                                return response.data;
                            }
                            return null;
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new NetDefaultObserver<AppRuntimeNotificationData>() {
                @Override
                public void onSuccess(AppRuntimeNotificationData data) {
                    if (data != null) {
                        // Updates id 2 in place without sound. Unlike the first
                        // display, this does not check the home activity.
                        //刷新时不重复播放音频
                        showNotification(data, data.logoBitmap, false);
                    }
                }
            });
        } catch (Exception e) {
        }

    }


    /**
     * Any failure is swallowed. mOpenAppRuntimeNotification becomes true only after notify
     * returns.
     */
    private void showNotification(AppRuntimeNotificationData data, Bitmap logoIcon, boolean playnotificationSound){

        try {

            Context context = UIUtils.getContext();
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_runtime_notification);
            Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage(UIUtils.getContext().getPackageName());
            // Request code 2 with FLAG_IMMUTABLE; Android 12 and later require a mutability flag.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 2,
                    notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.ll_notification_root, pendingIntent);

            String appName = AppUtils.getAppName(context);
            remoteViews.setTextViewText(R.id.tv_app_name, appName);
            remoteViews.setTextViewText(R.id.tv_today_custom_size, "今日留单：" + data.todayClueCount);
            remoteViews.setTextViewText(R.id.tv_follow_custom_size, "跟进客户：" + data.followCustomerCount);
            remoteViews.setTextViewText(R.id.tv_contract_size, "到期合同：" + data.expireContractCount);
            remoteViews.setTextViewText(R.id.tv_today_msg_size, "今日待办：" + data.taskRemindCount);
            remoteViews.setTextViewText(R.id.tv_contract_info, !TextUtils.isEmpty(data.sevenDayContractContent) ? data.sevenDayContractContent : "近7天暂无需要上户的合同");
            // Real contract text is dark (333); the fallback message is greyed (999).
            remoteViews.setTextColor(R.id.tv_contract_info, UIUtils.getColor(!TextUtils.isEmpty(data.sevenDayContractContent) ? com.bm001.arena.android.config.basis.R.color.font_color_333 : com.bm001.arena.android.config.basis.R.color.font_color_999));
            try {
                if (null != logoIcon) {
                    remoteViews.setImageViewBitmap(R.id.iv_app_icon, logoIcon);
                } else {
                    remoteViews.setImageViewResource(R.id.iv_app_icon, ConfigConstant.getInstance().mLogicIconId);
                }
            } catch (Exception e) {
                remoteViews.setImageViewResource(R.id.iv_app_icon, ConfigConstant.getInstance().mLogicIconId);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat
                    .Builder(context, "appRuntimeNotification")
                    .setSmallIcon(ConfigConstant.getInstance().appLogoResId)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setOngoing(true)
                    .setOnlyAlertOnce(!playnotificationSound)
                    .setContent(remoteViews)
                    .setCustomBigContentView(remoteViews)
                    .setAutoCancel(false);


            if(!playnotificationSound){
                try {
                    notificationBuilder.setSound(null);
                }catch (Exception e){

                }
            }
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // On Android O and later, sound comes from the channel, whose id must match the
            // builder's. Once a channel exists, its sound and importance are not changed by
            // creating it again, so setSound(null) only counts on first creation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("appRuntimeNotification", "常驻通知栏", NotificationManager.IMPORTANCE_HIGH);

                channel.enableLights(false);
                channel.enableVibration(false);

                if(!playnotificationSound){
                    try {
                        channel.setSound(null, null);
                    }catch (Exception e){

                    }
                }

                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }


            // Same id that clear() cancels. Notifying again replaces the current notification
            // rather than adding one.
            notificationManager.notify(2, notificationBuilder.build());
            mOpenAppRuntimeNotification = true;
        } catch (Throwable e) {
        }
    }



    /**
     * 清除常驻通知
     */
    public void clear(){
        try{
            NotificationManager notificationManager = null;
            notificationManager = (NotificationManager) UIUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancelling an id that is not showing does nothing; the flag is reset either way.
            notificationManager.cancel(2);
            mOpenAppRuntimeNotification = false;
        } catch (Throwable tr){
        }
    }

    public static AppRuntimeNotificationHelper getInstance(){
        return mAppRuntimeNotificationHelper;
    }

}
