package com.bm001.arena.rn.pg.bm.module.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.CustomActivityResult;
import com.bm001.arena.compress.bean.LocalMedia;
import com.bm001.arena.error.LogRecord;
import com.bm001.arena.multimedia.picture.PictureSelectorConfig;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.network.v1.IUploadFileCallback;
import com.bm001.arena.pub.bean.NewPhotoParams;
import com.bm001.arena.util.MediaUtil;
import com.bm001.arena.util.PermissionTool;
import com.bm001.arena.util.UIUtils;
import com.bm001.corelibs.photo.util.ImgHelp;
import com.bm001.arena.util.photo.PhotoUtil;
import com.bm001.arena.widget.message.MessageManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.gamerole.orcameralib.CameraActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the JS multimedia calls to native pickers, cameras and uploads. Each entry point
 * replaces mCustomActivityResult before opening its screen, so a second launch before the first
 * returns takes over the result listener.
 */
public class BMMultimediaModuleImpl extends BaseBmModuleImpl {

    /**
     * Assigned in openPictureSelectorPage before the selector opens and read back in that
     * selector's result listener. While it is null, the selector result gets no filePath, base64
     * or type.
     */
    private NewPhotoParams newPhotoParams;

    public BMMultimediaModuleImpl(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Keys are the method names the JS side calls. Every handler returns null and reports only
     * through the callback.
     */
    @Override
    protected void configApiMethod() {
        mMethodConfig.put("photoAndUpload", param -> {
            photoAndUpload(param.data, param.callback);
            return null;
        });

        mMethodConfig.put("lelink", param -> {
            lelink(param.data, param.callback);
            return null;
        });

        mMethodConfig.put("liveStreaming", param -> {
            liveStreaming(param.data, param.callback);
            return null;
        });

        mMethodConfig.put("photo", param -> {
            photo(param.data, param.callback);
            return null;
        });
    }


    /**
     * 选择相片或视频
     * 多媒体选择
     * maxSize: 最大可选数量，不能为空或0
     * watermark: 图片是否加水印，默认不加
     * mediaType: 选取的媒体类型，默认1
     * needUploadImage: 是否上传，默认true；false则直接返回选择的本地路径
     * needOSSUpload: 是否走oss上传，默认false
     * needCheckAffirm: 选择后是否需要确认，默认true
     * @param param 请求数据
     * @param callback 回调
     */
    public void photoAndUpload(ReadableMap param, final Object callback) {
        final Activity activity = getCurrentActivity();

        // A missing maxSize is rejected here and a zero one after the reads below, with the same
        // message. Negative values are not checked and go straight to the picker config.
        if (!param.hasKey("maxSize")) {
            errorCallback(callback, "error", "maxSize不能为空或0");
            return;
        }

        final int finalMaxSize = param.getInt("maxSize");
        //媒体资源的类型筛选
        final int finalMediaType;
        if (param.hasKey("mediaType")) {
            finalMediaType = param.getInt("mediaType");
        } else {
            finalMediaType = 1;
        }
        if (finalMaxSize == 0) {
            errorCallback(callback, "error", "maxSize不能为空或0");
            return;
        }

        final boolean needUpload;
        if (param.hasKey("needUploadImage")) {
            needUpload = param.getBoolean("needUploadImage");
        } else {
            needUpload = true;
        }

        final boolean watermark;
        if (param.hasKey("watermark")) {
            watermark = param.getBoolean("watermark");
        } else {
            watermark = false;
        }

        final boolean needOSSUpload;
        if (param.hasKey("needOSSUpload")) {
            needOSSUpload = param.getBoolean("needOSSUpload");
        } else {
            needOSSUpload = false;
        }
        //选择后是否需要确认
        final boolean needCheckAffirm;
        if (param.hasKey("needCheckAffirm")) {
            needCheckAffirm = param.getBoolean("needCheckAffirm");
        } else {
            needCheckAffirm = true;
        }
        // The storage permission check runs only inside the album check's grant path. The result
        // listener is installed before the picker opens so the result can be routed back.
        MediaUtil.checkPermission4PhotoAlbum(
                (FragmentActivity) activity,
                () -> PermissionTool.checkPermission((FragmentActivity) activity, "即将申请的权限是相册拍摄需要的", "本功能需要读写存储卡和相机权限",
                        new Runnable() {
                            @Override
                            public void run() {
                                //设置结果监听类
                                mCustomActivityResult = new CustomActivityResult() {
                                    @Override
                                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                        // 1986 must match the request code passed to
                                        // initMultiConfigWithRequestCode below. Keep the two in
                                        // step.
                                        if (requestCode == 1986) {
                                            if (resultCode == Activity.RESULT_OK) {
                                                //多选返回值
                                                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                                                List<String> filePathList = MediaUtil.convertLocalMediaToPath(selectList);
                                                if (needUpload) {
                                                    //上传到服务器获取网络地址
                                                    MessageManager.showProgressDialog("上传中...");
                                                    // The callback's hash code keys the upload log. The
                                                    // success path clears it and the error path records
                                                    // it.
                                                    int requestObjHashCode = callback.hashCode();
                                                    LogRecord.getInstance().requestLogRecord(requestObjHashCode, "HTTP_UPLOAD");
                                                    // Both upload outcomes close the progress dialog
                                                    // first and then post the JS callback to the UI
                                                    // thread.
                                                    BizNetworkHelp.getInstance().uploadAsync(filePathList, watermark, needOSSUpload, new IUploadFileCallback() {
                                                        @Override
                                                        public void success(List<String> netPath) {
                                                            MessageManager.closeProgressDialog();
                                                            //上传成功，返回网络地址
                                                            UIUtils.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    successCallback(callback, "imageList", netPath);
                                                                }
                                                            });
                                                            //上传成功，清理掉本地日志
                                                            LogRecord.getInstance().clearTempLog(requestObjHashCode);
                                                        }

                                                        @Override
                                                        public void error(String errorInfo) {
                                                            MessageManager.closeProgressDialog();
                                                            UIUtils.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    errorCallback(callback, "error", errorInfo);
                                                                }
                                                            });
                                                            //文件上传失败，把问题记录下来
                                                            LogRecord.getInstance().recordTempLog(requestObjHashCode);
                                                        }
                                                    }, null);
                                                } else {
                                                    //直接返回本地路径
                                                    successCallback(callback, "imageList", filePathList);
                                                }

                                            } else {
                                                errorCallback(callback, "error", "用户取消操作或出现异常");
                                            }
                                        } else if (resultCode == Activity.RESULT_CANCELED || requestCode == PictureConfig.CHOOSE_REQUEST) {
                                            errorCallback(callback, "error", "用户取消操作");
                                        }
                                    }
                                };
                                // Starts with an empty preselection list, so earlier picks are
                                // never carried over.
                                PictureSelectorConfig.initMultiConfigWithRequestCode(activity, finalMaxSize, finalMediaType, new ArrayList<>(), needCheckAffirm, 1986);
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                //授权被拒绝
                                errorCallback(callback, "error", "权限受限被拒绝");
                            }
                        },
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                , null);
    }


    /**
     * Android手机乐播投屏功能
     * 跳转乐播投屏和播放页面
     *
     * @param param 请求数据
     * @param callback 回调
     */
    public void lelink(ReadableMap param, final Object callback) {
        // If videoJson is missing or empty, the user only sees a toast. No path in this method
        // invokes the callback.
        String videoJson = "";
        if (param.hasKey("videoJson")) {
            videoJson = param.getString("videoJson");
        }
        //视频播放集数游标,默认第一集
        final int finalPlayIndex;
        if (param.hasKey("playIndex")) {
            finalPlayIndex = param.getInt("playIndex");
        } else {
            // playIndex is zero-based, so the default 0 is the first episode.
            finalPlayIndex = 0;
        }
        final boolean usedLelink;
        if (param.hasKey("usedLelink")) {
            usedLelink = param.getBoolean("usedLelink");
        } else {
            usedLelink = true;
        }
        if (!TextUtils.isEmpty(videoJson)) {
            final String finalVideoJson = videoJson;
            // Navigation needs all four permissions. Denial passes null, so nothing is reported
            // back.
            PermissionTool.checkPermission((FragmentActivity) getCurrentActivity(), "投屏需要授权读写存储卡和定位权限", "投屏需要授权读写存储卡和定位权限", new Runnable() {
                @Override
                public void run() {
                    //跳转投屏页面
                    ARouter.getInstance().build("/nativeAction/Lelink")
                            .withString("videoJson", finalVideoJson)
                            .withInt("playIndex", finalPlayIndex)
                            .withBoolean("usedLelink", usedLelink)
                            .navigation();
                }
            }, null, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            //提示消息
            UIUtils.showToastShort("播放地址不能为空");
        }
    }

    /**
     * 直播功能，当前版本未启用，直接返回错误信息
     *
     * @param param 请求数据
     * @param callback 回调
     */
    public void liveStreaming(ReadableMap param, final Object callback) {
        // Always reports the disabled-feature message under the "message" key. The catch runs only
        // if that first errorCallback throws.
        try {
            errorCallback(callback, "message", "当前版本APP没有启用直播功能");
        } catch (Exception e) {
            errorCallback(callback, "message", "开启直播失败，请重试");
        }
    }

    /**
     * 多媒体选择和拍照，支持图像和视频的选择以及证件拍摄
     *
     * 返回格式：{"filePath": "文件路径", "base64": "", "type": 1}
     * type：1->图片，2->视频
     *
     * @param param 请求数据
     * @param callback 回调
     */
    public void photo(ReadableMap param, final Object callback) {
        // Falls back to the foreground activity when the module has none. The permission check
        // below casts it to FragmentActivity.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            activity = ArenaBaseActivity.getForegroundActivity();
        }
        //设置默认参数
        //是否返回原图，默认是false
        boolean returnOriginal = false;
        if (param.hasKey("returnOriginal")) {
            returnOriginal = param.getBoolean("returnOriginal");
        }
        //压缩最大值，默认500
        int maxSize = 500;
        if (param.hasKey("maxSize")) {
            maxSize = param.getInt("maxSize");
        }
        //返回类型，1表示返回base64
        int returnType = 0;
        if (param.hasKey("returnType")) {
            returnType = param.getInt("returnType");
        }
        //是否启动裁剪功能
        boolean clip = true;
        if (param.hasKey("clip")) {
            clip = param.getBoolean("clip");
        }
        //照片选择类型：1-6为多媒体选择，7-9为证件拍摄
        int photoType = 1;
        if (param.hasKey("photoType")) {
            photoType = param.getInt("photoType");
        }
        //最大的视频录制时间
        int videoMaximumDuration = 60;
        if (param.hasKey("videoMaximumDuration")) {
            videoMaximumDuration = param.getInt("videoMaximumDuration");
        }
        //证件拍摄页面的提示文字
        String hintText = null;
        if (param.hasKey("hintText")) {
            hintText = param.getString("hintText");
        }

        //裁剪宽高比，参数传递是（宽：高）
        float cropBoxRatioWidth = -1;
        if (param.hasKey("cropBoxRatioWidth")) {
            cropBoxRatioWidth = (float) param.getDouble("cropBoxRatioWidth");
        }
        float cropBoxRatioHeight = -1;
        if (param.hasKey("cropBoxRatioHeight")) {
            cropBoxRatioHeight = (float) param.getDouble("cropBoxRatioHeight");
        }
        //拍照或者录像结束后，是否需要进行图片或视频的上传
        boolean needUpload = false;
        if (param.hasKey("needUpload")) {
            needUpload = param.getBoolean("needUpload");
        }
        //上传时是否需要加水印
        boolean watermark = false;
        if (param.hasKey("watermark")) {
            watermark = param.getBoolean("watermark");
        }
        //上传时是否走oss上传
        boolean needOSSUpload = false;
        if (param.hasKey("needOSSUpload")) {
            needOSSUpload = param.getBoolean("needOSSUpload");
        }
        //是否需要启动裁剪功能
        boolean needCheckToClip = false;
        if (param.hasKey("needCheckToClip")) {
            needCheckToClip = param.getBoolean("needCheckToClip");
        }
        //裁剪类型
        int cropType = 2;
        if (param.hasKey("cropType")) {
            cropType = param.getInt("cropType");
        }
        //拍摄证件照的命名
        String fileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        //相机拍摄后输出到哪个路径地址
        String filePath = new File(UIUtils.getContext().getExternalCacheDir(), fileName).getAbsolutePath();
        //所需申请的权限
        String[] permissionArray;
        // Permission mapping: 1–3 need camera and storage, 4 needs camera only, 5–6 need storage
        // only, 7–9 need camera only, and any other value needs storage.
        if (photoType >= 1 && photoType <= 6) {
            if (photoType == 5 || photoType == 6) {
                //只需要存储的权限
                permissionArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            } else if (photoType == 4) {
                //只需要相机的权限
                permissionArray = new String[]{Manifest.permission.CAMERA};
            } else {
                //其他的则需要相机和存储的权限
                if (photoType == 1 || photoType == 2 || photoType == 3) {
                    permissionArray = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                } else {
                    permissionArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }
            }
        } else if (photoType >= 7 && photoType <= 9) {
            permissionArray = new String[]{Manifest.permission.CAMERA};
        } else {
            // Values outside 1–9 still go through the permission check. doPhoto then does nothing
            // for them, so the callback is never invoked.
            permissionArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        // These effectively final copies let the anonymous Runnable capture the parsed values.
        final Activity finalActivity = activity;
        //根据类型进行选择和拍摄
        boolean finalReturnOriginal = returnOriginal;
        int finalMaxSize = maxSize;
        int finalReturnType = returnType;
        boolean finalClip = clip;
        int finalPhotoType = photoType;
        int finalVideoMaximumDuration = videoMaximumDuration;
        String finalHintText = hintText;
        float finalCropBoxRatioWidth = cropBoxRatioWidth;
        float finalCropBoxRatioHeight = cropBoxRatioHeight;
        boolean finalNeedUpload = needUpload;
        boolean finalWatermark = watermark;
        boolean finalNeedOSSUpload = needOSSUpload;
        boolean finalNeedCheckToClip = needCheckToClip;
        int finalCropType = cropType;
        PermissionTool.checkPermission((FragmentActivity) finalActivity, "即将申请的权限是相册必须依赖的权限", "本功能需要读写存储卡和相机权限",
                new Runnable() {
                    @Override
                    public void run() {
                        doPhoto(finalActivity, finalReturnOriginal, finalMaxSize, finalReturnType, finalClip, finalPhotoType, finalVideoMaximumDuration,
                                finalHintText, finalCropBoxRatioWidth, finalCropBoxRatioHeight, filePath, finalNeedUpload, finalWatermark, finalNeedOSSUpload,
                                finalNeedCheckToClip, finalCropType, callback);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        //授权被拒绝
                        errorCallback(callback, "权限授权被拒绝");
                    }
                },
                permissionArray);

    }

    /**
     * Dispatches on photoType: 1–6 open the selector and 7–9 open the document camera. Other
     * values fall through silently.
     */
    private void doPhoto(Activity activity, boolean returnOriginal, int maxSize, int returnType, boolean clip, int photoType, int videoMaximumDuration, String hintText, float cropBoxRatioWidth, float cropBoxRatioHeight, String filePath, boolean needUpload, boolean watermark, boolean needOSSUpload, boolean needCheckToClip, int cropType, Object callback) {
        //根据类型进行选择和拍摄
        if (photoType >= 1 && photoType <= 6) {
            //1-6是多媒体选择
            openPictureSelectorPage(activity, returnOriginal, maxSize, returnType, clip, photoType, videoMaximumDuration, cropBoxRatioWidth, cropBoxRatioHeight, needUpload, watermark, needOSSUpload, needCheckToClip, cropType, callback);
        } else if (photoType >= 7 && photoType <= 9) {
            //7-9是证件照
            openCameraActivity(activity, photoType, hintText, filePath, needUpload, watermark, callback);
        }
    }

    /**
     * 多媒体文件选取页面
     */
    private void openPictureSelectorPage(Activity activity, boolean returnOriginal, int maxSize, int returnType, boolean clip, int photoType, int videoMaximumDuration, float cropBoxRatioWidth, float cropBoxRatioHeight, boolean needUpload,
                                         boolean watermark, boolean needOSSUpload, boolean needCheckToClip, int cropType, Object callback) {
        //设置结果监听类
        mCustomActivityResult = (requestCode, resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                //多选返回值
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    JSONObject resultJson = new JSONObject();
                    //单选只拿第一个就好了
                    if (selectList.size() > 0) {
                        LocalMedia localMedia = selectList.get(0);
                        try {
                            String originPath = localMedia.getPath();
                            String compressPath = localMedia.getCompressPath();
                            // newPhotoParams is assigned below before the selector opens, so it is
                            // normally set by the time this listener runs.
                            if (newPhotoParams != null) {
                                String filePath;
                                String imgBase64 = "";
                                int type;
                                // Type 2 is video, per the return format above. Videos always
                                // return the original path with an empty base64.
                                if (localMedia.getMimeType() == 2) {
                                    //对于视频来说，默认是使用的原文件
                                    filePath = originPath;
                                    type = localMedia.getMimeType();
                                    resultJson.put("filePath", filePath);
                                    resultJson.put("base64", imgBase64);
                                    resultJson.put("type", type);
                                } else {
                                    // For images the compressed path is used unless returnOriginal
                                    // is set. If the chosen path is empty, the crop path is used
                                    // instead.
                                    if (!newPhotoParams.isReturnOriginal()) {
                                        //使用压缩文件的路径
                                        filePath = compressPath;
                                    } else {
                                        filePath = originPath;
                                    }
                                    if (TextUtils.isEmpty(filePath)) {
                                        filePath = localMedia.getCutPath();
                                    }
                                    type = localMedia.getMimeType();
                                    // Base64 is always read from compressPath, even when filePath
                                    // fell back to the crop path.
                                    if (returnType == 1) {
                                        if (!newPhotoParams.isReturnOriginal()) {
                                            //要求返回base64，但不是使用原图
                                            imgBase64 = ImgHelp.imgToBase64(compressPath);
                                        }
                                    }
                                    resultJson.put("filePath", filePath);
                                    resultJson.put("base64", imgBase64);
                                    resultJson.put("type", type);
                                }
                            }

                            // The upload source is compressPath when present and the original path
                            // otherwise, regardless of returnOriginal.
                            if (needUpload) {
                                //需要上传
                                String uploadPath;
                                if (TextUtils.isEmpty(compressPath)) {
                                    uploadPath = localMedia.getPath();
                                } else {
                                    uploadPath = compressPath;
                                }
                                uploadThenAnswer(uploadPath, watermark, needOSSUpload, resultJson, callback);
                            } else {
                                successCallback(callback, convertData(WritableMap.class, resultJson));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }


            } else if (resultCode == Activity.RESULT_CANCELED || requestCode == PictureConfig.CHOOSE_REQUEST) {
                errorCallback(callback, "error", "操作被取消");
            }
        };
        // Must be set before the selector launches, because the listener above reads
        // returnOriginal from here. Each call overwrites the previous value.
        newPhotoParams = new NewPhotoParams(returnOriginal, maxSize, returnType, clip, photoType);
        PictureSelectorConfig.initPhotoVideoConfig(activity, photoType, clip, videoMaximumDuration, false, cropBoxRatioWidth, cropBoxRatioHeight, needCheckToClip, cropType);
    }

    /**
     * 调用证件拍摄界面
     *
     * @param photoType 拍摄的类型
     * @param hintText 拍摄的提示文字
     * @param filePath 拍摄需要定义保存在本地的路径
     * @param callback 回调
     */
    private void openCameraActivity(Activity activity, int photoType, String hintText, final String filePath, boolean needUpload,
                                    boolean watermark, Object callback) {
        String type;
        int requestCode;
        // 7 is the ID card front and 8 the back. Every other value that reaches here (only 9
        // through doPhoto) is the business licence.
        if (photoType == 7) {
            //身份证头像面
            type = "IDCardFront";
            requestCode = PhotoUtil.PHOTO_REQUEST_IDCARD;
        } else if (photoType == 8) {
            //国徽面
            type = "IDCardBack";
            requestCode = PhotoUtil.PHOTO_REQUEST_IDCARD_BACK;
        } else {
            //营业执照
            type = "businessLicense";
            requestCode = PhotoUtil.PHOTO_REQUEST_LICENSE;
        }
        //采用自定义的监听器
        mCustomActivityResult = (requestCode1, resultCode1, data) -> {
            if (resultCode1 == Activity.RESULT_OK) {
                //证件拍摄后，进行图片路径的返回
                if (requestCode1 == PhotoUtil.PHOTO_REQUEST_IDCARD || requestCode1 == PhotoUtil.PHOTO_REQUEST_IDCARD_BACK || requestCode1 == PhotoUtil.PHOTO_REQUEST_LICENSE) {
                    try {
                        Log.i("BM001_LOG", "证件拍摄页面--返回结果处理");
                        String filePath1 = data.getStringExtra("path");
                        boolean lookDemo = data.getBooleanExtra("lookDemo", false);
                        final JSONObject resultData = new JSONObject();
                        // If the returned path is empty, filePath is left out of the result, and
                        // the call still reports success.
                        if (!TextUtils.isEmpty(filePath1)) {
                            resultData.put("filePath", filePath1);
                        }
                        resultData.put("base64", "");
                        //1->图片
                        resultData.put("type", 1);
                        //是否查看示例
                        resultData.put("lookDemo", lookDemo);
                        Log.i("BM001_LOG", "证件拍摄页面--返回前端结果" + resultData.toString());
                        // These checks only report to crash reporting. Success is still sent when
                        // the file is missing or 10 bytes or smaller.
                        try {
                            if (TextUtils.isEmpty(filePath1)) {
                                //照片路径为空，记录异常
                                CrashReport.postCatchedException(new FileNotFoundException("证件拍摄页面--照片不存在"));
                            } else {
                                File file = new File(filePath1);
                                if (!file.exists() || file.length() <= 10) {
                                    //照片文件不存在或内容过小，记录异常
                                    CrashReport.postCatchedException(new FileNotFoundException("证件拍摄页面--照片不存在"));
                                }

                            }
                        } catch (Throwable e) {
                            CrashReport.postCatchedException(e);
                        }
                        if (needUpload && !TextUtils.isEmpty(filePath1)) {
                            //需要上传，上传失败则返回本地的结果
                            uploadThenAnswer(filePath1, watermark, false, resultData, callback);
                        } else {
                            successCallback(callback, convertData(WritableMap.class, resultData));
                        }
                    } catch (Exception e) {
                        Log.e("BM001_LOG", "拍照失败，请重试！");
                        CrashReport.postCatchedException(e);
                        errorCallback(callback, "拍照失败，请重试！");
                    }
                }

            } else if (resultCode1 == Activity.RESULT_CANCELED || requestCode1 == PictureConfig.CHOOSE_REQUEST) {
                errorCallback(callback, "error", "操作被取消");
            }
        };
        // requestCode must be one of the three codes the listener above accepts, or the result is
        // dropped.
        CameraActivity.actionStart(activity, type, filePath, hintText, requestCode);
    }

    /**
     * Uploads path, then answers with result. Only filePath is replaced, with the first URL.
     * Base64 and type keep their local values, and an empty or null URL list or a failed upload
     * leaves the local path.
     */
    private void uploadThenAnswer(String path, boolean watermark, boolean ossUpload, final JSONObject result, final Object callback) {
        BizNetworkHelp.getInstance().uploadAsync(path, watermark, ossUpload, new IUploadFileCallback() {
            @Override
            public void success(List<String> imageUrls) {
                if (imageUrls != null && imageUrls.size() != 0) {
                    //有地址
                    String imageUrl = imageUrls.get(0);
                    try {
                        result.put("filePath", imageUrl);
                    } catch (JSONException e) {
                    }
                }
                //回调结果
                successCallback(callback, convertData(WritableMap.class, result));
            }

            @Override
            public void error(String errorInfo) {
                //上传失败，返回本地的结果
                successCallback(callback, convertData(WritableMap.class, result));
            }
        });
    }
}
