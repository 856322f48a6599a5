/*
 * Sets up the Umeng push stack once per process through an eagerly created singleton. preInit only
 * pre-initialises the SDK with the app key and channel, while init runs the full sequence: base
 * SDK init, push agent setup, notification settings, device registration, vendor channel
 * registration and app-start reporting. Every step reaches the same PushAgent through
 * PushAgent.getInstance. Registration results and custom-action clicks flow back to the caller
 * through a single IUmengPushCallback, which receives the device token (or null) and the parsed
 * CustomMessageData.
 */
package com.bm001.arena.message;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.message.bean.CustomMessageData;
import com.bm001.arena.message.push.NotificationUtils;
import com.bm001.arena.message.push.umeng.IUmengPushCallback;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.GsonHelper;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class MessageApplication {

    public static final String TAG = "MessageApplication";

    /**
     * Created at class load; the private constructor makes getInstance the only way in, so all
     * callers share this one instance.
     */
    private static MessageApplication mMessageApplication = new MessageApplication();

    private MessageApplication() {
    }


    public void preInit(Application application) {
        //友盟预初始化
        UMConfigure.preInit(application, BuildConfig.UMENG_APPKEY, BuildConfig.UMENG_CHANNEL);
    }

    public void init(Application application, int appLogoResId, IUmengPushCallback umengPushCallback) {
        initUmengPush(application, appLogoResId, umengPushCallback);
    }

    /**
     * Registers the device and returns the agent. The callback gets the token on success and null
     * on failure, so a listener can treat null as "no token". A null callback is allowed and
     * simply skips notification.
     */
    public PushAgent register(Application application, final IUmengPushCallback umengPushCallback) {
        PushAgent pushAgent = PushAgent.getInstance(application);
        pushAgent.setPackageListenerEnable(false);
        Log.e(TAG, "关闭监控应用安装的服务MessageApplication");
        pushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                if (umengPushCallback != null) {
                    umengPushCallback.initFinish(deviceToken);
                }
            }

            @Override
            public void onFailure(String errCode, String erroMsg) {
                if (umengPushCallback != null) {
                    umengPushCallback.initFinish(null);
                }
            }
        });
        return pushAgent;
    }

    /**
     * 友盟推送
     *
     * @param application
     * @param appLogoResId
     */
    private void initUmengPush(Application application, int appLogoResId, IUmengPushCallback umengPushCallback) {
        // 初始化友盟基础组件，参数：当前上下文context、Appkey、Push推送业务的secret
        UMUtil.init(application, BuildConfig.UMENG_APPKEY,
                BuildConfig.UMENG_MESSAGE_SECRET);

        // Runs before the agent is fetched and configured below, giving it the same app key and
        // message secret as the base SDK init above.
        PushAgent.setup(application, BuildConfig.UMENG_APPKEY,
                BuildConfig.UMENG_MESSAGE_SECRET);

        // 获取消息推送代理示例
        PushAgent mPushAgent = PushAgent.getInstance(application);
        mPushAgent.setPackageListenerEnable(false);
        // Points the SDK's resource lookup at this fixed package name, whichever application calls
        // init.
        mPushAgent.setResourcePackageName("com.bm001.ehome");

        //注册成功会返回device token
        pushSetting(application, appLogoResId, umengPushCallback);
        // Notification setup runs before registration, and the same callback is passed to both, so
        // token results and custom-action clicks reach one listener.
        register(application, umengPushCallback);

        // Incoming messages are delivered to UmengNotificationService, which builds the visible
        // notification itself.
        mPushAgent.setPushIntentServiceClass(UmengNotificationService.class);

        registerDeviceChannel(application);
        // A failure in app-start reporting is printed and does not undo or abort anything, since
        // every other step has already run.
        try {
            //应用统计开启
            PushAgent.getInstance(application).onAppStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册厂商（华为、小米、OPPO、VIVO等）
     *
     * @param context
     */
    private void registerDeviceChannel(Application context) {
        //小米通道
        try {
            // Each vendor registrar sits in its own try block, so one failing channel does not
            // stop the others from registering.
            MiPushRegistar.register(context, BuildConfig.XIAOMI_PUSH_APP_ID, BuildConfig.XIAOMI_PUSH_APP_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //VIVO通道
        try {
            VivoRegister.register(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (BasisConfigConstant.isBm001JZJApp()) {
            //仅在JZJ应用中开通华为、OPPO通道
            try {
                HuaWeiRegister.register(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //OPPO通道
            try {
                OppoRegister.register(context, BuildConfig.OPPO_PUSH_APP_KEY, BuildConfig.OPPO_PUSH_APP_SECRET);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void pushSetting(Application application, int appLogoResId, IUmengPushCallback umengPushCallback) {
        PushAgent pushAgent = PushAgent.getInstance(application);
        pushAgent.setPackageListenerEnable(false);
        pushAgent.setDisplayNotificationNumber(0);
        configNotificationCustomSetting(application, appLogoResId, umengPushCallback);
    }

    /**
     * 通知栏相关配置
     *
     * @param application
     * @param appLogoResId
     */
    private void configNotificationCustomSetting(Application application, int appLogoResId, IUmengPushCallback umengPushCallback) {
        PushAgent mPushAgent = PushAgent.getInstance(application);
        mPushAgent.setPackageListenerEnable(false);
        //设置通知的声音
        mPushAgent.setNotificationPlaySound(1);
        // Sets a static field shared by all NotificationUtils instances to the app's display name,
        // so every instance created later, such as in UmengNotificationService, reads the same
        // value.
        NotificationUtils.CHANNEL_NAME = AppUtils.getAppName(application);
        // Launch, URL and activity clicks keep the SDK's default behaviour; only custom-action
        // clicks are handed to the callback.
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage uMessage) {
                super.launchApp(context, uMessage);
            }

            @Override
            public void openUrl(Context context, UMessage uMessage) {
                super.openUrl(context, uMessage);
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                super.openActivity(context, uMessage);
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                try {
                    // msg.custom carries a JSON string; it is parsed into CustomMessageData and
                    // forwarded only when both the result and the callback are non-null, so a
                    // malformed payload ends the click silently.
                    CustomMessageData customMessageData = GsonHelper.getInstance().fromJson(msg.custom, CustomMessageData.class);
                    if (customMessageData != null) {
                        if (umengPushCallback != null) {
                            umengPushCallback.dealWithCustomAction(context, customMessageData);
                        }
                    }
                } catch (Exception e) {
                    // 自定义消息解析失败时忽略
                }
            }
        });

    }

    public static MessageApplication getInstance() {
        return mMessageApplication;
    }

}
