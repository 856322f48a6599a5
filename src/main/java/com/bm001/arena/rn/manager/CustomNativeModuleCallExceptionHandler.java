package com.bm001.arena.rn.manager;

import android.text.TextUtils;

import com.bm001.arena.rn.RNLifecycleMonitoring;
import com.facebook.jni.CppException;
import com.facebook.react.bridge.JSExceptionHandler;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.common.JavascriptException;

/**
 * 自定义 对JS线程抛出的异常的处理
 */
public class CustomNativeModuleCallExceptionHandler implements JSExceptionHandler {

    @Override
    public void handleException(Exception e) {
        // Exceptions with a null or empty message are dropped before anything is logged or
        // reported.
        if (e == null) {
            return;
        }

        // 获取e的异常信息
        String msg = e.getMessage();
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        RNLifecycleMonitoring.getInstance().loadRecord("---handleException---" + msg);

        // 下面的异常忽略
        if (e instanceof CppException) {
            String message = e.getMessage();
            if (message != null && message.contains("Could not get BatchedBridge, make sure your bundle is packaged correctly")) {
                return;
            }
        }

        StringBuilder errorMsg = new StringBuilder();
        // JS exceptions also append their extra data as JSON after a third "--" separator.
        if (e instanceof JavascriptException) {
            JavascriptException javascriptException = (JavascriptException) e;
            errorMsg
                    .append("handleException")
                    .append("--")
                    .append(e.getClass().getName())
                    .append("--")
                    .append(e.getMessage())
                    .append("--")
                    .append(javascriptException.getExtraDataAsJson());
        } else {
            errorMsg
                    .append("handleException")
                    .append("--")
                    .append(e.getClass().getName())
                    .append("--")
                    .append(e.getMessage());
        }

        // 将错误捕获并上报
        RNLifecycleMonitoring.getInstance().error(e);
        // The built message goes out with the DESTROY_CATALYST_INSTANCE_START marker, after the
        // error has been reported.
        ReactMarker.logMarker(ReactMarkerConstants.DESTROY_CATALYST_INSTANCE_START, errorMsg.toString());
    }
}
