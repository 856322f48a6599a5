package com.bm001.arena.multimedia.picture;

import android.app.Activity;

import com.bm001.arena.compress.bean.LocalMedia;
import com.bm001.arena.compress.bean.PictureMimeType;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择器帮助类，统一调用入口.
 */
public class PictureSelectorConfig {
    /**
     * Type code for image-only picking with the camera entry hidden. It is kept away from the
     * small codes 1 to 6.
     */
    public static final int MEDIE_TYPE_ONLY_IMAGE = 99;

    /**
     * Multi-image picker with defaults: type 1 (images), nothing preselected, the confirm check
     * on, and the result delivered with request code 188.
     */
    public static void initMultiConfig(Activity activity, int maxSelectNum) {
        initMultiConfigWithRequestCode(activity, maxSelectNum, 1, new ArrayList<LocalMedia>(), true, PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * Images only (type 1) with the confirm check off. The caller picks the request code and can
     * pass items that are already selected.
     */
    public static void initMultiConfigWithRequestCode(Activity activity, int maxSelectNum, List<LocalMedia> selectionMedia, int requestCode) {
        initMultiConfigWithRequestCode(activity, maxSelectNum, 1, selectionMedia, false, requestCode);
    }

    /**
     * Maps type to the gallery media kind. Types 1, 4 and 5 pick images, 2 and 6 pick video, 3
     * picks both, and MEDIE_TYPE_ONLY_IMAGE picks images with no camera button. Any other value
     * falls back to images with the camera shown.
     */
    public static void initMultiConfigWithRequestCode(Activity activity, int maxSelectNum, int type, List<LocalMedia> selectionMedia,
                                                      boolean needCheckAffirm, int requestCode) {
        boolean camera = true;
        int pickType = PictureMimeType.ofImage();
        if (type == 1) {
            pickType = PictureMimeType.ofImage();
            camera = true;
        } else if (type == 2) {
            pickType = PictureMimeType.ofVideo();
            camera = true;
        } else if (type == 3) {
            pickType = PictureMimeType.ofAll();
            camera = true;
        } else if (type == 4) {
            pickType = PictureMimeType.ofImage();
            camera = true;
        } else if (type == 6) {
            pickType = PictureMimeType.ofVideo();
            camera = true;
        } else if (type == 5) {
            pickType = PictureMimeType.ofImage();
            camera = true;
        } else if (type == MEDIE_TYPE_ONLY_IMAGE) {
            pickType = PictureMimeType.ofImage();
            camera = false;
        }


        PictureSelector.create(activity)
                .openGallery(pickType)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxSelectNum)
                .minSelectNum(0)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(camera)
                .glideOverride(160, 160)
                .enableCrop(false)//是否裁剪
                .compress(true)//是否压缩， true or false
                .selectionMedia(selectionMedia)// 是否传入已选图片 List<LocalMedia> list
                .isGif(false)// 是否显示gif 图片 true or false
                .circleDimmedLayer(false)
                .openClickSound(false)// 是否开启点击声音 true or false
                .previewEggs(true)// 预览图片时 是否增加一个保存按钮 true or false
                .cropCompressQuality(90)
                .needCheckAffirm(needCheckAffirm)//是否开启校验框
                .forResult(requestCode);//结果回调onActivityResult code
    }

    /**
     * Single-image picker that crops to a fixed 1:1 ratio and returns with request code 188.
     */
    public static void initSingleConfig(Activity activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(0)// 最小选择数量 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度 int
                .withAspectRatio(1f, 1f)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义 int
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .enableCrop(true)// 是否裁剪(制定图片大小) true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .previewEggs(true)// 预览图片时 是否增加一个保存按钮 true or false
                .minimumCompressSize(100)// 小于多少kb的图片不压缩 int
                .scaleEnabled(false)// 裁剪是否可放大缩小图片 true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code
    }

    public static void initSinglePhotoConfig(Activity activity, int pickType, boolean crop,
                                             float ratioX, float ratioY, boolean openFrontCamera) {
        // Fixes the video length at 60 seconds and passes cropType 0 to the full overload.
        initPhotoVideoConfig(activity, pickType, crop, 60, openFrontCamera, ratioX, ratioY, false, 0);
    }

    /**
     * Passes -1 for both ratios, so no fixed crop ratio is applied.
     */
    public static void initPhotoVideoConfig(Activity activity, int pickType, boolean crop,
                                            int videoTime, boolean openFrontCamera) {
        initPhotoVideoConfig(activity, pickType, crop, videoTime, openFrontCamera, -1F, -1F);
    }

    public static void initPhotoVideoConfig(Activity activity, int pickType, boolean crop,
                                            int videoTime, boolean openFrontCamera, float ratioX, float ratioY) {
        initPhotoVideoConfig(activity, pickType, crop, videoTime, openFrontCamera, ratioX, ratioY, false, 0);
    }

    /**
     * The result always comes back with request code 188. needCheckToClip is only passed on the
     * gallery branch. cropType and the raw pickType are handed on unchanged.
     */
    public static void initPhotoVideoConfig(Activity activity, int pickType, boolean crop,
                                            int videoTime, boolean openFrontCamera, float ratioX, float ratioY, boolean needCheckToClip, int cropType) {
        boolean camera = true;
        int chooseType = PictureMimeType.ofImage();
        // Same mapping as the multi picker, except type 5 (images) hides the camera button.
        // Unknown codes fall back to images with the camera shown.
        if (pickType == 1) {
            chooseType = PictureMimeType.ofImage();
        } else if (pickType == 2) {
            chooseType = PictureMimeType.ofVideo();
        } else if (pickType == 3) {
            chooseType = PictureMimeType.ofAll();
        } else if (pickType == 4) {
            chooseType = PictureMimeType.ofImage();
        } else if (pickType == 6) {
            chooseType = PictureMimeType.ofVideo();
        } else if (pickType == 5) {
            chooseType = PictureMimeType.ofImage();
            camera = false;
        } else {
            chooseType = PictureMimeType.ofImage();
        }

        PictureSelector mPicPicSelector = PictureSelector.create(activity);
        // 4、6 直接打开相机，其余打开相册
        if (pickType == 4 || pickType == 6) {
            PictureSelectionModel mSelectionModel = mPicPicSelector.openCamera(chooseType);
            mSelectionModel.maxSelectNum(1)// 最大图片选择数量 int
                    .minSelectNum(0)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(true)// 是否可预览视频 true or false
                    .enablePreviewAudio(false) // 是否可播放音频 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .enableCrop(crop)// 是否裁剪
                    .compress(true)// 是否压缩 true or false
                    .glideOverride(130, 130)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度 int
                    .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                    .isGif(false)// 是否显示gif图片 true or false
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                    .openClickSound(false)// 是否开启点击声音 true or false
                    .previewEggs(true)// 预览图片时 是否增加一个保存按钮 true or false
                    .rotateEnabled(true)// 裁剪是否可旋转图片 true or false
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                    .videoQuality(1)// 视频录制质量 0 or 1 int
                    .recordVideoSecond(videoTime) // 录制视频秒数 int
                    .photoType(pickType)
                    .cropType(cropType);// 裁剪模式
            // -1 in either ratio means no fixed aspect ratio. For example, 16 and 9 lock the crop
            // box to 16:9.
            if (ratioX != -1 && ratioY != -1) {
                mSelectionModel.withAspectRatio(ratioX, ratioY);// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义 int
            }
            mSelectionModel.openFrontCamera(openFrontCamera);
            mSelectionModel.forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            PictureSelectionModel mSelectionModel = mPicPicSelector.openGallery(chooseType);//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            // Single selection only, even when picking from the gallery.
            mSelectionModel.maxSelectNum(1)// 最大图片选择数量 int
                    .minSelectNum(0)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(true)// 是否可预览视频 true or false
                    .enablePreviewAudio(false) // 是否可播放音频 true or false
                    .isCamera(camera)// 是否显示拍照按钮 true or false
                    .enableCrop(crop)// 是否裁剪
                    .compress(true)// 是否压缩 true or false
                    .glideOverride(130, 130)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度 int
                    .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                    .isGif(false)// 是否显示gif图片 true or false
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                    .openClickSound(false)// 是否开启点击声音 true or false
                    .previewEggs(true)// 预览图片时 是否增加一个保存按钮 true or false
                    .cropCompressQuality(90)// 裁剪压缩质量 默认90 int
                    .rotateEnabled(true)// 裁剪是否可旋转图片 true or false
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                    .videoQuality(1)// 视频录制质量 0 or 1 int
                    .needCheckToClip(needCheckToClip)//是否开启校验框
                    .photoType(pickType)
                    .cropType(cropType)// 裁剪模式
                    .recordVideoSecond(videoTime); // 录制视频秒数 int
            // Same -1 rule as the camera branch: both ratios must be set for a fixed aspect ratio.
            if (ratioX != -1 && ratioY != -1) {
                mSelectionModel.withAspectRatio(ratioX, ratioY);// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义 int
            }
            mSelectionModel.openFrontCamera(openFrontCamera);
            mSelectionModel.forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    }
}
