package com.bm001.arena.ui.controller.rn;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.BmApplicationLike;
import com.bm001.arena.R;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.base.PictureSelectorConfig;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.map.bean.ResponseBeanGetLocation;
import com.bm001.arena.map.gd_map.ToastUtils;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.sharemsg.UMShareContext;
import com.bm001.arena.ui.activity.picture.DayPictureActivity;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.ui.controller.bean.UiShareInfo;
import com.bm001.arena.ui.controller.callback.OpenUriCallback;
import com.bm001.arena.ui.dialog.FollowDialog;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.DensityUtils;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.util.ZMUtil;
import com.bm001.arena.widget.camera.IconButton;
import com.bm001.corelibs.utils.ActivityManager;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class BMExtraModule extends ReactContextBaseJavaModule {

    public static final String LOCAL_JS_DATA = "localJSdata";
    public static final int FINISH_FOR_RESULT = 1005;
    public static final int PHOTO_UPDLOAD_CODE = 1986;
    public static final int RN_REQUEST_MAP = 1004;
    /**
     * Pending RN callbacks shared by every module instance, used as a stack: each method that
     * waits on an activity result pushes, and each result is delivered to and removed from the
     * last entry. A callback pushed without a matching result stays at the top and receives the
     * next result.
     */
    public static ArrayList<Callback> mCallBack = new ArrayList<>();

    private ReactApplicationContext mReactApplicationContext;

    private WritableMap response;
    private static Callback callbackAll;
    // Key put into an upload batch's map once that batch has reported an error.
    private static final String UPLOAD_FAILED_KEY = "";

    @Override
    public String getName() {
        return "extra";
    }

    public BMExtraModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactApplicationContext = reactContext;
        reactContext.addActivityEventListener(mActivityEventListener);
    }

    /**
     * Native  p跳转页面
     *
     * @param data
     * @param callback
     */
    @ReactMethod
    public void openUri(ReadableMap data, Callback callback) {
        // The callback is pushed before the activity check, so it stays queued even when there is
        // no current activity or dispatch fails; the next activity result then reaches it.
        mCallBack.add(callback);
        Activity activity = getCurrentActivity();
        if (activity != null) {
            JSONObject jsonObject;
            try {
                jsonObject = ReactCommon.convertReadableToJsonObject(data);
                if (jsonObject == null) {
                    return;
                }
                Dispatcher.getInstance().dispatcher(activity, jsonObject.getString("key"), ReactCommon.toMap(jsonObject.getJSONObject("value")), "");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("moduleName", jsonObject.getString("key"));
                UMUtil.onEvent(activity, "moduleShow", params);
            } catch (Exception e) {
            }
        }
    }

    //    退出登录
    @ReactMethod
    public void logout(ReadableMap data, Callback callback) {
        JSONObject jsonObject = ReactCommon.convertReadableToJsonObject(data);
        try {
            // When a message key is present, its text is read but not shown. A fixed confirmation
            // dialog appears instead, and logout happens only on confirm.
            if (jsonObject.has("message")) {
                String message = jsonObject.get("message").toString();
                showCloseDialog(getCurrentActivity());
            } else {
                BmApplicationLike.getInstance().logout();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //微信绑定
    @ReactMethod
    public void bindWx(ReadableMap data, Callback callback) {
        AppConfig.rnCallback = callback;
        // The Wx API is created and registered on every call. The auth result reaches RN through
        // AppConfig.rnCallback, set before the request; this method does not invoke it itself.
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(mReactApplicationContext,
                Constant.WX_APPID, false);
        mWxApi.registerApp(Constant.WX_APPID);
        // If the client is missing, a toast is shown and the stored callback is never invoked
        // here.
        if (!mWxApi.isWXAppInstalled()) {
            ToastUtil.showShort(mReactApplicationContext, "您还未安装微信客户端");
        }else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "fromlogin";
            mWxApi.sendReq(req);
        }
    }


    @ReactMethod
    public void getEnvId(ReadableMap data, Callback callback) {
    }

    // 获取版本信息
    @ReactMethod
    public void getVersion(ReadableMap data, Callback callback) {
        callback.invoke(null, AppUtils.getVersionName(getReactApplicationContext()));
    }

    @ReactMethod
    public void getServerStatus(ReadableMap data, Callback callBack) {
    }

    /**
     * 获取手机型号
     */
    @ReactMethod
    public void getModel(ReadableMap data, Callback callback) {
        callback.invoke(null, Build.MODEL);
    }

    @ReactMethod
    public void locate(ReadableMap data, Callback callback) {
    }

    @ReactMethod
    public void hide() {
    }

    @ReactMethod
    public void getLocation(ReadableMap data, Callback callback) {
    }

    @ReactMethod
    public void startNavi(ReadableMap data, Callback callback) {
    }

    @ReactMethod
    public void setStore(ReadableMap data) {
    }

    /**
     * rn 部分调用 分享
     */
    @ReactMethod
    public void share(ReadableMap data, Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            LogUtils.d("activity == null");
            return;
        }
        LogUtils.d("share");
        try {
            JSONObject jsonObject = ReactCommon.convertReadableToJsonObject(data);
            UiShareInfo uiShareInfo = new UiShareInfo();
            if (jsonObject.has("url")) {
                String url = jsonObject.get("url").toString();
                uiShareInfo.setUrl(url);
            }
            if (jsonObject.has("title")) {
                String title = jsonObject.get("title").toString();
                uiShareInfo.setTitle(title);
            }
            if (jsonObject.has("content")) {
                String content = jsonObject.get("content").toString();
                uiShareInfo.setContent(content);
            }
            if (jsonObject.has("image")) {
                String image = jsonObject.get("image").toString();
                uiShareInfo.setImage(image);
            }
            // needNativeUI and platform are read from the ReadableMap directly, while the other
            // fields come from the JSON copy. When needNativeUI is missing, the native share panel
            // is used.
            if (data.hasKey("needNativeUI")) {
                boolean needNativeUI = data.getBoolean("needNativeUI");
                uiShareInfo.setNeedNativeUI(needNativeUI);
            } else {
                uiShareInfo.setNeedNativeUI(true);
            }
            if (data.hasKey("platform")) {
                String platform = data.getString("platform");
                uiShareInfo.setPlatform(platform);
            }

            LogUtils.d("share =" + uiShareInfo.toString());
            UMShareContext umShareContext = new UMShareContext(getCurrentActivity());
            if (uiShareInfo.isNeedNativeUI()) {
                //原生分享UI
                umShareContext.sharedURL(uiShareInfo);
            } else {
                //自定义分享UI
                umShareContext.shareUrlNoDispaly(uiShareInfo.getPlatform(),uiShareInfo);
            }
            // The callback is kept only after the share call returns without throwing. A later
            // share call replaces it, so only the latest share receives the success or failure
            // result.
            callbackAll = callback;
        } catch (Exception e) {
            e.printStackTrace();
            response = Arguments.createMap();
            response.putString("error", "信息不对");
            if (callback != null) {
                callback.invoke(response, null);
            }
        }
    }

    /**
     * 分享成功回调
     */
    public static int invokeSuccessCallBackAllRN() {
        if (callbackAll != null) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("data", "分享成功");
            callbackAll.invoke(null, writableMap);
            callbackAll = null;
            return 1;
        }
        return 0;
    }

    /**
     * 分享失败回调
     */
    public static void invokeFailCallBackAllRN() {
        if (callbackAll != null) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("error", "分享失败");
            callbackAll.invoke(writableMap, null);
            callbackAll = null;
        }
    }

    /**
     * 截屏
     */
    @ReactMethod
    public void screenShot(Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            LogUtils.d("activity == null");
            return;
        }
        LogUtils.d("shareImage");
        try {

            Calendar now = new GregorianCalendar();
            // Builds the file name from the local time to the second, for example 20240105093012,
            // so two shots in the same second share one name.
            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            String fileName = simpleDate.format(now.getTime());
            String filePath = FileUtil.saveImageFile(FileUtil.shotActivityNoStatusBar(getCurrentActivity()), fileName);
            if (callback != null) {
                callback.invoke(filePath);
            }

        } catch (Exception e) {
            e.printStackTrace();
            response = Arguments.createMap();
            response.putString("error", "信息不对");
            if (callback != null) {
                callback.invoke(response, null);
            }
        }
    }


    @ReactMethod
    public void shareImage(ReadableMap data, Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            LogUtils.d("activity == null");
            return;
        }
        String title = "";
        String filePath = "";
        boolean needNativeUI = true;
        String platform = "";
        if (data.hasKey("filePath")) {
            filePath = data.getString("filePath");
        }
        if (data.hasKey("needNativeUI")) {
            needNativeUI = data.getBoolean("needNativeUI");
        }
        if (data.hasKey("platform")) {
            platform = data.getString("platform");
        }
        LogUtils.d("shareImage");
        try {
            UMShareContext umShareContext = new UMShareContext(getCurrentActivity());
            // An empty platform is passed on as it stands when needNativeUI is false and the key
            // is absent.
            if (needNativeUI) {
                //显示全部分享面板
                umShareContext.sharedImageWithPlatform(title, filePath);
            } else {
                //选择某一个分享
                umShareContext.sharedImageNoDisplay(title, filePath, platform);
            }
            callbackAll = callback;
        } catch (Exception e) {
            e.printStackTrace();
            response = Arguments.createMap();
            response.putString("error", "信息不对");
            if (callback != null) {
                callback.invoke(response, null);
            }
        }
    }


    /**
     * 截屏 然后分享
     */
    @ReactMethod
    public void screenShotAndShare(String title, Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            LogUtils.d("activity == null");
            return;
        }
        LogUtils.d("shareImage");
        try {
            UMShareContext umShareContext = new UMShareContext(getCurrentActivity());
            umShareContext.screenShotAndShare(title);
            callbackAll = callback;
        } catch (Exception e) {
            e.printStackTrace();
            response = Arguments.createMap();
            response.putString("error", "信息不对");
            if (callback != null) {
                callback.invoke(response, null);
            }
        }
    }

    // rn 获取生命周期
    @ReactMethod
    public void getLifecycle(Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity != null)
            try {
                response = Arguments.createMap();
                callback.invoke(null, response);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    // 将数据返回给上一个页面并关闭当前页面
    @ReactMethod
    public void setResult(ReadableMap data, Callback callback) {
        // jsonObject is used in both branches without a null check; the whole map is passed back
        // to the previous page under LOCAL_JS_DATA.
        JSONObject jsonObject = ReactCommon.convertReadableToJsonObject(data);
        Activity activity = getCurrentActivity();
        boolean isSetResult = false;
        try {
            // A missing or non-boolean refreshUserInfo leaves isSetResult false, and the page
            // closes at once.
            isSetResult = jsonObject.getBoolean("refreshUserInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isSetResult && activity instanceof BaseActivity) {
            //有reset result刷新用户信息
            ((BaseActivity) activity).queryUserDetail(new OpenUriCallback() {
                @Override
                public void executeCallback(String data) {
                    Intent intent = new Intent();
                    intent.putExtra(LOCAL_JS_DATA, jsonObject.toString());
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        } else {
            //无论refreshUserInfo 无论有没有该参数都正常返回
            Intent intent = new Intent();
            intent.putExtra(LOCAL_JS_DATA, jsonObject.toString());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }

    }

    /**
     * 打开海报水印页面，结果在 onActivityResult 中回调
     *
     * @param data
     * @param callback
     */
    @ReactMethod
    public void posterWatermark(ReadableMap data, Callback callback) {
        // The file path is delivered from onActivityResult under DayPictureActivity.REQUEST_CODE
        // to the callback on top of mCallBack.
        mCallBack.add(callback);
        String url = "";
        boolean saveToAlbum = true;
        if (data.hasKey("url")) {
            url = data.getString("url");
        }
        if (data.hasKey("saveToAlbum")) {
            saveToAlbum = data.getBoolean("saveToAlbum");
        }
        DayPictureActivity.actionStart(getCurrentActivity(), url, saveToAlbum);
    }



    // 跳转芝麻认证
    @ReactMethod
    public void toZmCertificate(ReadableMap data, Callback callback) {
        String uri = "";
        if (data.hasKey("url")) {
            uri = data.getString("url");
        }
        if (StrUtils.isNotNull(uri)) {
            ZMUtil.getInstance().doVerify(getCurrentActivity(), uri);
        }
    }

    //生成LOGO
    @ReactMethod
    public void createCompanyLogo(ReadableMap data, Callback callback) {
        // Uses the top activity from ActivityManager rather than getCurrentActivity(), so the logo
        // view is attached to whichever activity is in front.
        final Activity activity = ActivityManager.getInstance().getTopActivity();

        String text = data.getString("text");

         final FrameLayout content = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);

        CompositeDisposable compositeDisposable = new CompositeDisposable();
        // The permission request and view inflation run on the main thread. Only the capture step
        // is moved to io, and it posts back to the view before drawing.
        compositeDisposable.add(Observable.just(text).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<String, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(String s) throws Exception {
                        RxPermissions rxPermissions = new RxPermissions(activity);
                        return rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                })
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean aBoolean) throws Exception {
                        // When the permission is denied, the chain ends here and the callback is
                        // never invoked.
                        if (!aBoolean) {
                            ToastUtils.show(AppContext.getInstance(), "需要使用写入文件权限，可以到“设置-应用-权限”重新打开");
                        }
                        return aBoolean;
                    }
                })
                .map(new Function<Boolean, View>() {
                    @Override
                    public View apply(Boolean s) throws Exception {
                        // The logo is a 50dp square, for example 150px on a 3.0-density screen.
                        final int logoSize = DensityUtils.dp2px(activity, 50f);
                        IconButton iconButton = (IconButton) LayoutInflater.from(activity).
                                inflate(R.layout.widget_textview_logo, null);
                        iconButton.setText(text);
                        iconButton.setButtonColor(ContextCompat.getColor(activity, R.color.bule_5));
                        if (content != null) {
                            // The view has to be attached so it can be measured and drawn; it is
                            // removed again after capture. measure(0, 0) measures it unconstrained
                            // so the measured size is set before the drawing cache is read.
                            content.addView(iconButton, new LinearLayout.LayoutParams(logoSize, logoSize));
                            iconButton.measure(0, 0);
                        }
                        return iconButton;
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        captureViewBitmap(view, activity, callback);
                    }
                }));

    }

    /**
     * 选择图片并上传，结果在 onActivityResult 中处理
     */
    @ReactMethod
    public void photoAndUpload(ReadableMap data, Callback callback) {
        mCallBack.add(callback);
        if (data.hasKey("maxSize")) {
            int maxSize = data.getInt("maxSize");
            PictureSelectorConfig.initMultiConfigWithRequestCode(getCurrentActivity(), maxSize, new ArrayList<LocalMedia>(), PHOTO_UPDLOAD_CODE);
        } else {
            // A missing maxSize reports an error at once and pops the callback pushed just above,
            // so it does not linger on the stack.
            WritableMap response = Arguments.createMap();
            response.putString("error", "maxSize不能为空");
            if (mCallBack.size() > 0) {
                mCallBack.get(mCallBack.size() - 1).invoke(response, null);
                mCallBack.remove(mCallBack.size() - 1);
            }
        }
    }

    // 显示购买会员弹窗
    @ReactMethod
    public void showBuyVipDialog(ReadableMap data, Callback callback) {
        // The callback is pushed even though FollowDialog does not use it. On the error path it is
        // invoked directly but stays on mCallBack.
        mCallBack.add(callback);
        if (data.hasKey("remaindFocusNum") && data.hasKey("todayRemaindFocusNum")) {
            int remaindFocusNum = data.getInt("remaindFocusNum");
            int todayRemaindFocusNum = data.getInt("todayRemaindFocusNum");
            FollowDialog.showDialog(getCurrentActivity(), remaindFocusNum, todayRemaindFocusNum);
        }else {
            WritableMap response = Arguments.createMap();
            response.putString("error", "remaindFocusNum 或 todayRemaindFocusNum为空");
            callback.invoke(response,null);
        }
    }

    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
            // Request codes are not unique to this module; every branch pops the most recently
            // added callback from mCallBack, so results are matched by stack order, not by which
            // method queued them.
            if (requestCode == FINISH_FOR_RESULT) {
                if (resultCode == Activity.RESULT_OK) {
                    // The extra is written by setResult under LOCAL_JS_DATA. A page that returns
                    // RESULT_OK without it makes new JSONObject(null) throw, which the error
                    // branch below reports.
                    String data = intent.getStringExtra(LOCAL_JS_DATA);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if (mCallBack.size() > 0) {
                            mCallBack.get(mCallBack.size() - 1).invoke(null, ReactCommon.convertJSONObectToWritableMap(jsonObject));
                            mCallBack.remove(mCallBack.size() - 1);
                        }
                    } catch (JSONException e) {
                        WritableMap response = Arguments.createMap();
                        response.putString("error", "转换发生错误,请检查setResult是否传回json数据");
                        if (mCallBack.size() > 0) {
                            mCallBack.get(mCallBack.size() - 1).invoke(response, null);
                            mCallBack.remove(mCallBack.size() - 1);
                        }
                    }
                }
            } else if (requestCode == DayPictureActivity.REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    String filePath = intent.getStringExtra("filePath");
                    response = Arguments.createMap();
                    response.putString("filePath", filePath);
                    if (mCallBack.size() > 0) {
                        mCallBack.get(mCallBack.size() - 1).invoke(null, response);
                        mCallBack.remove(mCallBack.size() - 1);
                    }
                } else {
                    response = Arguments.createMap();
                    response.putString("error", "您未同意读写权限,无法生成图片");
                    if (mCallBack.size() > 0) {
                        mCallBack.get(mCallBack.size() - 1).invoke(response, null);
                        mCallBack.remove(mCallBack.size() - 1);
                    }
                }
            } else if (requestCode == 100) {
                if (resultCode == Activity.RESULT_OK) {
                    ResponseBeanGetLocation responseBeanGetLocation = (ResponseBeanGetLocation) intent.getSerializableExtra("location");
                    if (responseBeanGetLocation != null) {
                        response = ReactCommon.convertObjectToWritableMap(responseBeanGetLocation);
                        if (mCallBack.size() > 0) {
                            mCallBack.get(mCallBack.size() - 1).invoke(null, response);
                            mCallBack.remove(mCallBack.size() - 1);
                        }
                    } else {
                        response = Arguments.createMap();
                        response.putString("error", "选择位置失败");
                        if (mCallBack.size() > 0) {
                            mCallBack.get(mCallBack.size() - 1).invoke(response, null);
                            mCallBack.remove(mCallBack.size() - 1);
                        }
                    }

                }
            }
            // This is a separate if rather than another else-if; it still runs after the chain
            // above, which never matches this code, so the outcome is the same either way.
            if (requestCode == PHOTO_UPDLOAD_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    List<String> imageList = new ArrayList<>();
                    // The list is wrapped for thread safety before it is handed on, but
                    // refreshAdapter never reads it; uploaded URLs are collected in its own map
                    // instead.
                    imageList = Collections.synchronizedList(imageList);
                    // obtainMultipleResult returns the picks; each compressed file is then
                    // uploaded on its own.
                    refreshAdapter(PictureSelector.obtainMultipleResult(intent), imageList);
                } else {
                    WritableMap response = Arguments.createMap();
                    response.putString("error", "maxSize不能为空");
                    if (mCallBack.size() > 0) {
                        mCallBack.get(mCallBack.size() - 1).invoke(response, null);
                        mCallBack.remove(mCallBack.size() - 1);
                    }
                }
            }
        }
    };

    /**
     * Logs out only on the positive button; every other button is ignored.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    BmApplicationLike.getInstance().logout();
                    break;

                default:
                    break;
            }
        }
    };

    ///得到生成bitmap 然后生成文件
    private void captureViewBitmap(final View view, final Activity topActivity, final Callback resultCallBack) {

        // Waits 100 ms so the newly added view has been laid out and drawn before its drawing
        // cache is read.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    view.buildDrawingCache();
                    int width = view.getMeasuredWidth();
                    int height = view.getMeasuredHeight();
                    // Copies only the measured area out of the drawing cache, so the bitmap
                    // survives destroyDrawingCache below.
                    Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, width, height);
                    bitmap.setConfig(Bitmap.Config.ARGB_4444);
                    view.destroyDrawingCache();

                    // The file name is the current time in milliseconds, for example
                    // 1700000000000.png.
                    File logoFile = FileUtil.saveBitmapToAlbum(bitmap, System.currentTimeMillis() + ".png");
                    ((ViewGroup) view.getParent()).removeView(view);

                    // Registers the saved file with MediaStore so it shows in the gallery. The
                    // callback receives the absolute path of the saved file, not the MediaStore
                    // entry.
                    MediaStore.Images.Media.insertImage(topActivity.getContentResolver(), logoFile.getPath(),
                            logoFile.getName(), null);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("filePath", logoFile.getAbsolutePath());
                    // Runs on the view's thread after the post. Any failure, including a missing
                    // parent, removes the view if still attached and reports an error to the callback.
                    resultCallBack.invoke(null, ReactCommon.convertJSONObectToWritableMap(jsonObject));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    WritableMap response = Arguments.createMap();
                    response.putString("error", "生成图片失败");
                    resultCallBack.invoke(response, null);
                }
            }
        }, 100);
    }

    private void refreshAdapter(final List<LocalMedia> picList, final List<String> imageList) {
        // An empty selection returns without invoking or removing the callback pushed by
        // photoAndUpload.
        if (picList.size() <= 0) {
            return;
        }

        // Maps each compressed local path to its uploaded URL. It is synchronized because the
        // upload callbacks may arrive on network threads.
        final Map<String, String> localRemoteMap = Collections.synchronizedMap(new HashMap<String, String>());

        for (LocalMedia localMedia : picList) {
            final String filePath = localMedia.getCompressPath();
            upLoadImages(filePath, localRemoteMap, picList);
        }
    }

    public void upLoadImages(final String filePath, final Map<String, String> localRemoteMap, final List<LocalMedia> picList) {
        // Each file is posted to UPLOAD_IMG under the form field "code". The reply is parsed as a
        // BaseResponse, and result "ok" carries the URL in data.
        BizNetworkHelp.getInstance().uploadAsyncHttp(Constant.UPLOAD_IMG, "code", filePath, MediaType.parse(""), new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {
                    String imageUrl = res.getData().toString();
                    localRemoteMap.put(filePath, imageUrl);
                    // Completion is detected by counting distinct local paths that have a URL. Two
                    // picks with the same compress path count once, so the count never reaches
                    // picList.size() and no success callback fires for that batch.
                    if (localRemoteMap.keySet().size() == picList.size() && !localRemoteMap.containsKey(UPLOAD_FAILED_KEY)) {
                        // The final result is built on the UI thread in the original pick order,
                        // one URL per pick.
                        UiThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                WritableMap response = Arguments.createMap();
                                WritableArray imageList = Arguments.createArray();
                                for (LocalMedia localMedia : picList) {
                                    final String filePath = localMedia.getCompressPath();
                                    imageList.pushString(localRemoteMap.get(filePath));
                                }
                                response.putArray("imageList", imageList);
                                if (mCallBack.size() > 0) {
                                    mCallBack.get(mCallBack.size() - 1).invoke(null, response);
                                    mCallBack.remove(mCallBack.size() - 1);
                                }
                            }
                        });
                    }
                } else {
                    WritableMap response = Arguments.createMap();
                    response.putString("error", res.getMsg());
                    if (markUploadFailed(localRemoteMap) && mCallBack.size() > 0) {
                        mCallBack.get(mCallBack.size() - 1).invoke(response, null);
                        mCallBack.remove(mCallBack.size() - 1);
                    }
                }
            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);
                WritableMap response = Arguments.createMap();
                response.putString("error", "上传发生错误");
                if (markUploadFailed(localRemoteMap) && mCallBack.size() > 0) {
                    mCallBack.get(mCallBack.size() - 1).invoke(response, null);
                    mCallBack.remove(mCallBack.size() - 1);
                }
            }
        });
    }

    private boolean markUploadFailed(Map<String, String> localRemoteMap) {
        synchronized (localRemoteMap) {
            if (localRemoteMap.containsKey(UPLOAD_FAILED_KEY)) {
                return false;
            }
            localRemoteMap.put(UPLOAD_FAILED_KEY, "");
            return true;
        }
    }

    /**
     * Confirm logs out without dismissing the dialog; cancel only dismisses it.
     */
    private void showCloseDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.common_dialog_style);
        dialog.setContentView(R.layout.layout_dialog);
        Window dialog_window = dialog.getWindow();
        dialog_window.setGravity(Gravity.CENTER);
        dialog_window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView content = (TextView) dialog.findViewById(R.id.content);
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        Button confirm = (Button) dialog.findViewById(R.id.dialog_confirm);
        content.setText("你确定要退出吗?");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BmApplicationLike.getInstance().logout();
            }
        });
        dialog.show();
    }


    private void requestLocationPermissions() {
        // The null check comes after getCurrentActivity() has already been passed to
        // checkSelfPermission, so it does not guard those calls.
        if ((ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                && getCurrentActivity() != null) {
            // Asks for read and write storage together with request code 116. No branch of
            // onActivityResult handles that code.
            ActivityCompat.requestPermissions(getCurrentActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 116);
        }
    }
}
