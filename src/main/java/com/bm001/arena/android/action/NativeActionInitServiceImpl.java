/*
 * Runs native-action start-up work once privacy consent is given: initAction looks up
 * AutoSendToWechatService through ARouter and hands it the Application so it can load its WeChat
 * config, while init does nothing.
 */
package com.bm001.arena.android.action;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.service.layer.action.AutoSendToWechatService;

/** Start-up work of the native actions, run after privacy consent: the auto-send-to-WeChat config. */
@Route(path = "/nativeAction/initService")
public class NativeActionInitServiceImpl implements com.bm001.arena.service.layer.na.action.NativeActionInitService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void initAction(Context context) {
        // With no context there is no Application to pass, so nothing is started.
        if (context == null) {
            return;
        }
        // Any failure in the lookup or the config is only printed, so start-up goes on without the
        // auto-send config.
        try {
            AutoSendToWechatService service = ARouter.getInstance().navigation(AutoSendToWechatService.class);
            if (service != null) {
                service.initWechatConfig((Application) context.getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
