package com.bm001.arena.rn.pg.bm.module.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cc.shinichi.library.ImagePreview;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.basis.ArenaBaseConstant;
import com.bm001.arena.basis.CustomActivityResult;
import com.bm001.arena.basis.ICustomActivityResultHandle;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.action.AutoSendToWechatService;
import com.bm001.arena.service.layer.na.action.NativeActionService;
import com.bm001.arena.service.layer.na.action.NativeActionTypeEnum;
import com.bm001.arena.service.layer.rn.RNActionTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.message.MessageManager;
import com.bm001.arena.widget.message.MyRunnable;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class BMNativeRouteModuleImpl extends BaseBmModuleImpl {

    /**
     * One page opener. activity is whatever getCurrentActivity returned at call time; callback is
     * passed through untouched to successCallback and errorCallback.
     */
    private interface OpenUriPageAction {
        //通过Uri配置,打开原生页面
        void open(Activity activity, ReadableMap readableMap, Object callback);
    }

    /**
     * Maps an NT page key to an action that opens that page. Each entry builds an
     * OpenUriPageAction and calls it at once with the current activity, the request map and the JS
     * callback. The map grows past its initial capacity of 10 as entries are added.
     */
    protected Map<String, Function<ModuleMethodParam, Void>> mUriPageMappingConfig = new HashMap(10);

    public BMNativeRouteModuleImpl(ReactApplicationContext reactContext) {
        super(reactContext);
        // The page table is filled once per instance; openNative can only find keys registered
        // here.
        configUriPageMapping();
    }

    /**
     * Registers the bridge method names this module answers. Results go back through the callback,
     * so each handler returns null.
     */
    @Override
    protected void configApiMethod() {
        mMethodConfig.put("openLink", moduleMethodParam -> {
            openLink(moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });
        mMethodConfig.put("openUri", moduleMethodParam -> {
            openUri(moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });
        mMethodConfig.put("openLink", moduleMethodParam -> {
            openLink(moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });
        mMethodConfig.put("openLink", moduleMethodParam -> {
            openLink(moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });
    }

    //配置通过不同的页面标识选择不同的页面
    private void configUriPageMapping() {
        mUriPageMappingConfig.put("NTRichTextEdit", moduleMethodParam -> {
            new OpenUriPageAction() {
                @Override
                public void open(Activity activity, ReadableMap readableMap, Object callback) {
                    mCustomActivityResult = new CustomActivityResult() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // This handler does not check requestCode. 9998 is also used by the
                            // phone and signature pages, so the result is routed only because this
                            // is the handler installed last. Result codes other than OK and
                            // CANCELED produce no callback.
                            if (resultCode == Activity.RESULT_OK) {
                                String richText = data.getStringExtra("RichTextEdit");

                                WritableMap writableMap = Arguments.createMap();
                                writableMap.putString("data", richText);
                                successCallback(callback, writableMap);
                            } else if (resultCode == Activity.RESULT_CANCELED) {
                                WritableMap writableMap = Arguments.createMap();
                                writableMap.putString("message", "取消操作");
                                errorCallback(callback, writableMap);
                            }
                        }
                    };

                    String pageTitle = "";
                    String contentTitle = "";
                    String richText = "";
                    int limitTextSize = 2000;
                    // Default is an empty list. A supplied action array replaces it with its
                    // integers, in the same order.
                    ArrayList<Integer> action = new ArrayList<>(6);

                    if (readableMap.hasKey("value")) {
                        ReadableMap value = readableMap.getMap("value");
                        if (value != null) {
                            pageTitle = value.hasKey("pageTitle") ? value.getString("pageTitle") : "";
                            contentTitle = value.hasKey("contentTitle") ? value.getString("contentTitle") : "";
                            richText = value.hasKey("richText") ? value.getString("richText") : "";
                            // limitTextSize is 2000 when the key is absent and also when value
                            // itself is absent.
                            limitTextSize = value.hasKey("limitTextSize") ? value.getInt("limitTextSize") : 2000;

                            if (value.hasKey("action")) {
                                ReadableArray actionArray = value.getArray("action");
                                if (actionArray != null) {
                                    action = new ArrayList<>(actionArray.size());
                                    for (int i = 0; i < actionArray.size(); i++) {
                                        action.add(actionArray.getInt(i));
                                    }
                                }
                            }

                        }
                    }

                    ARouter.getInstance().build("/nativeAction/RichTextEdit")
                            .withString("pageTitle", pageTitle)
                            .withString("contentTitle", contentTitle)
                            .withString("richText", richText)
                            .withInt("limitTextSize", limitTextSize)
                            .withIntegerArrayList("action", action)
                            .navigation(activity, 9998);
                }
            }.open(getCurrentActivity(), moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });

        mUriPageMappingConfig.put("NTAddArticle", moduleMethodParam -> {
            new OpenUriPageAction() {
                @Override
                public void open(Activity activity, ReadableMap readableMap, Object callback) {
                    mCustomActivityResult = new CustomActivityResult() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            if (resultCode == Activity.RESULT_OK) {
                                Serializable serializable = data.getSerializableExtra("AddArticle");
                                JSONObject json = new JSONObject();
                                WritableMap writableMap = Arguments.createMap();
                                // Only a Map extra is converted into data. Otherwise success is
                                // still sent, with no data entry.
                                if (serializable instanceof Map) {
                                    Map map = (Map) serializable;
                                    writableMap.putMap("data", convertData(ReadableMap.class, map));
                                }
                                successCallback(callback, writableMap);
                            } else if (resultCode == Activity.RESULT_CANCELED) {
                                WritableMap writableMap = Arguments.createMap();
                                writableMap.putString("message", "取消操作");
                                errorCallback(callback, writableMap);
                            }
                        }
                    };

                    String id = "";
                    boolean needPublicShare = true;
                    boolean needTag = true;
                    String categoryId = "";
                    ArrayList<Integer> action = new ArrayList<>(6);

                    if (readableMap.hasKey("value")) {
                        ReadableMap value = readableMap.getMap("value");
                        id = (value != null && value.hasKey("id")) ? value.getString("id") : "";
                        // needPublicShare and needTag default to true when not given.
                        needPublicShare = getParamValue(value, ReadableType.Boolean, "needPublicShare", true);
                        needTag = getParamValue(value, ReadableType.Boolean, "needTag", true);
                        // The request key is category; it is sent to the page under category as
                        // well.
                        categoryId = getParamValue(value, ReadableType.String, "category", "");

                        if (value.hasKey("action")) {
                            ReadableArray actionArray = value.getArray("action");
                            if (actionArray != null) {
                                action = new ArrayList<>(actionArray.size());
                                for (int i = 0; i < actionArray.size(); i++) {
                                    action.add(actionArray.getInt(i));
                                }
                            }
                        }

                    }

                    ARouter.getInstance().build("/nativeAction/AddArticle")
                            .withString("id", id)
                            .withBoolean("needPublicShare", needPublicShare)
                            .withBoolean("needTag", needTag)
                            .withString("category", categoryId)
                            .withIntegerArrayList("action", action)
                            .navigation(activity, 9999);
                }
            }.open(getCurrentActivity(), moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });

        mUriPageMappingConfig.put("NTPdfPreview", moduleMethodParam -> {
            new OpenUriPageAction() {
                @Override
                public void open(Activity activity, ReadableMap readableMap, Object callback) {
                    ArrayList<String> resultUrl = new ArrayList<>();

                    String title = "";
                    String desc = "";
                    boolean share = false;
                    String bottonConfigValue = "";

                    if (readableMap.hasKey("value")) {
                        ReadableMap value = readableMap.getMap("value");
                        if (value != null && value.hasKey("url")) {
                            // url may be a single string or an array; both end up as a list. For
                            // example, "a.pdf" gives ["a.pdf"].
                            if (value.getType("url") == ReadableType.Array) {
                                ReadableArray arrayUrl = value.getArray("url");
                                for (int i = 0; i < arrayUrl.size(); i++) {
                                    resultUrl.add(arrayUrl.getString(i));
                                }
                            } else {
                                resultUrl.add(value.getString("url"));
                            }
                        }
                        title = value == null || !value.hasKey("title") ? "" : value.getString("title");
                        desc = value == null || !value.hasKey("desc") ? "" : value.getString("desc");
                        // share is true only when the key is present and true.
                        share = value != null && value.hasKey("share") && value.getBoolean("share");
                        bottonConfigValue = value == null || !value.hasKey("bottonConfigValue") ? "" : value.getString("bottonConfigValue");
                    }

                    ARouter.getInstance().build("/nativeAction/PdfPreview")
                            .withStringArrayList("url", resultUrl)
                            .withString("title", title)
                            .withString("desc", desc)
                            .withBoolean("share", share)
                            .withString("bottonConfigValue", bottonConfigValue)
                            .navigation(activity);
                }
            }.open(getCurrentActivity(), moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });

        mUriPageMappingConfig.put("NTServerDialog", moduleMethodParam -> {
            new OpenUriPageAction() {
                @Override
                public void open(Activity activity, ReadableMap readableMap, Object callback) {
                    // Opens the controller page with no activity context. No result handler is
                    // installed, so the callback is never used.
                    ARouter.getInstance().build("/basisapp/controller")
                            .withString("key", "NTServerDialog")
                            .navigation();
                }
            }.open(getCurrentActivity(), moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });

        mUriPageMappingConfig.put("NTPosterEdit", moduleMethodParam -> {
            new OpenUriPageAction() {
                @Override
                public void open(Activity activity, ReadableMap readableMap, Object callback) {
                    // These locals are declared without initial values, so both branches below
                    // must assign every one of them. A new field must be set in both the value
                    // branch and the else branch, or the code will not compile.
                    String shopName;
                    String userPhoto;
                    String userPhone;
                    String pageTitle;
                    String userName;
                    boolean needUserInfo;
                    ArrayList<String> imageUrl = new ArrayList<>();
                    ArrayList<String> shareTextList = new ArrayList<>();
                    ArrayList<String> btnName = new ArrayList<>();
                    String qrcode;
                    int clipBgPercent;
                    boolean needOneselfHandlerShare;
                    int clipWidth;
                    int clipHeight;
                    String rightBtnName;
                    boolean needUploadImage;
                    boolean needShare;
                    int startIndex;
                    int requestLocation;
                    String headEditBg;
                    String againCreateQrcodeUrl;
                    boolean needGallerySelectImage;
                    boolean needPersonSetting;
                    String stickerConfig, pdf, pdfName, pdfDescTitle, pdfDesc, id;
                    if (readableMap.hasKey("value")) {
                        ReadableMap value = readableMap.getMap("value");
                        stickerConfig = getParamValue(value, ReadableType.String, "stickerConfig", "");
                        pdf = getParamValue(value, ReadableType.String, "pdf", "");
                        pdfName = getParamValue(value, ReadableType.String, "pdfName", "");
                        pdfDescTitle = getParamValue(value, ReadableType.String, "pdfDescTitle", "");
                        pdfDesc = getParamValue(value, ReadableType.String, "pdfDesc", "");
                        id = getParamValue(value, ReadableType.String, "id", "");
                        userName = value == null || !value.hasKey("userName") ? "" : value.getString("userName");
                        shopName = value == null || !value.hasKey("shopName") ? "" : value.getString("shopName");
                        userPhone = value == null || !value.hasKey("userPhone") ? "" : value.getString("userPhone");
                        userPhoto = value == null || !value.hasKey("userPhoto") ? "" : value.getString("userPhoto");
                        pageTitle = value == null || !value.hasKey("pageTitle") ? "" : value.getString("pageTitle");
                        needUserInfo = value != null && value.hasKey("needUserInfo") && value.getBoolean("needUserInfo");
                        if (value != null && value.hasKey("imageUrl")) {
                            ReadableArray urls = value.getArray("imageUrl");
                            int length = urls.size();
                            if (length != 0) {
                                for (int i = 0; i < length; ++i) {
                                    imageUrl.add(urls.getString(i));
                                }
                            }
                        }
                        if (value != null && value.hasKey("shareTextList")) {
                            ReadableArray urls = value.getArray("shareTextList");
                            int length = urls.size();
                            if (length != 0) {
                                for (int i = 0; i < length; ++i) {
                                    shareTextList.add(urls.getString(i));
                                }
                            }
                        }
                        if (value != null && value.hasKey("btnName")) {
                            ReadableArray urls = value.getArray("btnName");
                            int length = urls.size();
                            if (length != 0) {
                                for (int i = 0; i < length; ++i) {
                                    btnName.add(urls.getString(i));
                                }
                            }
                        }
                        qrcode = value == null || !value.hasKey("qrcode") ? "" : value.getString("qrcode");
                        clipBgPercent = value == null || !value.hasKey("clipBgPercent") ? 0 : value.getInt("clipBgPercent");
                        needOneselfHandlerShare = value != null && value.hasKey("needOneselfHandlerShare") && value.getBoolean("needOneselfHandlerShare");
                        // headEditBg and rightBtnName have non-empty defaults that match the else
                        // branch.
                        headEditBg = value == null || !value.hasKey("headEditBg") ? "#FFFFFF" : value.getString("headEditBg");
                        againCreateQrcodeUrl = value == null || !value.hasKey("againCreateQrcodeUrl") ? "" : value.getString("againCreateQrcodeUrl");
                        needGallerySelectImage = value != null && value.hasKey("needGallerySelectImage") && value.getBoolean("needGallerySelectImage");
                        clipWidth = value == null || !value.hasKey("clipWidth") ? 0 : value.getInt("clipWidth");
                        clipHeight = value == null || !value.hasKey("clipHeight") ? 0 : value.getInt("clipHeight");
                        rightBtnName = value == null || !value.hasKey("rightBtnName") ? "分享" : value.getString("rightBtnName");
                        needUploadImage = value != null && value.hasKey("needUploadImage") && value.getBoolean("needUploadImage");
                        // needShare defaults to true, unlike the other flags; only an explicit
                        // false turns it off.
                        needShare = value == null || !value.hasKey("needShare") || value.getBoolean("needShare");
                        startIndex = value == null || !value.hasKey("startIndex") ? 0 : value.getInt("startIndex");
                        requestLocation = value == null || !value.hasKey("requestLocation") ? 0 : value.getInt("requestLocation");
                        needPersonSetting = value != null && value.hasKey("needPersonSetting") && value.getBoolean("needPersonSetting");
                    } else {
                        stickerConfig = "";
                        pdf = "";
                        pdfName = "";
                        pdfDescTitle = "";
                        pdfDesc = "";
                        id = "";
                        userName = "";
                        shopName = "";
                        userPhone = "";
                        userPhoto = "";
                        pageTitle = "";
                        needUserInfo = false;
                        qrcode = "";
                        clipBgPercent = 0;
                        needOneselfHandlerShare = false;
                        headEditBg = "#FFFFFF";
                        againCreateQrcodeUrl = "";
                        needGallerySelectImage = false;
                        clipWidth = 0;
                        clipHeight = 0;
                        rightBtnName = "分享";
                        needUploadImage = false;
                        needShare = true;
                        startIndex = 0;
                        requestLocation = 0;
                        needPersonSetting = false;
                    }

                    // The handler is installed after parsing but before navigation. The file path
                    // comes back under value.
                    mCustomActivityResult = new CustomActivityResult() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            if (resultCode == Activity.RESULT_OK) {
                                String filePath = data.getStringExtra("filePath");

                                WritableMap writableMap = Arguments.createMap();
                                writableMap.putString("value", filePath);
                                successCallback(callback, writableMap);
                            } else if (resultCode == Activity.RESULT_CANCELED) {
                                WritableMap writableMap = Arguments.createMap();
                                writableMap.putString("message", "取消操作");
                                errorCallback(callback, writableMap);
                            }
                        }
                    };
                    ARouter.getInstance().build("/nativeAction/PosterEdit")
                            .withString("userName", userName)
                            .withString("shopName", shopName)
                            .withString("userPhone", userPhone)
                            .withString("userPhoto", userPhoto)
                            .withString("pageTitle", pageTitle)
                            .withBoolean("needUserInfo", needUserInfo)
                            .withStringArrayList("imageUrl", imageUrl)
                            .withStringArrayList("shareTextList", shareTextList)
                            .withStringArrayList("btnName", btnName)
                            .withString("qrcode", qrcode)
                            .withInt("clipBgPercent", clipBgPercent)
                            .withBoolean("needOneselfHandlerShare", needOneselfHandlerShare)
                            .withString("headEditBg", headEditBg)
                            .withString("againCreateQrcodeUrl", againCreateQrcodeUrl)
                            .withBoolean("needGallerySelectImage", needGallerySelectImage)
                            .withInt("clipWidth", clipWidth)
                            .withInt("clipHeight", clipHeight)
                            .withString("rightBtnName", rightBtnName)
                            .withBoolean("needUploadImage", needUploadImage)
                            .withBoolean("needShare", needShare)
                            .withInt("startIndex", startIndex)
                            .withInt("requestLocation", requestLocation)
                            .withString("stickerConfig", stickerConfig)
                            .withBoolean("needPersonSetting", needPersonSetting)
                            .withString("pdf", pdf)
                            .withString("pdfName", pdfName)
                            .withString("pdfDescTitle", pdfDescTitle)
                            .withString("pdfDesc", pdfDesc)
                            .withString("id", id)
                            .navigation(activity, 9996);
                }
            }.open(getCurrentActivity(), moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });

        mUriPageMappingConfig.put("NTSelectPhone", moduleMethodParam -> {
            new OpenUriPageAction() {
                @Override
                public void open(Activity activity, ReadableMap readableMap, Object callback) {
                    mCustomActivityResult = new CustomActivityResult() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            if (resultCode == Activity.RESULT_OK) {
                                String phone = data.getStringExtra("phone");
                                String name = data.getStringExtra("name");

                                WritableMap writableMap = Arguments.createMap();
                                writableMap.putString("value", phone);
                                writableMap.putString("name", name);
                                successCallback(callback, writableMap);
                            } else if (resultCode == Activity.RESULT_CANCELED) {
                                WritableMap writableMap = Arguments.createMap();
                                writableMap.putString("message", "取消操作");
                                errorCallback(callback, writableMap);
                            }
                        }
                    };

                    // The selected phone is returned under value and the contact name under name.
                    ARouter.getInstance().build("/nativeAction/SelectPhone")
                            .navigation(activity, 9998);
                }
            }.open(getCurrentActivity(), moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });

        mUriPageMappingConfig.put("NTSignature", moduleMethodParam -> {
            new OpenUriPageAction() {
                @Override
                public void open(Activity activity, ReadableMap readableMap, Object callback) {
                    // 是否需要后台服务器上传
                    boolean needUploadImage = true;
                    // needUploadImage defaults to true; only an explicit false in value turns it
                    // off.
                    if (readableMap.hasKey("value")) {
                        ReadableMap value = readableMap.getMap("value");

                        if (value != null && value.hasKey("needUploadImage")) {
                            needUploadImage = value.getBoolean("needUploadImage");
                        }
                    }

                    mCustomActivityResult = new CustomActivityResult() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            if (resultCode == Activity.RESULT_OK) {
                                String filePath = data.getStringExtra("filePath");

                                WritableMap writableMap = Arguments.createMap();
                                writableMap.putString("value", filePath);
                                successCallback(callback, writableMap);
                            } else if (resultCode == Activity.RESULT_CANCELED) {
                                WritableMap writableMap = Arguments.createMap();
                                writableMap.putString("message", "取消操作");
                                errorCallback(callback, writableMap);
                            }
                        }
                    };

                    ARouter.getInstance().build("/nativeAction/Signature")
                            .withBoolean("needUploadImage", needUploadImage)
                            .navigation(activity, 9998);
                }
            }.open(getCurrentActivity(), moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });

        mUriPageMappingConfig.put("NTPreviewImage", moduleMethodParam -> {
            new OpenUriPageAction() {
                @Override
                public void open(Activity activity, ReadableMap readableMap, Object callback) {
                    List<String> urls = new ArrayList<>(5);
                    int startIndex = 0;

                    if (readableMap.hasKey("value")) {
                        ReadableMap value = readableMap.getMap("value");
                        if (value != null) {
                            if (value.hasKey("urls")) {
                                ReadableArray urlsArray = value.getArray("urls");
                                if (urlsArray != null) {
                                    for (int i = 0; i < urlsArray.size(); i++) {
                                        urls.add(urlsArray.getString(i));
                                    }
                                }
                            }
                            startIndex = value.hasKey("startIndex") ? value.getInt("startIndex") : 0;
                        }
                    }

                    try {
                        // The empty check must come before clamping: with no urls, size() - 1 is
                        // -1 and would become the index.
                        if (urls.size() == 0) {
                            UIUtils.showToastShort("预览图片为空");
                            return;
                        }

                        // The index is clamped into the list. For example, with 3 urls, startIndex
                        // 5 becomes 2 and startIndex -1 becomes 0.
                        if (startIndex < 0) {
                            startIndex = 0;
                        } else if (startIndex > urls.size() - 1) {
                            startIndex = urls.size() - 1;
                        }

                        ImagePreview.getInstance()
                                .setContext(activity)
                                .setImageList(urls)
                                .setEnableClickClose(false)
                                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                .setIndex(startIndex)
                                .start();
                    } catch (Exception e) {
                        // Any exception while building or starting the preview only shows a toast.
                        // This page never uses the callback.
                        UIUtils.showToastShort("请重新点击图片预览");
                    }
                }
            }.open(getCurrentActivity(), moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });

        mUriPageMappingConfig.put("NTAuntSharePopup", moduleMethodParam -> {
            new OpenUriPageAction() {
                @Override
                public void open(Activity activity, ReadableMap readableMap, Object callback) {
                    String id = "";

                    if (readableMap.hasKey("value")) {
                        ReadableMap value = readableMap.getMap("value");
                        if (value != null) {
                            id = value.hasKey("id") ? value.getString("id") : "";
                        }
                    }

                    Map param = new HashMap(1);
                    param.put("id", id);

                    // If the service is absent nothing opens. This action never uses the callback.
                    NativeActionService service = (NativeActionService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.NATIVE_ACTION);
                    if (service != null) {
                        service.openAction(NativeActionTypeEnum.AUNT_SHARE_POPUP, activity, param, null);
                    }
                }
            }.open(getCurrentActivity(), moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });

        // 打开阿姨详情页面
        mUriPageMappingConfig.put("NTAuntDetail", moduleMethodParam -> {
            new OpenUriPageAction() {
                @Override
                public void open(Activity activity, ReadableMap readableMap, Object callback) {
                    HashMap<String, Object> pageParam = new HashMap<>();
                    String auntId = "";
                    int dataSource = 1;

                    if (readableMap.hasKey("value")) {
                        ReadableMap valueReadableMap = readableMap.getMap("value");
                        if (valueReadableMap != null) {
                            auntId = valueReadableMap.hasKey("auntId") ? valueReadableMap.getString("auntId") : "";
                            dataSource = valueReadableMap.hasKey("dataSource") ? valueReadableMap.getInt("dataSource") : 1;
                            if (valueReadableMap.hasKey("bizParam")) {
                                ReadableMap bizParamMap = valueReadableMap.getMap("bizParam");
                                if (bizParamMap != null) {
                                    // A bizParam map replaces pageParam as a whole rather than
                                    // merging into it.
                                    pageParam = bizParamMap.toHashMap();
                                }
                            }
                        }
                    }

                    // An empty auntId returns without opening a page and without calling back.
                    if (TextUtils.isEmpty(auntId)) {
                        return;
                    }

                    //回调
                    mCustomActivityResult = new CustomActivityResult() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // Any result code for request 1010 is reported as success, including a
                            // back press. With no Intent the payload is an empty string.
                            if (requestCode == 1010) {
                                String responseData = "";
                                if (data != null) {
                                    responseData = data.getStringExtra("requestParam");
                                }
                                successCallback(callback, responseData);
                            }
                        }
                    };

                    ARouter.getInstance()
                            .build("/jzj/AuntDetail")
                            .withString("auntId", auntId)
                            .withInt("dataSource", dataSource)
                            .withObject("pageParam", pageParam)
                            .navigation(activity, 1010);
                }
            }.open(getCurrentActivity(), moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });

        //打开选择阿姨的页面
        mUriPageMappingConfig.put("NTAuntChoose", moduleMethodParam -> {
            new OpenUriPageAction() {
                @Override
                public void open(Activity activity, ReadableMap readableMap, Object callback) {
                    int mode = 2;
                    boolean showAddNewBtn = false, showBottomButton = false;
                    String title = "选择家政员";
                    String filterParam = "";
                    String filterParamInfo = "";
                    String fixedFilterParamInfo = "";
                    String requestPageRoute = "";
                    ArrayList checkFields = null;
                    ArrayList selectedAuntIds = null;
                    ArrayList showFilterField = null;
                    ArrayList filterAuntIds = null;
                    int selectedMaxCount = 0;
                    boolean showChooseIcon = false;
                    boolean showMobile = false;
                    boolean showIdcard = false;

                    String dataSource = "";
                    boolean needCloseMatchResultBtn = false;
                    if (readableMap.hasKey("value")) {
                        ReadableMap value = readableMap.getMap("value");
                        if (value != null) {
                            mode = value.hasKey("mode") ? value.getInt("mode") : 2;
                            title = value.hasKey("title") ? value.getString("title") : "选择家政员";
                            showBottomButton = value.hasKey("showBottomButton") ? value.getBoolean("showBottomButton") : false;
                            showAddNewBtn = value.hasKey("showAddNewBtn") ? value.getBoolean("showAddNewBtn") : false;
                            filterParam = value.hasKey("filterParam") ? value.getString("filterParam") : "";
                            filterParamInfo = value.hasKey("filterParamInfo") ? value.getString("filterParamInfo") : "";
                            fixedFilterParamInfo = value.hasKey("fixedFilterParamInfo") ? value.getString("fixedFilterParamInfo") : "";
                            needCloseMatchResultBtn = value.hasKey("needCloseMatchResultBtn") ? value.getBoolean("needCloseMatchResultBtn") : false;
                            requestPageRoute = value.hasKey("requestPageRoute") ? value.getString("requestPageRoute") : "";
                            // The array keys are converted with toArrayList. An absent key leaves
                            // the field null, and null is what gets passed to the page.
                            checkFields = value.hasKey("checkFields") ? value.getArray("checkFields").toArrayList() : null;
                            showFilterField = value.hasKey("showFilterField") ? value.getArray("showFilterField").toArrayList() : null;
                            selectedAuntIds = value.hasKey("selectedAuntIds") ? value.getArray("selectedAuntIds").toArrayList() : null;
                            filterAuntIds = value.hasKey("filterAuntIds") ? value.getArray("filterAuntIds").toArrayList() : null;
                            selectedMaxCount = value.hasKey("selectedMaxCount") ? value.getInt("selectedMaxCount") : 0;
                            showChooseIcon = value.hasKey("showChooseIcon") ? value.getBoolean("showChooseIcon") : false;
                            showMobile = value.hasKey("showMobile") ? value.getBoolean("showMobile") : false;
                            showIdcard = value.hasKey("showIdcard") ? value.getBoolean("showIdcard") : false;
                            dataSource = value.hasKey("dataSource") ? value.getString("dataSource") : "";
                        }
                    }
                    // dataType is 1 when dataSource is non-empty, otherwise 0. For example, any
                    // non-empty dataSource gives 1 and "" gives 0.
                    int dataType = 0;
                    if (!TextUtils.isEmpty(dataSource)) {
                        dataType = 1;
                    }
                    //回调
                    mCustomActivityResult = new CustomActivityResult() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            if (requestCode == 1010) {
                                String responseData = "";
                                if (data != null) {
                                    responseData = data.getStringExtra("AuntList");
                                }
                                successCallback(callback, responseData);
                            }
                        }
                    };
                    boolean finalShowBottomButton = showBottomButton;
                    boolean finalShowAddNewBtn = showAddNewBtn;
                    boolean finalShowChooseIcon = showChooseIcon;

                    String finalTitle = title;
                    String finalFilterParam = filterParam;
                    String finalFilterParamInfo = filterParamInfo;
                    String finalFixedFilterParamInfo = fixedFilterParamInfo;
                    ArrayList finalCheckFields = checkFields;
                    ArrayList finalShowFilterField = showFilterField;
                    ArrayList finalSelectedAuntIds = selectedAuntIds;
                    ArrayList finalFilterAuntIds = filterAuntIds;
                    int finalSelectedMaxCount = selectedMaxCount;
                    boolean finalShowMobile = showMobile;
                    String finalDataSource = dataSource;
                    int finalMode = mode;
                    int finalDataType = dataType;

                    boolean finalShowIdcard = showIdcard;
                    ARouter.getInstance()
                            .build("/jzj/AuntChoose")
                            .withInt("mode", finalMode)
                            .withBoolean("showAddAuntBtn", finalShowAddNewBtn)
                            .withBoolean("showBottomBtn", finalShowBottomButton)
                            .withString("title", finalTitle)
                            .withString("filterParam", finalFilterParam)
                            .withString("filterParamInfo", finalFilterParamInfo)
                            .withString("fixedFilterParamInfo", finalFixedFilterParamInfo)
                            .withBoolean("needCloseMatchResultBtn", needCloseMatchResultBtn)
                            .withString("requestPageRoute", requestPageRoute)
                            .withString("checkFields", requestPageRoute)
                            .withStringArrayList("checkFields", finalCheckFields)
                            .withStringArrayList("selectedAuntIds", finalSelectedAuntIds)
                            .withStringArrayList("showFilterField", finalShowFilterField)
                            .withStringArrayList("filterAuntIds", finalFilterAuntIds)
                            .withInt("selectedMaxCount", finalSelectedMaxCount)
                            .withBoolean("showChooseIcon", finalShowChooseIcon)
                            .withBoolean("showMobile", finalShowMobile)
                            .withInt("dataType", finalDataType)
                            .withString("dataSource", finalDataSource)
                            .withBoolean("showIdcard", finalShowIdcard)
                            .navigation(activity, 1010);
                }
            }.open(getCurrentActivity(), moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });

        //打开编辑/添加阿姨页面
        mUriPageMappingConfig.put("NTAuntEdit", moduleMethodParam -> {
            new OpenUriPageAction() {
                @Override
                public void open(Activity activity, ReadableMap readableMap, Object callback) {
                    String auntId = "";
                    String source = "";
                    String name = "";
                    String phone = "";
                    String otherParam = "";
                    String identityFormInitValue = "";
                    String jobFormInitValue = "";
                    int operationType = 0;

                    if (readableMap.hasKey("value")) {
                        ReadableMap valueReadableMap = readableMap.getMap("value");
                        if (valueReadableMap != null) {
                            auntId = valueReadableMap.hasKey("id") ? valueReadableMap.getString("id") : "";
                            source = valueReadableMap.hasKey("source") ? valueReadableMap.getString("source") : "";
                            name = valueReadableMap.hasKey("name") ? valueReadableMap.getString("name") : "";
                            phone = valueReadableMap.hasKey("phone") ? valueReadableMap.getString("phone") : "";
                            otherParam = valueReadableMap.hasKey("otherParam") ? valueReadableMap.getString("otherParam") : "";
                            identityFormInitValue = valueReadableMap.hasKey("identityFormInitValue") ? valueReadableMap.getString("identityFormInitValue") : "";
                            jobFormInitValue = valueReadableMap.hasKey("jobFormInitValue") ? valueReadableMap.getString("jobFormInitValue") : "";
                            operationType = valueReadableMap.hasKey("type") ? valueReadableMap.getInt("type") : 0;
                        }
                    }

                    mCustomActivityResult = new CustomActivityResult() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // Success is reported with an empty string for any result code on
                            // 1010; nothing is read from the Intent.
                            if (requestCode == 1010) { //编辑/添加阿姨页面
                                String responseData = "";
                                successCallback(callback, responseData);
                            }
                        }
                    };

                    ARouter.getInstance()
                            .build("/jzj/AuntEdit")
                            .withString("auntId", auntId)
                            .withString("source", source)
                            .withString("name", name)
                            .withString("phone", phone)
                            .withString("otherParam", otherParam)
                            .withString("identityFormInitValue", identityFormInitValue)
                            .withString("jobFormInitValue", jobFormInitValue)
                            .withInt("operationType", operationType)
                            .navigation(activity, 1010);
                }
            }.open(getCurrentActivity(), moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });

        mUriPageMappingConfig.put("NTSelectData", moduleMethodParam -> {
            new OpenUriPageAction() {
                @Override
                public void open(Activity activity, ReadableMap readableMap, Object callback) {
                    int dataType = 0;
                    String title = "";
                    String selectValue = "";

                    if (readableMap.hasKey("value")) {
                        ReadableMap value = readableMap.getMap("value");
                        if (value != null) {
                            dataType = value.hasKey("type") ? value.getInt("type") : 0;
                            title = value.hasKey("title") ? value.getString("title") : "";
                            selectValue = value.hasKey("selectValue") ? value.getString("selectValue") : "";
                        }
                    }

                    //回调
                    mCustomActivityResult = new CustomActivityResult() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // Only RESULT_OK on 1010 is handled. Just the name field of the
                            // dataItem JSON is returned, and an empty extra gives no callback.
                            if (resultCode == Activity.RESULT_OK && requestCode == 1010) {
                                String value = data.getStringExtra("dataItem");

                                if (!TextUtils.isEmpty(value)) {
                                    JSONObject jsonObject = JSON.parseObject(value);
                                    String name = jsonObject.getString("name");

                                    successCallback(callback, name);
                                }
                            }
                        }
                    };

                    ARouter.getInstance()
                            .build("/nativeAction/IndexModeSelectData")
                            .withInt("dataType", dataType)
                            .withString("pageTitle", title)
                            .withString("selectValue", selectValue)
                            .navigation(activity, 1010);
                }
            }.open(getCurrentActivity(), moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });

        // 搜索阿姨页面
        mUriPageMappingConfig.put("NTAuntSearch", moduleMethodParam -> {
            new OpenUriPageAction() {
                @Override
                public void open(Activity activity, ReadableMap readableMap, Object callback) {
                    String keyword = "";

                    if (readableMap.hasKey("value")) {
                        ReadableMap valueReadableMap = readableMap.getMap("value");
                        if (valueReadableMap != null) {
                            keyword = valueReadableMap.hasKey("keyword") ? valueReadableMap.getString("keyword") : "";
                        }
                    }

                    ARouter.getInstance()
                            .build("/jzj/JZJPubSearch")
                            .withString("keyword", keyword)
                            .navigation(activity);
                }
            }.open(getCurrentActivity(), moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });

        // 打开服务线索列表页面
        mUriPageMappingConfig.put("NTClueList", moduleMethodParam -> {
            new OpenUriPageAction() {
                @Override
                public void open(Activity activity, ReadableMap readableMap, Object callback) {
                    String businessAllianceInfo = "";

                    if (readableMap.hasKey("value")) {
                        ReadableMap valueReadableMap = readableMap.getMap("value");
                        if (valueReadableMap != null) {
                            // businessAllianceInfo is passed to the list page under the extra name
                            // value.
                            businessAllianceInfo = valueReadableMap.hasKey("businessAllianceInfo") ? valueReadableMap.getString("businessAllianceInfo") : "";
                        }
                    }

                    ARouter.getInstance()
                            .build("/jzj/ClientClueList")
                            .withString("value", businessAllianceInfo)
                            .navigation(activity);
                }
            }.open(getCurrentActivity(), moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });

        // 课程宣传页视频播放
        mUriPageMappingConfig.put("NTPublicityVideoPreview", moduleMethodParam -> {
            new OpenUriPageAction() {
                @Override
                public void open(Activity activity, ReadableMap readableMap, Object callback) {
                    // Without value nothing opens and the callback is not called.
                    if (readableMap.hasKey("value")) {
                        ReadableMap value = readableMap.getMap("value");

                        String url = getParamValue(value, ReadableType.String, "url", "");
                        // An empty url is reported through the callback, and no page opens.
                        if (TextUtils.isEmpty(url)) {
                            errorCallback(callback, "error", "视频地址不能为空");

                            return;
                        }

                        String data = getParamValue(value, ReadableType.String, "data", "");
                        String hint = getParamValue(value, ReadableType.String, "hint", "");

                        ARouter.getInstance().build("/nativeAction/VideoPreview")
                                .withString("url", url)
                                .withString("data", data)
                                .withString("hint", hint)
                                .navigation(activity);
                    }
                }
            }.open(getCurrentActivity(), moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });

        // 海报视频播放,视频真实地址还未获取的情况下不能播放
        mUriPageMappingConfig.put("NTPosterVideoPreview", moduleMethodParam -> {
            new OpenUriPageAction() {
                @Override
                public void open(Activity activity, ReadableMap readableMap, Object callback) {
                    if (readableMap.hasKey("value")) {
                        ReadableMap value = readableMap.getMap("value");

                        String url = getParamValue(value, ReadableType.String, "url", "");
                        if (TextUtils.isEmpty(url)) {
                            errorCallback(callback, "error", "视频地址不能为空");

                            return;
                        }

                        String data = getParamValue(value, ReadableType.String, "data", "");

                        ARouter.getInstance().build("/nativeAction/PosterVideoPreview")
                                .withString("url", url)
                                .withString("data", data)
                                .navigation(activity);
                    }
                }
            }.open(getCurrentActivity(), moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });

        // 选择文件
        mUriPageMappingConfig.put("NTSelectFile", moduleMethodParam -> {
            new OpenUriPageAction() {
                @Override
                public void open(Activity activity, ReadableMap readableMap, Object callback) {
                    mCustomActivityResult = new CustomActivityResult() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            if (resultCode == Activity.RESULT_OK) {
                                String data_ = data.getStringExtra("data");

                                WritableMap writableMap = Arguments.createMap();
                                writableMap.putString("data", data_);
                                successCallback(callback, writableMap);
                            } else if (resultCode == Activity.RESULT_CANCELED) {
                                WritableMap writableMap = Arguments.createMap();
                                writableMap.putString("message", "取消操作");
                                errorCallback(callback, writableMap);
                            }
                        }
                    };

                    // The result handler is already installed before the type check. An empty type
                    // still replaces the previous handler, then reports an error without opening a
                    // page.
                    ReadableMap value = readableMap.getMap("value");

                    String type = getParamValue(value, ReadableType.String, "type", "");
                    boolean upload = getParamValue(value, ReadableType.Boolean, "upload", false);

                    if (TextUtils.isEmpty(type)) {
                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putString("message", "选择文件类型为空");
                        errorCallback(callback, writableMap);

                        return;
                    }

                    ARouter.getInstance()
                            .build("/nativeAction/SelectFile")
                            .withString("type", type)
                            .withBoolean("upload", upload)
                            .navigation(activity, 9999);
                }
            }.open(getCurrentActivity(), moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });

        mUriPageMappingConfig.put("NTVideoInterview", moduleMethodParam -> {
            new OpenUriPageAction() {
                @Override
                public void open(Activity activity, ReadableMap readableMap, Object callback) {
                    ReadableMap value = readableMap.getMap("value");
                    if (value == null) {
                        return;
                    }

                    String roomId = getParamValue(value, ReadableType.String, "roomId", "");
                    String trtcId = getParamValue(value, ReadableType.String, "trtcId", "");
                    // Both roomId and trtcId are required. If either is empty the method returns
                    // silently, without a callback.
                    if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(trtcId)) {
                        return;
                    }

                    String userId = getParamValue(value, ReadableType.String, "userId", "");
                    String shopName = getParamValue(value, ReadableType.String, "shopName", "");
                    String shareParam = getParamValue(value, ReadableType.String, "shareParam", "");
                    // Navigates without an activity context and installs no result handler.
                    ARouter.getInstance().build("/videoInterview/VideoCalling")
                            .withString("roomId", roomId)
                            .withString("userId", userId)
                            .withString("trtcId", trtcId)
                            .withString("shopName", shopName)
                            .withString("shareParam", shareParam)
                            .navigation();
                }
            }.open(getCurrentActivity(), moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });

        mUriPageMappingConfig.put("NTPrintDeviceManage", moduleMethodParam -> {
            new OpenUriPageAction() {
                @Override
                public void open(Activity activity, ReadableMap readableMap, Object callback) {
                    ARouter.getInstance().build("/print/PrintDeviceManage").navigation(activity);
                }
            }.open(getCurrentActivity(), moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });

        mUriPageMappingConfig.put("NTPrintPreview", moduleMethodParam -> {
            new OpenUriPageAction() {
                @Override
                public void open(Activity activity, ReadableMap readableMap, Object callback) {
                    ReadableMap value = readableMap.getMap("value");
                    String imageUrl = getParamValue(value, ReadableType.String, "imageUrl", "");
                    // An empty imageUrl is reported through the callback, and no page opens.
                    if (TextUtils.isEmpty(imageUrl)) {
                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putString("message", "打印照片不能为空");
                        errorCallback(callback, writableMap);

                        return;
                    }

                    ARouter.getInstance().build("/print/PrintPreview")
                            .withString("imageUrl", imageUrl)
                            .navigation(activity);
                }
            }.open(getCurrentActivity(), moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });

        mUriPageMappingConfig.put("NTChooseWechatGroup", moduleMethodParam -> {
            new OpenUriPageAction() {
                @Override
                public void open(Activity activity, ReadableMap readableMap, Object callback) {
                    mCustomActivityResult = new CustomActivityResult() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // Only RESULT_OK for 10001 calls back; a cancelled choice produces no
                            // callback.
                            if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
                                String wechatGroup = data.getStringExtra("wechatGroup");

                                WritableMap writableMap = Arguments.createMap();
                                writableMap.putString("data", wechatGroup);

                                successCallback(callback, writableMap);
                            }
                        }
                    };
                    ARouter.getInstance().build("/autoSendWechat/ChooseWechatGroup").navigation(activity, 10001);
                }
            }.open(getCurrentActivity(), moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });

        mUriPageMappingConfig.put("NTAutoSendOrder", moduleMethodParam -> {
            new OpenUriPageAction() {
                @Override
                public void open(Activity activity, ReadableMap readableMap, Object callback) {
                    ReadableMap value = readableMap.getMap("value");

                    String wechatGroupListJson = getParamValue(value, ReadableType.String, "wechatGroupListJson", "");
                    // sendSize defaults to 0 when absent.
                    int sendSize = getParamValue(value, ReadableType.Number, "sendSize", 0);
                    String shareContentDataJson = getParamValue(value, ReadableType.String, "shareContentDataJson", "");
                    String saveParamJson = getParamValue(value, ReadableType.String, "saveParamJson", "");

                    AutoSendToWechatService service = (AutoSendToWechatService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.NATIVE_ACTION_AUTO_SEND_TO_WECHAT);
                    // Without the service nothing is sent and the callback is never invoked.
                    if (service == null) {
                        return;
                    }

                    // The service opens its own pages. This setter lets it install its handler as
                    // mCustomActivityResult so those results reach it instead of an earlier page's
                    // handler.
                    service.autoSendOrder(wechatGroupListJson, sendSize, shareContentDataJson, saveParamJson, activity, new ICustomActivityResultHandle() {
                        @Override
                        public void setCustomActivityResult(CustomActivityResult _customActivityResult) {
                            mCustomActivityResult = _customActivityResult;
                        }
                    });
                }
            }.open(getCurrentActivity(), moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });
    }

    public void openLink(ReadableMap quest, Object callback) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // remoteName is also used in the success message and as the web view title.
        String remoteName = quest.getString("remoteName");
        boolean canOpenExitBtn = false;
        if (quest.hasKey("openExitBtn")) {
            canOpenExitBtn = quest.getBoolean("openExitBtn");
        }

        Map headerParams = new HashMap(0);
        if (quest.hasKey("headerParam")) {
            ReadableArray headerParamArrays = quest.getArray("headerParam");
            if (headerParamArrays.size() != 0) {
                for (int i = 0; i < headerParamArrays.size(); i++) {
                    ReadableMap map = headerParamArrays.getMap(i);
                    // headerParam entries missing key or value are skipped. A repeated key keeps
                    // the last value.
                    if (map.hasKey("key") && map.hasKey("value")) {
                        // 拼接请求头部参数
                        headerParams.put(map.getString("key"), map.getString("value"));
                    }
                }
            }

        }

        // The module holds a single mCustomActivityResult, so opening any page replaces the
        // handler of the page opened before it. Only the most recent page's result reaches JS. The
        // handler is set before navigation so it is already in place when the result comes back.
        mCustomActivityResult = new CustomActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Fires for request 1005 whatever the result code, and only when JS passed a
                // callback.
                if (callback != null && requestCode == ArenaBaseConstant.FINISH_FOR_RESULT) {
                    successCallback(callback, "打开页面" + remoteName + "成功");
                }
            }
        };

        ARouter.getInstance().build("/h5/webView")
                .withBoolean("isRemoteUrl", true)
                .withString("intentUri", quest.getString("remoteUrl"))
                .withString("intentName", remoteName)
                .withBoolean("mOpenExistBtn", canOpenExitBtn)
                .withObject("headerParam", headerParams)
                .navigation(activity, ArenaBaseConstant.FINISH_FOR_RESULT);
    }

    /**
     * Routing order: rn type first, then the NT prefix to native pages, then RN_Debug, then URL
     * schemes. An empty key returns without any callback.
     */
    public void openUri(ReadableMap quest, Object callback) {
        // 打开页面的key
        String key = quest.getString("key");
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // rn:RN页面 其他或不传:自动识别
        String type = quest.hasKey("type") ? quest.getString("type") : "";
        // moduleName:这个功能的模块唯一标识
        String moduleName = quest.hasKey("moduleName") ? quest.getString("moduleName") : "";

        // The rn type is checked before the key prefixes, so an NT key sent with type rn goes to
        // the RN service, not the native table. moduleName is used only on this path.
        if ("rn".equals(type)) {
            RNService service = (RNService) (ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN));
            if (service != null) {
                service.requestOpenPage(key, null, null, moduleName);
            }
            return;
        }

        org.json.JSONObject jsonObject;
        Activity activity = getCurrentActivity();
        //原生页面
        if (key.startsWith("NT")) {
            openNative(activity, quest, callback);
            return;
        } else if (key.startsWith("RN_Debug")) {
            // replace removes every occurrence of the marker, e.g. RN_DebugSwitchEnv becomes
            // SwitchEnv.
            openRnDebug(key.replace("RN_Debug", ""));
            return;
        }

        try {
            jsonObject = convertData(org.json.JSONObject.class, quest);
            if (jsonObject == null) {
                return;
            }
            try {
                // The key is read again from the converted JSON and is used as the target URL.
                String url = jsonObject.getString("key");
                String title = jsonObject.has("title") ? jsonObject.getString("title") : "";
                // A missing value gives an empty map, and a null result from the conversion is
                // replaced by an empty map just below.
                Map value = jsonObject.has("value") ? convertData(Map.class, jsonObject.getJSONObject("value")) : new HashMap(0);
                if (value == null) {
                    value = new HashMap(1);
                }
                // value is reassigned above, so the Runnables capture this effectively final copy
                // instead.
                Map finalValue = value;
                String finalTitle = title;
                Map finalHeaderParam = new HashMap(0);

                if (url.startsWith("package:")) {
                    AppUtils.openAppByPackage(activity, url.replace("package:", ""));
                } else if (url.startsWith("https://") || url.startsWith("http://")) {
                    // Navigation is posted to the main thread. activity was read before posting
                    // and may be null.
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ARouter.getInstance().build("/h5/webView")
                                    .withBoolean("isRemoteUrl", true)
                                    .withString("intentName", finalTitle)
                                    .withString("intentUri", url)
                                    .withBoolean("mOpenExistBtn", false)
                                    .withBoolean("iswholewebview", true)
                                    .withObject("param", finalValue)
                                    .withObject("headerParam", finalHeaderParam)
                                    .navigation(activity, ArenaBaseConstant.FINISH_FOR_RESULT);
                        }
                    });
                } else if (url.startsWith("rn://")) {
                    // The RN service is looked up on the main thread when the Runnable runs; if it
                    // is absent nothing opens.
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            RNService service = (RNService) (ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN));
                            if (service != null) {
                                service.requestOpenPage(url);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here also keeps jsonObject definitely assigned for the analytics block
            // below; without this return the later use of jsonObject would not compile.
            return;
        }

        //获取不到moduleName对功能没有影响
        try {
            // Reached only for keys that are not rn-typed, not NT and not RN_Debug, and only when
            // the request converted to JSON. It still runs when the inner block threw or the key
            // matched no scheme. Any failure here is ignored, so analytics never affects
            // navigation.
            HashMap<String, String> eventValueMap = new HashMap<>();
            eventValueMap.put("moduleName", jsonObject.getString("key"));
            UMUtil.onEvent(activity, "moduleShow", eventValueMap);
        } catch (Exception e) {

        }
    }

    //原生页面跳转
    private void openNative(Activity activity, ReadableMap quest, Object callback) {
        // A null activity or an empty key returns without calling back. An NT key with no entry in
        // the table reports an error through the callback.
        if (activity == null) {
            return;
        }
        String key = quest.getString("key");
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (mUriPageMappingConfig.containsKey(key)) {
            Function<ModuleMethodParam, Void> f = mUriPageMappingConfig.get(key);
            f.apply(new ModuleMethodParam(quest, callback));
        } else {
            errorCallback(callback, "error", "没有对应的页面路由信息");
        }
    }

    /**
     * Types other than AppHotUpdate and SwitchEnv are ignored.
     */
    private void openRnDebug(String type) {
        switch (type) {
            case "AppHotUpdate":
                // 热更新
                MessageManager.showProgressDialog("更新微应用中...");
                RNService service = (RNService) (ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN));
                if (service != null) {
                    // The progress dialog is closed only when the service's action calls back.
                    service.doAction(RNActionTypeEnum.UPDATE_BUNDLE_AND_TTF, getCurrentActivity(), null, object -> {
                        MessageManager.closeProgressDialog();
                        MessageManager.showDialog(0, "提示", "更新微应用成功，请重新打开！", new MyRunnable() {
                            @Override
                            public void run() {
                                // Ends the process after the user confirms, as the dialog asks the
                                // user to reopen the app.
                                System.exit(0);
                            }
                        });
                    });
                }
                break;
            case "SwitchEnv":
                // 切换环境
                ARouter.getInstance().build("/baseApp/debugEnvSwitch").navigation();
                break;
        }
    }
}
