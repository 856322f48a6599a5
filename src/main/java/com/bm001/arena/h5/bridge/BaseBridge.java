/*
 * Base for bridge classes. It holds the target web view and, optionally, the JS API name, and it
 * sends results back to the page in the shared response format.
 */
package com.bm001.arena.h5.bridge;

import android.text.TextUtils;

import com.bm001.arena.h5.view.TbsBridgeWebView;
import com.bm001.arena.pub.CallBackResponseGenerator;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.tbs.CallBackFunction;

public class BaseBridge {

    protected TbsBridgeWebView mWebView;
    protected String jsApiName;

    public BaseBridge(TbsBridgeWebView mWebView) {
        this.mWebView = mWebView;
    }

    public BaseBridge(TbsBridgeWebView mWebView,String jsApiName) {
        this.mWebView = mWebView;
        this.jsApiName = jsApiName;
    }

    /**
     * 封装回调方法
     * @param callBackFunction 回调方法
     * @param isSuccess        是否成功
     * @param content          响应内容
     */
    protected void excuteCallBack(CallBackFunction callBackFunction, boolean isSuccess, String content) {
        // With a null callback no response is sent. The response is built and delivered on the
        // main thread: null or empty content gives the empty success or error form, and otherwise
        // the content is wrapped as success or error.
        if (callBackFunction != null) {
            UIUtils.runInMainThread(() -> {
                String resultValue;
                if (TextUtils.isEmpty(content)) {
                    resultValue = isSuccess ? CallBackResponseGenerator.getInstance().getSuccessEmpty() : CallBackResponseGenerator.getInstance().getErrorEmpty();
                } else {
                    resultValue = isSuccess ? CallBackResponseGenerator.getInstance().getSuccess(content) : CallBackResponseGenerator.getInstance().getError(content);
                }
                callBackFunction.onCallBack(resultValue);
            });
        }
    }
}
