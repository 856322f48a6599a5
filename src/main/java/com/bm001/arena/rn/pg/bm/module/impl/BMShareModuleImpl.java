package com.bm001.arena.rn.pg.bm.module.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.sdk.umeng.sharemsg.UMShareHandler;
import com.bm001.arena.sdk.umeng.sharemsg.bean.UiShareInfo;
import com.bm001.arena.support.choose.share.IShareCustomHandle;
import com.bm001.arena.support.choose.share.ShareBtnData;
import com.bm001.arena.support.choose.share.SharePopup;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.UIUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 分享相关
 */
public class BMShareModuleImpl extends BaseBmModuleImpl {

    public BMShareModuleImpl(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    protected void configApiMethod() {
        mMethodConfig.put("showSharePopup", param -> {
            showSharePopup(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("bindWx", param -> {
            bindWx(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("share", param -> {
            share(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("shareSP", param -> {
            shareSP(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("openWXMiniProgram", param -> {
            openWXMiniProgram(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("shareText", param -> {
            shareText(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("shareImage", param -> {
            shareImage(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("shareFile", param -> {
            shareFile(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("screenShotAndShare", param -> {
            screenShotAndShare(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("appOpenWechatServer", param -> {
            appOpenWechatServer(param.data, param.callback);
            return null;
        });
    }

    /**
     * Reads "config" from the converted JSON but takes cancelBtnText and lineLmitSize straight
     * from params. A missing "config" key ends the call with no popup and no callback. A null
     * conversion result throws into the catch below and is reported through errorCallback.
     */
    public void showSharePopup(ReadableMap params, Object callback) {
        try {
            JSONObject obj = convertData(JSONObject.class, params);
            if (obj.has("config")) {
                //取消按钮文案
                String cancelBtnText = "取消";
                if (params.hasKey("cancelBtnText")) {
                    cancelBtnText = params.getString("cancelBtnText");
                }
                //按钮行数限制
                int lineLmitSize = 0;
                if (params.hasKey("lineLmitSize")) {
                    lineLmitSize = params.getInt("lineLmitSize");
                }

                // Parsed with fastjson into ShareBtnData beans. The popup needs at least one
                // button.
                List<ShareBtnData> list = com.alibaba.fastjson.JSON.parseArray(obj.getJSONArray("config").toString(), ShareBtnData.class);
                // An empty or unparsable list ends the call here without showing anything or
                // calling back.
                if (list == null || list.size() == 0) {
                    return;
                }
                // Copies into effectively final locals so the anonymous Runnable can capture them.
                final String finalCancelBtnText = cancelBtnText;
                final int finalLineLmitSize = lineLmitSize;
                // The popup is built on the main thread because XPopup and SharePopup create
                // views. Any exception thrown inside run() is not caught by the surrounding try.
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        final Activity activity = ArenaBaseActivity.getForegroundActivity();
                        // The popup attaches to the foreground activity at the time run()
                        // executes, not to the module's current React activity.
                        new XPopup.Builder(activity).isDestroyOnDismiss(true)
                                .moveUpToKeyboard(false) //弹窗不随软键盘上移
                                .autoFocusEditText(false) //弹窗内的EditText不自动获取焦点
                                .dismissOnTouchOutside(false) //点击外部不关闭弹窗
                                .enableDrag(false)
                                .asCustom(new SharePopup(activity, list, finalCancelBtnText, finalLineLmitSize,
                                        success -> {
                                            if (success) {
                                                successCallback(callback, "data", "分享成功");
                                            } else {
                                                errorCallback(callback, "error", "分享失败");
                                            }
                                        }, new IShareCustomHandle() {
                                    @Override
                                    public void shareCustomHandle(String platform, ShareBtnData shareBtnData) {
                                        WritableMap map = Arguments.createMap();
                                        map.putBoolean("customClick", true);
                                        map.putString("platform", platform);
                                        // Bean goes to a fastjson string, then to an org.json
                                        // object, then to a WritableMap. If any step fails,
                                        // shareBtnData is left out but the click is still
                                        // reported.
                                        try {
                                            org.json.JSONObject jsonObjectData = new org.json.JSONObject(JSON.toJSONString(shareBtnData));
                                            map.putMap("shareBtnData", convertData(WritableMap.class, jsonObjectData));
                                        } catch (Exception e) {

                                        }
                                        successCallback(callback, map);
                                    }
                                })).show();
                    }
                });

            }
        } catch (Exception e) {
            errorCallback(callback, "发生错误：" + e.getMessage());
        }
    }

    /**
     * 微信授权，获取用户信息
     */
    public void bindWx(ReadableMap params, Object callback) {
        // Sets the flag before the auth request and clears it in onComplete, onError and onCancel.
        // onStart leaves it set, so every terminal branch must reset it.
        final Activity activity = getCurrentActivity();
        UMShareHandler.mUsedUMSharaAPIHander = true;
        UMAuthListener authListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
                UMShareHandler.mUsedUMSharaAPIHander = false;
                // Copied into a Map<String, Object> of the same size before handing it to the
                // callback. A null result yields an empty map instead of an error.
                if (map != null) {
                    Map<String, Object> resmap = new HashMap<>(map.size());
                    resmap.putAll(map);
                    successCallback(callback, resmap);
                } else {
                    successCallback(callback, Arguments.createMap());
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
                UMShareHandler.mUsedUMSharaAPIHander = false;
                errorCallback(callback, "授权失败：" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int i) {
                UMShareHandler.mUsedUMSharaAPIHander = false;
                errorCallback(callback, "授权被取消了");
            }
        };
        //获取平台信息
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener);
    }

    /**
     * 分享
     */
    public void share(ReadableMap params, Object callback) {
        // Every field is optional. Missing keys leave the UiShareInfo defaults in place. A wrongly
        // typed value throws and is reported as "信息不对".
        final Activity activity = getCurrentActivity();
        try {
            UiShareInfo shareInfo = new UiShareInfo();
            if (params.hasKey("url")) {
                shareInfo.setUrl(params.getString("url"));
            }
            if (params.hasKey("title")) {
                shareInfo.setTitle(params.getString("title"));
            }
            if (params.hasKey("content")) {
                shareInfo.setContent(params.getString("content"));
            }
            if (params.hasKey("image")) {
                shareInfo.setImage(params.getString("image"));
            }
            //是否需要原生分享面板，true显示，false简化分享
            if (params.hasKey("needNativeUI")) {
                shareInfo.setNeedNativeUI(params.getBoolean("needNativeUI"));
            } else {
                shareInfo.setNeedNativeUI(true);
            }
            //分享到哪个平台
            if (params.hasKey("platform")) {
                shareInfo.setPlatform(params.getString("platform"));
            }
            UMShareHandler umShareHandler = registerCallbackReceiver(activity, callback);
            // Both branches receive the same platform. With the panel shown, the platform is
            // passed along as given, even if empty.
            if (shareInfo.isNeedNativeUI()) {
                umShareHandler.sharedURL(shareInfo.getPlatform(), shareInfo);
            } else {
                umShareHandler.shareUrlNoDispaly(shareInfo.getPlatform(), shareInfo);
            }
        } catch (Exception e) {
            errorCallback(callback, "error", "信息不对");
        }
    }

    /**
     * 返回一个处理回调的分享接口
     */
    private UMShareHandler registerCallbackReceiver(Activity activity, Object callBack) {
        return new UMShareHandler(activity, success -> {
            if (success) {
                successCallback(callBack, "data", "分享成功");
            } else {
                errorCallback(callBack, "error", "分享失败");
            }
        });
    }

    /**
     * 分享小程序
     */
    public void shareSP(ReadableMap params, Object callback) {
        final Activity activity = getCurrentActivity();
        try {
            UiShareInfo shareInfo = new UiShareInfo();
            if (params.hasKey("url")) {
                shareInfo.setUrl(params.getString("url"));
            }
            if (params.hasKey("title")) {
                shareInfo.setTitle(params.getString("title"));
            }
            if (params.hasKey("content")) {
                shareInfo.setContent(params.getString("content"));
            }
            if (params.hasKey("image")) {
                shareInfo.setImage(params.getString("image"));
            }
            //小程序 原始id
            if (params.hasKey("userName")) {
                shareInfo.setUserName(params.getString("userName"));
            }
            //小程序页面路径
            if (params.hasKey("spPath")) {
                shareInfo.setSpPath(params.getString("spPath"));
            }
            //小程序类型
            if (params.hasKey("miniProgramType")) {
                shareInfo.setMiniProgramType(params.getInt("miniProgramType"));
            }
            //分享到哪个平台
            String platform = getParamValue(params, ReadableType.String, "platform", SHARE_MEDIA.WEIXIN.toString());
            UMShareHandler umShareHandler = registerCallbackReceiver(activity, callback);
            umShareHandler.sharedSp(shareInfo.getUrl(), shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getImage(), shareInfo.getSpPath(), shareInfo.getUserName(),
                    shareInfo.getMiniProgramType(), platform);
        } catch (Exception e) {
            errorCallback(callback, "error", "信息不对");
        }
    }

    public void openWXMiniProgram(ReadableMap params, Object callback) {
        final Activity activity = getCurrentActivity();
        try {
            // Defaults: empty userName and path, type 0. These are sent as-is when the keys are
            // missing.
            String userName = "";
            String path = "";
            int miniprogramType = 0;
            if (params.hasKey("userName")) {
                userName = params.getString("userName");
            }
            if (params.hasKey("path")) {
                path = params.getString("path");
            }
            if (params.hasKey("miniProgramType")) {
                miniprogramType = params.getInt("miniProgramType");
            }

            IWXAPI api;
            // Its return value is unused. The call stays ahead of the read of
            // BasisConfigConstant.mWxAppId.
            ConfigConstant.getInstance();
            api = WXAPIFactory.createWXAPI(activity, BasisConfigConstant.mWxAppId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            req.path = path;
            req.miniprogramType = miniprogramType;
            api.sendReq(req);
            // Success is reported once sendReq returns. Its boolean result is not checked, so this
            // does not confirm that WeChat opened.
            successCallback(callback, "打开微信小程序成功");
        } catch (Exception e) {
            errorCallback(callback, "error", "信息不对");
        }
    }

    /**
     * 分享文本
     */
    public void shareText(ReadableMap params, Object callback) {
        Activity activity = getCurrentActivity();
        try {
            String text = "";
            String platform = "";
            if (params.hasKey("text")) {
                text = params.getString("text");
            }
            if (params.hasKey("platform")) {
                platform = params.getString("platform");
            }

            UMShareHandler umShareHandler = registerCallbackReceiver(activity, callback);
            umShareHandler.shareText(text, UMShareHandler.getShareMedia(platform));
        } catch (Exception e) {
            errorCallback(callback, "error", "信息不对");
        }
    }

    public void shareImage(ReadableMap params, Object callback) {
        final Activity activity = getCurrentActivity();
        // These reads sit outside the try. A wrongly typed value throws out of this method instead
        // of reaching errorCallback.
        String title = "";
        String filePath = "";
        boolean needNativeUI = true;
        String platform = "";
        if (params.hasKey("title")) {
            title = params.getString("title");
        }
        if (params.hasKey("filePath")) {
            filePath = params.getString("filePath");
        }
        if (params.hasKey("needNativeUI")) {
            needNativeUI = params.getBoolean("needNativeUI");
        }
        if (params.hasKey("platform")) {
            platform = params.getString("platform");
        }

        try {
            UMShareHandler umShareHandler = registerCallbackReceiver(activity, callback);
            // platform is only used on the no-panel path. With the panel shown, the user picks the
            // target.
            if (needNativeUI) {
                umShareHandler.sharedImageWithPlatform(title, filePath);
            } else {
                umShareHandler.sharedImageNoDisplay(title, filePath, platform);
            }
        } catch (Exception e) {
            errorCallback(callback, "error", "信息不对");
        }
    }

    /**
     * 截屏并分享
     */
    public void screenShotAndShare(ReadableMap params, Object callback) {
        final Activity activity = getCurrentActivity();
        // Defaults to "截图分享" when no title is given.
        String title = params.hasKey("title") ? params.getString("title") : "截图分享";
        // The try only covers posting the Runnable. Failures inside it, including handler
        // creation, do not reach this catch.
        try {
            UIUtils.runInMainThread(() -> {
                UMShareHandler umShareHandler = registerCallbackReceiver(activity, callback);
                umShareHandler.screenShotAndShare(title);
            });
        } catch (Exception e) {
            errorCallback(callback, "error", "信息不对");
        }
    }


    public void appOpenWechatServer(ReadableMap params, Object callback) {
        ConfigConstant.getInstance();
        // appId falls back to the configured mWxAppId when JS gives none or a non-string value.
        String appId = getParamValue(params, ReadableType.String, "appId", BasisConfigConstant.mWxAppId);
        String corpId = getParamValue(params, ReadableType.String, "corpId", "");
        String serverUrl = getParamValue(params, ReadableType.String, "serverUrl", "");
        // Both corpId and serverUrl must be non-empty, or nothing is sent and no callback is made.
        if (!TextUtils.isEmpty(corpId) && !TextUtils.isEmpty(serverUrl)) {
            IWXAPI api = WXAPIFactory.createWXAPI(getCurrentActivity(), appId);
            // The request is sent only when the installed WeChat reports a support level at or
            // above this threshold. Below it, no callback is made.
            if (api.getWXAppSupportAPI() >= 671090490) { // 判断微信版本是否支持
                try {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = corpId; // 企业ID
                    req.url = serverUrl;  // 客服url
                    api.sendReq(req);
                    successCallback(callback, "message", "APP拉起微信客服成功");
                } catch (Exception e) {
                    errorCallback(callback, "message", "APP拉起微信客服失败");
                }
            }
        }
    }


    /**
     * 普通文件分享功能
     */
    public void shareFile(ReadableMap params, Object callback) {
        final Activity activity = getCurrentActivity();
        // Same pattern as shareImage: the reads stay outside the try, so type errors escape this
        // method.
        String fileName = "";
        String filePath = "";
        String platform = "";
        if (params.hasKey("fileName")) {
            fileName = params.getString("fileName");
        }
        if (params.hasKey("filePath")) {
            filePath = params.getString("filePath");
        }
        if (params.hasKey("platform")) {
            platform = params.getString("platform");
        }

        try {
            // Derives a name from the path when none is given. If getFileName returns
            // "report.v2.pdf", cutting at the last dot gives "report.v2". A name without a dot is
            // kept whole.
            if (TextUtils.isEmpty(fileName)) {
                String tempFileName = FileUtil.getFileName(filePath);
                int dotIndex = tempFileName.lastIndexOf(".");
                fileName = dotIndex < 0 ? tempFileName : tempFileName.substring(0, dotIndex);
            }
            UMShareHandler umShareHandler = registerCallbackReceiver(activity, callback);
            umShareHandler.sharedFileNoDisplay(fileName, filePath, platform);
        } catch (Exception e) {
            errorCallback(callback, "error", "信息不对");
        }
    }
}
