package com.bm001.arena.h5.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

/**
 * Mirrors the smtt WebChromeClient callbacks one to one, so an implementer must supply every
 * method, including ones it ignores.
 */
public interface OnWebChromeClientListener {
    //进度条监听
    void onProgressChanged(WebView view, int newProgress);

    //监听标题
    void onReceivedTitle(final WebView view, final String title);

    //监听图标
    void onReceivedIcon(WebView view, Bitmap icon);

    //监听触摸图标地址
    void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed);

    /**
     * Returning true follows the WebChromeClient contract: the implementer must create the new
     * WebView and send resultMsg itself.
     */
    boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg);

    void onRequestFocus(WebView view);

    void onCloseWindow(WebView window);

    void onShowCustomView(View view,
                          IX5WebChromeClient.CustomViewCallback callback);

    void onShowCustomView(View view, int requestedOrientation,
                          IX5WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();

    /**
     * For the JS dialog callbacks, true means the page's dialog is handled here and the JsResult
     * must be confirmed or cancelled, or the script stays blocked.
     */
    boolean onJsAlert(WebView webView, String url, String message,
                      JsResult result);

    boolean onJsBeforeUnload(WebView webView, String url, String message,
                             JsResult result);

    boolean onJsConfirm(WebView webView, String url, String message,
                        JsResult result);

    boolean onJsPrompt(WebView webView, String url, String message, String defaultValue,
                       JsPromptResult result);

    boolean onJsTimeout();

    boolean onConsoleMessage(ConsoleMessage consoleMessage);

    void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                 long quota, long estimatedDatabaseSize, long totalQuota,
                                 WebStorage.QuotaUpdater quotaUpdater);

    void onReachedMaxAppCacheSize(long spaceNeeded,
                                  long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater);

    void onGeolocationPermissionsShowPrompt(String origin,
                                            GeolocationPermissionsCallback callback);

    void onGeolocationPermissionsHidePrompt();

    void getVisitedHistory(ValueCallback<String[]> callback);

    void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                         String capture);
    Bitmap getDefaultVideoPoster();

    View getVideoLoadingProgressView();

    /**
     * Returning true takes ownership of filePathCallback; it must be called once, with null if the
     * user cancels, so the page's file input completes.
     */
    boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                              WebChromeClient.FileChooserParams fileChooserParams);


}
