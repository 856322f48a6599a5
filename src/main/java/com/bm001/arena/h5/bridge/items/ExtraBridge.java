/*
 * Handles native actions requested by H5 pages: closing the page or finishing it with a result,
 * opening app pages, reporting the app version, sharing URLs, images, text and mini programs,
 * intercepting back presses, reading user info, logging out, and picking then uploading photos.
 * config registers every action name against this class in WebViewHolder.BRIDGE_CONFIG. Each call
 * enters through handler, which records the host activity, payload and callback, then dealHandler
 * switches on jsApiName and parses the JSON payload into a small bean for that action. Results go
 * back through the CallBackFunction, either at once or later from a share callback, an activity
 * result or the upload callback. Actions that wait for an activity result install a
 * CustomActivityResult on the WebViewActivity before they start the other screen.
 */
package com.bm001.arena.h5.bridge.items;

import android.app.Activity;
import android.app.Presentation;
import android.content.Intent;
import android.text.TextUtils;

import com.bm001.arena.basis.ArenaBaseConstant;
import com.bm001.arena.basis.CustomActivityResult;
import com.bm001.arena.compress.bean.LocalMedia;
import com.bm001.arena.h5.activity.WebViewActivity;
import com.bm001.arena.h5.activity.WebViewHolder;
import com.bm001.arena.h5.bean.GoToRequestBean;
import com.bm001.arena.h5.bridge.BaseBridge;
import com.bm001.arena.h5.bridge.BridgeHandler;
import com.bm001.arena.h5.bridge.H5BridgeHelper;
import com.bm001.arena.h5.view.TbsBridgeWebView;
import com.bm001.arena.multimedia.picture.PictureSelectorConfig;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.network.v1.IUploadFileCallback;
import com.bm001.arena.pub.CallBackResponseGenerator;
import com.bm001.arena.sdk.umeng.IUMShareCallback;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.sdk.umeng.sharemsg.ShareInfo;
import com.bm001.arena.sdk.umeng.sharemsg.ShotInfo;
import com.bm001.arena.sdk.umeng.sharemsg.UMShareHandler;
import com.bm001.arena.ui.controller.bean.UiShareInfo;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.service.layer.user.IUserInfoStandard;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.arena.service.layer.web.WebService;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.message.MessageManager;
import com.bm001.arena.widget.tbs.CallBackFunction;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtraBridge extends BaseBridge implements BridgeHandler {

    /**
     * 关闭当前页面
     */
    public static final String EXTRA_CLOSE = "arena.biz.micro.close";

    /**
     * 打开通用页面
     */
    public static final String EXTRA_OPENURI = "arena.extra.openUri";

    /**
     * 查询apk版本
     */
    public static final String EXTRA_VERSION = "arena.extra.version";

    /**
     * 设置activity的result并关闭页面
     */
    public static final String EXTRA_SETRESULT = "arena.extra.setResult";

    /**
     * native window-分享消息的功能
     */
    public static final String EXTRA_SHARE = "arena.extra.share";

    /**
     * 分享图片
     */
    public static final String EXTRA_SHAREIMAGE = "arena.extra.shareImage";

    /**
     * 分享文本
     */
    public static final String EXTRA_SHARETEXT = "arena.extra.shareText";

    /**
     * 拍照或选择图片并上传，返回上传后的地址信息
     */
    public static final String EXTRA_PHOTOANDUPLOAD = "arena.extra.photoAndUpload";

    /**
     * native window-分享小程序的功能
     */
    public static final String EXTRA_SHARE_SP = "arena.extra.shareSP";
    /**
     * native 告知native当前页面需要拦截实体按键或触屏事件,当发现用户按了之后再调用JS
     */
    public static final String EXTRA_SETBACKACTION = "arena.extra.setBackAction";
    /**
     * 获取当前登录用户的信息
     */
    public static final String GET_USER_INFO = "arena.device.base.getUserInfo";
    /**
     * 注销登陆
     */
    public static final String EXTRA_LOGOUT = "arena.extra.logout";
    public Presentation mPresentation;

    /**
     * Maps every action name this class serves to ExtraBridge.class in the shared
     * WebViewHolder.BRIDGE_CONFIG; keep this list in step with the cases in dealHandler, since
     * this map is what ties a name to the class.
     */
    public static void config() {
        //关闭页面
        WebViewHolder.BRIDGE_CONFIG.put(EXTRA_CLOSE, ExtraBridge.class);
        //打开通用页面
        WebViewHolder.BRIDGE_CONFIG.put(EXTRA_OPENURI, ExtraBridge.class);
        //查询版本号
        WebViewHolder.BRIDGE_CONFIG.put(EXTRA_VERSION, ExtraBridge.class);
        //设置result
        WebViewHolder.BRIDGE_CONFIG.put(EXTRA_SETRESULT, ExtraBridge.class);
        //分享消息功能
        WebViewHolder.BRIDGE_CONFIG.put(EXTRA_SHARE, ExtraBridge.class);
        //分享图片功能
        WebViewHolder.BRIDGE_CONFIG.put(EXTRA_SHAREIMAGE, ExtraBridge.class);
        WebViewHolder.BRIDGE_CONFIG.put(EXTRA_SHARETEXT, ExtraBridge.class);
        //拍照或选择图片上传功能
        WebViewHolder.BRIDGE_CONFIG.put(EXTRA_PHOTOANDUPLOAD, ExtraBridge.class);
        //分享小程序功能
        WebViewHolder.BRIDGE_CONFIG.put(EXTRA_SHARE_SP, ExtraBridge.class);
        //设置返回按钮拦截
        WebViewHolder.BRIDGE_CONFIG.put(EXTRA_SETBACKACTION, ExtraBridge.class);
        //获取当前登录用户信息
        WebViewHolder.BRIDGE_CONFIG.put(GET_USER_INFO, ExtraBridge.class);
        //注销登陆
        WebViewHolder.BRIDGE_CONFIG.put(EXTRA_LOGOUT, ExtraBridge.class);
    }


    /**
     * Callback of the latest handler call, overwritten on every call and exposed through
     * getCallBackFunction.
     */
    private CallBackFunction callBackFunction;

    /**
     * Host activity resolved from the web view on each call; several cases cast it to
     * WebViewActivity.
     */
    private Activity mActivity;
    private String data;

    public ExtraBridge(TbsBridgeWebView view) {
        super(view);
    }

    public ExtraBridge(TbsBridgeWebView view, String name) {
        super(view, name);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // Fields are stored before dispatch so the anonymous callbacks and the getters read this
        // call's values.
        mActivity = H5BridgeHelper.getActivity(this.mWebView);
        this.callBackFunction = function;
        this.data = data;
        // When the host is a WebViewActivity, the payload and callback are also stored on the
        // activity so that code holding the activity can reach the pending request; other hosts
        // only get the dispatch.
        if (mActivity instanceof WebViewActivity) {
            ((WebViewActivity) mActivity).currentData = data;
            ((WebViewActivity) mActivity).currentCallback = function;
        }

        dealHandler(data, function);
    }

    /**
     * Dispatches on jsApiName, not on the payload; jsonData and the field data hold the same
     * string here, so the cases use either one. A name that matches no case is ignored and gets no
     * callback.
     */
    private void dealHandler(final String jsonData, final CallBackFunction function) {

        switch (jsApiName) {
            case EXTRA_CLOSE:
                // Finishes the activity without any callback to JS; a null activity makes this a
                // no-op.
                Activity activity = H5BridgeHelper.getActivity(mWebView);
                if (activity != null) {
                    activity.finish();
                }
                break;
            case EXTRA_OPENURI:
                // Requires a WebViewActivity host; with any other host the cast throws before any
                // page is opened.
                WebViewActivity webViewActivity = ((WebViewActivity) mActivity);

                GoToRequestBean goToRequestBean = GsonHelper.getInstance().fromJson(jsonData, GoToRequestBean.class);
                // Installed before the page is opened so a later result is routed back: only
                // requestCode FINISH_FOR_RESULT with RESULT_OK reaches JS. It carries the opened
                // page's localJSdata extra, or null when the intent is null, which is the same
                // extra EXTRA_SETRESULT writes.
                webViewActivity.setCustomActivityResult(new CustomActivityResult() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (requestCode == ArenaBaseConstant.FINISH_FOR_RESULT && resultCode == Activity.RESULT_OK) {
                            String result = null;
                            if (data != null) {
                                result = data.getStringExtra("localJSdata");
                            }
                            excuteCallBack(function, true, result);
                        }
                    }
                });
                //打开App内的rn或h5页面
                if (goToRequestBean != null) {
                    String path = goToRequestBean.key;
                    if (!TextUtils.isEmpty(path)) {
                        if (path.startsWith("rn://")) {
                            RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                            if (rnService != null) {
                                // A missing value map is replaced by a one-entry map so the
                                // request code can always be added; for example, null becomes
                                // {reqeustCode=1005}. A map that is present is changed in place.
                                Map<String, Object> value = goToRequestBean.value;
                                if (value == null) {
                                    value = new HashMap<>(1);
                                }
                                value.put("reqeustCode", 1005);
                                rnService.requestOpenPage(path, goToRequestBean.name, value);
                            }
                        } else if (path.startsWith("h5://") || path.startsWith("http://") || path.startsWith("https://")) {
                            WebService webService = (WebService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.WEB);
                            if (webService != null) {
                                // The web route passes value unchanged, without the request code,
                                // together with mActivity.
                                webService.requestOpenPage(path, goToRequestBean.name, goToRequestBean.value, mActivity);
                            }
                        }
                    }
                }
                // Reports a moduleShow event with the key as moduleName. Any exception here, for
                // instance from a null goToRequestBean, is swallowed so the case still completes.
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("moduleName", goToRequestBean.key);
                    UMUtil.onEvent(mActivity, "moduleShow", map);
                } catch (Exception e) {
                }

                break;
            case EXTRA_VERSION:

                // Answers at once with the app's version name wrapped as a success response; the
                // payload is not read.
                function.onCallBack(CallBackResponseGenerator.getInstance().getSuccess(AppUtils.getVersionName(UIUtils.getContext())));
                break;
            case EXTRA_SETRESULT:
                //在这里调用了finish，JS也就不需要再调用finish了
                Activity activity1 = H5BridgeHelper.getActivity(mWebView);
                // The instanceof check also rejects null. The whole raw payload string, not a
                // field of it, becomes the localJSdata extra that the EXTRA_OPENURI result handler
                // of the opening page reads.
                if (activity1 instanceof Activity) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("localJSdata", data);
                    activity1.setResult(Activity.RESULT_OK, intent1);
                    activity1.finish();
                }

                break;

            case EXTRA_SHAREIMAGE:
                try {

                    // The handler is built before parsing so its callback reports the share
                    // outcome as ok or fail. A parse or share exception is reported as fail at
                    // once.
                    UMShareHandler handler = new UMShareHandler(H5BridgeHelper.getActivity(mWebView), new IUMShareCallback() {
                        @Override
                        public void callback(boolean isSuccess) {
                            excuteCallBack(function, isSuccess, isSuccess ? "ok" : "fail");
                        }
                    });
                    ShotInfo info = GsonHelper.getInstance().fromJson(data, ShotInfo.class);
                    // Searches the raw JSON text for the key, so a payload that omits needNativeUI
                    // gets the native share panel, while an explicit false shares straight to
                    // info.getPlatform(); for example, {"title":"a"} shows the panel.
                    if (data.indexOf("\"needNativeUI\":") == -1) {
                        info.setNeedNativeUI(true);
                    }
                    if (info.isNeedNativeUI())
                        handler.sharedImageWithPlatform(info.getTitle(),info.getFilePath());
                    else
                        handler.sharedImageNoDisplay(info.getTitle(), info.getFilePath(), info.getPlatform());
                } catch (Exception e) {
                    excuteCallBack(function, false, "fail");
                    e.printStackTrace();
                }
                break;

            case EXTRA_SHARE:
                try {
                    UiShareInfo info = GsonHelper.getInstance().fromJson(data, UiShareInfo.class);
                    // Same default as image sharing: a payload with no needNativeUI key gets the
                    // native panel; otherwise the flag chooses between sharedURL and
                    // shareUrlNoDispaly, both for info.getPlatform().
                    if (data.indexOf("\"needNativeUI\":") == -1) {
                        info.setNeedNativeUI(true);
                    }
                    UMShareHandler handler = new UMShareHandler(H5BridgeHelper.getActivity(mWebView), new IUMShareCallback() {
                        @Override
                        public void callback(boolean isSuccess) {
                            excuteCallBack(function, isSuccess, isSuccess ? "ok" : "fail");
                        }
                    });
                    if (info.isNeedNativeUI()) {
                        handler.sharedURL(info.getPlatform(), info);
                    } else {
                        handler.shareUrlNoDispaly(info.getPlatform(), info);
                    }

                } catch (Exception e) {
                    excuteCallBack(function, false, "fail");
                    e.printStackTrace();
                }
                break;

            case EXTRA_SHARE_SP:
                try {
                    //分享小程序
                    UMShareHandler handler = new UMShareHandler(H5BridgeHelper.getActivity(mWebView), new IUMShareCallback() {
                        @Override
                        public void callback(boolean isSuccess) {
                            excuteCallBack(function, isSuccess, isSuccess ? "ok" : "fail");
                        }
                    });
                    // All mini program fields come straight from the parsed ShareInfo; this action
                    // has no native-UI option.
                    ShareInfo shareInfo = GsonHelper.getInstance().fromJson(data, ShareInfo.class);

                    handler.sharedSp(shareInfo.getUrl(), shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getImage(), shareInfo.getSpPath(), shareInfo.getUserName(), shareInfo.getMiniProgramType());


                } catch (Exception e) {
                    excuteCallBack(function, false, "fail");
                    e.printStackTrace();
                }
                break;


            case EXTRA_SETBACKACTION:
                try {
                    //必须是WebViewActivity
                    WebViewActivity activity5 = (WebViewActivity) mActivity;
                    // Failures here, such as a non-WebViewActivity host or a payload that does not
                    // parse, are only printed and send nothing to JS.
                    InterceptBack interceptBack = GsonHelper.getInstance().fromJson(jsonData, InterceptBack.class);
                    // When clearJSEvent is true, any interception is removed. Otherwise the JS
                    // callback is kept inside InterceptBack and handed to the activity, so the
                    // activity holds it for later use instead of it being answered now.
                    if (interceptBack.clearJSEvent) {
                        //清空后退任务
                        activity5.setInterceptBack(null);
                    } else {
                        interceptBack.setBackFunction(function);
                        activity5.setInterceptBack(interceptBack);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            case GET_USER_INFO:
            case EXTRA_LOGOUT:
                // Both actions need the user service; if it is absent, neither one answers JS.
                UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
                if (userInfoService != null) {
                    if (EXTRA_LOGOUT.equals(jsApiName)) {
                        // Logout sends no callback.
                        userInfoService.logout(0);
                    } else {
                        // A null user info also leaves the call unanswered.
                        IUserInfoStandard userInfo = userInfoService.getUserInfo();
                        if (userInfo != null)
                            function.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(userInfo));
                    }
                }

                break;

            case EXTRA_SHARETEXT:
                // Parsed into a raw map; missing text becomes an empty string, and a missing
                // platform stays empty before getShareMedia converts it.
                HashMap textMap = GsonHelper.getInstance().fromJson(data, HashMap.class);
                String platform = "";
                String text;
                if (textMap.containsKey("text")) {
                    text = textMap.get("text").toString();
                } else {
                    text = "";
                }
                if (textMap.containsKey("platform")) {
                    platform = textMap.get("platform").toString();
                }
                // Only text that StrUtils.isNotNull accepts is shared; otherwise the case ends
                // without any callback.
                if (StrUtils.isNotNull(text)) {
                    UMShareHandler shareHandler = new UMShareHandler(H5BridgeHelper.getActivity(mWebView), new IUMShareCallback() {
                        @Override
                        public void callback(boolean isSuccess) {
                            excuteCallBack(function, isSuccess, isSuccess ? "ok" : "fail");
                        }
                    });
                    try {
                        shareHandler.shareText(text, UMShareHandler.getShareMedia(platform));
                    } catch (Exception e) {
                        excuteCallBack(function, false, "fail");
                        e.printStackTrace();
                    }
                }
                break;

            case EXTRA_PHOTOANDUPLOAD:
                try {
                    // A zero maxSize, which is also what an absent key leaves, is raised to 1, so
                    // {} allows one picture while {"maxSize":3} allows three.
                    MaxSize maxSize = GsonHelper.getInstance().fromJson(data, MaxSize.class);
                    if (maxSize.getMaxSize() == 0) {
                        maxSize.setMaxSize(1);
                    }
                    ((WebViewActivity) mActivity).setCustomActivityResult(new CustomActivityResult() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            //188为图片选择器的请求码
                            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                                if (resultCode == Activity.RESULT_OK) {
                                    handlerImage(data, function);
                                } else {
                                    excuteCallBack(function, false, null);
                                }
                            }
                        }
                    });
                    PictureSelectorConfig.initMultiConfig(mActivity, maxSize.getMaxSize());
                } catch (Exception e) {
                    // Exceptions, including a cast failure for a non-WebViewActivity host, are
                    // only printed, and JS gets no answer.
                    e.printStackTrace();
                }
                break;
        }
    }


    //解析照片返回数据，并上传服务器
    private void handlerImage(Intent data, CallBackFunction function) {
        // Reads the picker's selection from the result intent and keeps each item's compressed
        // path in selection order; for example, three picked images give a three-entry list, which
        // is uploaded in one request.
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

        List<String> filePath = new ArrayList<>(selectList.size());

        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia localMedia = selectList.get(i);
            filePath.add(localMedia.getCompressPath());
        }
        uploadFile(filePath, function);

    }

    /**
     * Shows a progress dialog, uploads all paths together, and closes the dialog on both outcomes
     * before answering JS on the main thread.
     */
    private void uploadFile(List<String> paths, final CallBackFunction callBackFunction) {
        MessageManager.showProgressDialog("上传中...");
        BizNetworkHelp.getInstance().uploadAsync(paths, false, false, new IUploadFileCallback() {
            @Override
            public void success(List<String> imageList) {
                MessageManager.closeProgressDialog();

                // The upload callback may arrive off the main thread, so the JS callback is posted
                // to it.
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {

                        JSONObject object = new JSONObject();
                        try {

                            object.put("imageList", imageList);

                            ImageList imageList2 = new ImageList();

                            imageList2.setImageList(imageList);

                            // The response is built from ImageList through getSuccessClass and
                            // lists the addresses passed to success.
                            callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(imageList2));

                        } catch (JSONException e) {
                            // Reached only if object.put throws; JS then gets the same error text
                            // as a failed upload.
                            callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getError("上传失败"));
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void error(String message) {
                MessageManager.closeProgressDialog();
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The message passed to error is not forwarded; JS always sees the fixed
                        // error text.
                        callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getError("上传失败"));
                    }
                });

            }
        }, null);
    }

    /**
     * Returns the callback of the most recent handler call, not that of any particular request.
     */
    public CallBackFunction getCallBackFunction() {
        return callBackFunction;
    }

    /**
     * Returns the raw payload of the most recent handler call.
     */
    public String getData() {
        return data;
    }


    /**
     * Gson target for the photoAndUpload payload; maxSize caps how many pictures may be picked,
     * and dealHandler treats 0 as 1.
     */
    public static class MaxSize {

        private int maxSize;

        public int getMaxSize() {
            return maxSize;
        }

        public void setMaxSize(int maxSize) {
            this.maxSize = maxSize;
        }
    }


    /**
     * Gson target for the setBackAction payload. After parsing, dealHandler fills in backFunction
     * with the JS callback and hands the whole object to WebViewActivity.setInterceptBack.
     */
    public static class InterceptBack {
        /**
         * dealHandler reads this field directly; true means drop the current interception instead
         * of installing one.
         */
        public boolean clearJSEvent;
        private boolean consumeNativeEvent;
        private CallBackFunction backFunction;

        public CallBackFunction getBackFunction() {
            return backFunction;
        }

        public boolean isClearJSEvent() {
            return clearJSEvent;
        }

        public boolean isConsumeNativeEvent() {
            return consumeNativeEvent;
        }

        public void setBackFunction(CallBackFunction backFunction) {
            this.backFunction = backFunction;
        }

        public void setClearJSEvent(boolean clearJSEvent) {
            this.clearJSEvent = clearJSEvent;
        }

        public void setConsumeNativeEvent(boolean consumeNativeEvent) {
            this.consumeNativeEvent = consumeNativeEvent;
        }
    }


    /**
     * Success payload for photoAndUpload, carrying the uploaded addresses in the order the upload
     * callback gave them.
     */
    public static class ImageList {

        private List<String> imageList;

        public List<String> getImageList() {
            return imageList;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }
    }


}
