// Stand-in for Umeng push (not served by Maven): only the members this app calls.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushRegisterCallback;

/** No push server is reachable here: registration answers that push is not available. */
public class PushAgent {
    private static PushAgent instance;
    private UmengNotificationClickHandler notificationClickHandler;
    private Class<? extends UmengMessageService> pushIntentServiceClass;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public static void setup(Context context, String appKey, String messageSecret) {
    }

    public void register(UPushRegisterCallback callback) {
        if (callback != null) {
            // Always fails with code "-1"; the Umeng SDK registers with its push server and passes
            // the device token to onSuccess.
            callback.onFailure("-1", "push service not available");
        }
    }

    public void setPackageListenerEnable(boolean enable) {
    }

    public void setResourcePackageName(String packageName) {
    }

    public void setPushIntentServiceClass(Class<? extends UmengMessageService> clazz) {
        pushIntentServiceClass = clazz;
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public void onAppStart() {
    }
}
