package com.bm001.arena.ui.controller.rn.scan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.bm001.arena.base.PictureSelectorConfig;
import com.bm001.arena.ui.activity.frame.WebViewActivity;
import com.bm001.arena.ui.activity.picture.AuthCameraActivity;
import com.bm001.arena.ui.controller.UpdateController;
import com.bm001.arena.ui.controller.rn.ReactCommon;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.ScanCodeUtil;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.YXUtil;
import com.bm001.corelibs.photo.util.ImageFactory;
import com.bm001.corelibs.photo.util.ImgHelp;
import com.bm001.corelibs.photo.util.PhotoUtil;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RNScanModule extends ReactContextBaseJavaModule {

    private ReactApplicationContext mReactApplicationContext;//上下文

    private Callback mCallBack;

    private NewPhotoParams newPhotoParams;

    /**
     * 监听返回结果
     */
    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {

        @Override
        public void onActivityResult(final Activity activity,
                                     final int requestCode, final int resultCode,
                                     final Intent intent) {
            // Cancelled or failed results are ignored, so the JS callback is never invoked for
            // them.
            if (resultCode == Activity.RESULT_OK) {
                // 188: PictureSelector 选择结果
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    // Only the first selected item is reported back to JS; see refreshAdapter.
                    List<LocalMedia> picList = PictureSelector.obtainMultipleResult(intent);
                    refreshAdapter(picList);
                } else if (requestCode == PhotoUtil.PHOTO_REQUEST_IDCARD ||
                        requestCode == PhotoUtil.PHOTO_REQUEST_IDCARD_BACK ||
                        requestCode == PhotoUtil.PHOTO_REQUEST_LICENSE) {
                    // The shot is recompressed into a new file. If compression throws IOException,
                    // it is swallowed and the file path is still returned.
                    try {

                        String path = intent.getStringExtra("path");
                        File f = PhotoUtil.getInstance().createNewFile(activity);
                        try {
                            Bitmap bm = ImageFactory.compressUpImage(path);
                            ImageFactory.storeImage(bm, f.getAbsolutePath(), 90);
                        } catch (IOException ex) {
                        }

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("filePath", f.getAbsolutePath());
                        jsonObject.put("base64", "");
                        jsonObject.put("type", 1);
                        // mCallBack is not null-checked here. It must have been set by photo()
                        // before the camera result comes back.
                        mCallBack.invoke(null, ReactCommon.convertJSONObectToWritableMap(jsonObject));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (requestCode == PhotoUtil.REQUEST_LAUNCH_IMAGE_CAPTURE || requestCode == PhotoUtil.REQUEST_LAUNCH_IMAGE_LIBRARY) {
                    // Both request codes are handed to PhotoUtil, which reports through this
                    // handler. Any message code other than PhotoUtil.MESSAGEOK is treated as an error and
                    // its "msg" text is shown in a dialog.
                    PhotoUtil.getInstance().onActivityResult(requestCode, resultCode, intent, activity, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if (msg.what == PhotoUtil.MESSAGEOK) {
                                Bundle bundle = msg.getData();
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("filePath", bundle.getString("filePath"));
                                    jsonObject.put("base64", bundle.getString("base64"));
                                    mCallBack.invoke(null, ReactCommon.convertJSONObectToWritableMap(jsonObject));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                String str = msg.getData().getString("msg");
                                new AlertDialog.Builder(getCurrentActivity())
                                        .setTitle("提示")
                                        .setMessage(str)
                                        .show();
                            }
                        }
                    });
                } else {

                    // Every other request code is treated as a scan result. Empty contents or a
                    // null parse result is dropped silently.
                    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
                    if (result != null) {
                        if (!TextUtils.isEmpty(result.getContents())) {
                            Log.v("RNScanModule activity", "result content = " + result.getContents());
                            if (mCallBack != null) mCallBack.invoke(null, result.getContents());
                        }
                    }
                }
            }
        }
    };

    public RNScanModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactApplicationContext = reactContext;
        // The listener is registered once per module instance and serves every method below
        // through the shared mCallBack.
        mReactApplicationContext.addActivityEventListener(mActivityEventListener);
    }

    @Override
    public String getName() {
        return "util";
    }

    @ReactMethod
    public void scan(ReadableMap data, final Callback callBack) {
        // Only one callback is held, so a newer call replaces the pending callback of an earlier
        // one.
        mCallBack = callBack;
        if(getCurrentActivity() != null) ScanCodeUtil.scan(getCurrentActivity());
    }


    @ReactMethod
    public void openLink(ReadableMap data, final Callback callBack) {
        mCallBack = callBack;
        // A missing remoteUrl or remoteName reaches WebViewActivity as whatever ReadableMap
        // returns for an absent key.
        if(getCurrentActivity() != null) WebViewActivity.actionStartUrl(getCurrentActivity(), data.getString("remoteUrl"), data.getString("remoteName"));
    }

    @ReactMethod
    public void startIm(ReadableMap data) {
        if (getCurrentActivity() != null) {
            // An absent or empty accid skips opening the chat.
            String accid = "";
            if (data.hasKey("accid")) {
                accid = data.getString("accid");
            }
            if (StrUtils.isNotNull(accid)) {
                YXUtil.startP2PIm(getCurrentActivity(), accid);
            }
        }
    }

    /**
     * 获取照片
     */
    @ReactMethod
    public void photo(ReadableMap data, Callback callback) {
        final Activity currentActivity = getCurrentActivity();
        // These defaults apply to every key the JS map omits.
        boolean returnOriginal = false;
        int maxSize = 500;
        int returnType = 0;
        boolean clip = true;
        int photoType = 1;
        int videoMaximumDuration = 60;
        if (data.hasKey("returnOriginal")) {
            returnOriginal = data.getBoolean("returnOriginal");
        }
        if (data.hasKey("maxSize")) {
            maxSize = data.getInt("maxSize");
        }
        if (data.hasKey("returnType")) {
            returnType = data.getInt("returnType");
        }
        if (data.hasKey("clip")) {
            clip = data.getBoolean("clip");
        }
        if (data.hasKey("photoType")) {
            photoType = data.getInt("photoType");
        }
        if (data.hasKey("videoMaximumDuration")) {
            videoMaximumDuration = data.getInt("videoMaximumDuration");
        }
        // Types 1 to 6 go through PictureSelector and store their options for refreshAdapter.
        // Types 7 to 9 open AuthCameraActivity for the three document request codes. Any other
        // value does nothing except keep the callback.
        switch (photoType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                // videoMaximumDuration is passed to the selector config but not stored in
                // NewPhotoParams, which keeps its default of 0.
                newPhotoParams = new NewPhotoParams(returnOriginal, maxSize, returnType, clip, photoType);
                PictureSelectorConfig.initPhotoVideoConfig(currentActivity, photoType, clip, videoMaximumDuration, false);
                break;
            case 7:  // 身份证正面
                AuthCameraActivity.actionStart(currentActivity, AuthCameraActivity.TYPE_ID_CARD, PhotoUtil.PHOTO_REQUEST_IDCARD);
                break;
            case 8:  // 身份证反面
                AuthCameraActivity.actionStart(currentActivity, AuthCameraActivity.TYPE_ID_CARD_BACK, PhotoUtil.PHOTO_REQUEST_IDCARD_BACK);
                break;
            case 9:  // 营业执照
                AuthCameraActivity.actionStart(currentActivity, AuthCameraActivity.TYPE_LICENSE, PhotoUtil.PHOTO_REQUEST_LICENSE);
                break;
            default:
                break;
        }
        // The callback is set after the picker is launched; it is in place before a result can
        // arrive, since that result is delivered later.
        this.mCallBack = callback;
    }

    /**
     * app更新
     */
    @ReactMethod
    public void appUpdate() {
        UpdateController.getInstance(AppContext.getInstance()).showNewVersionDialog();
    }

    /**
     * 键盘类型切换
     */
    @ReactMethod
    public void toggleKeyboardType(ReadableMap data, Callback callback) {
        // Any type other than "ON" gets pan mode, the same as "OFF". The callback is never
        // invoked.
        final String type = data.getString("type");
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if ("ON".equals(type)) {
                        activity.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    } else if ("OFF".equals(type)) {
                        activity.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    } else {
                        // 普通模式
                        activity.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    }
                }
            });
        }
    }

    private void refreshAdapter(List<LocalMedia> picList) {
        JSONObject jsonObject = new JSONObject();
        // An empty list sends nothing, so JS gets no reply.
        if (picList.size() > 0) {
            LocalMedia media = picList.get(0);
            try {
                // Without stored params, for example when selection was not started by photo() in
                // this module, an empty object is still sent.
                if (newPhotoParams != null) {
                    // 2: 视频
                    if (media.getMimeType() == 2) {
                        jsonObject.put("filePath", media.getPath());
                        jsonObject.put("base64", "");
                        jsonObject.put("type", media.getMimeType());
                    } else {
                        // Base64 is produced only for compressed output with returnType 1.
                        // Original files always return an empty base64 string.
                        String path = newPhotoParams.isReturnOriginal() ? media.getPath() : media.getCompressPath();
                        String base64 = "";
                        int type = media.getMimeType();
                        if (newPhotoParams.getReturnType() == 1 && !newPhotoParams.isReturnOriginal()) {
                            base64 = ImgHelp.imgToBase64(path);
                        }
                        jsonObject.put("filePath", path);
                        jsonObject.put("base64", base64);
                        jsonObject.put("type", type);
                    }
                }
                mCallBack.invoke(null, ReactCommon.convertJSONObectToWritableMap(jsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Options from the last photo() call, read when the picker result arrives. maxSize and clip
     * are held here, but refreshAdapter does not read them.
     */
    public static class NewPhotoParams {

        private boolean returnOriginal;

        private int maxSize;

        private int videoMaximumDuration;

        private int returnType;

        private boolean clip;

        private int photoType;

        public NewPhotoParams(boolean returnOriginal, int maxSize, int returnType, boolean clip, int photoType) {
            this.returnOriginal = returnOriginal;
            this.maxSize = maxSize;
            this.returnType = returnType;
            this.clip = clip;
            this.photoType = photoType;
        }

        public boolean isReturnOriginal() {
            return returnOriginal;
        }

        public void setReturnOriginal(boolean returnOriginal) {
            this.returnOriginal = returnOriginal;
        }

        public int getMaxSize() {
            return maxSize;
        }

        public void setMaxSize(int maxSize) {
            this.maxSize = maxSize;
        }

        public int getReturnType() {
            return returnType;
        }

        public void setReturnType(int returnType) {
            this.returnType = returnType;
        }

        public boolean isClip() {
            return clip;
        }

        public void setClip(boolean clip) {
            this.clip = clip;
        }

        public int getPhotoType() {
            return photoType;
        }

        public void setPhotoType(int photoType) {
            this.photoType = photoType;
        }

        public int getVideoMaximumDuration() {
            return videoMaximumDuration;
        }

        public void setVideoMaximumDuration(int videoMaximumDuration) {
            this.videoMaximumDuration = videoMaximumDuration;
        }
    }

}
