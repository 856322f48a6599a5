/*
 * Opens the PictureSelector gallery or camera screen in one of three presets. The first picks
 * several images and compresses them. The second picks one image and crops it square. The third
 * picks one image or video as chosen by typeMode. Each preset starts from a fresh
 * PictureSelector.create(context) builder and ends in forResult, so the picked media come back to
 * that Activity's onActivityResult. The request code is PictureConfig.CHOOSE_REQUEST unless
 * initMultiConfigWithRequestCode is given another. No state is kept between calls.
 */
package com.bm001.arena.base;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelectorConfig {
     /**
     * 调用相册和相机 多选  压缩
     *
     * @param context     的activity
     * @param maxSelectNum 可以选择图片的最大数量，
     * @param choicePictures      已选图片集
     */
    public static void initMultiConfig(Activity context, int maxSelectNum,
                                List<LocalMedia> choicePictures) {
        // Passes on the default request code, so results from this entry point and from
        // initSingleConfig and initPhotoVideoConfig all arrive under the same code. A screen that
        // opens two pickers should call initMultiConfigWithRequestCode with its own code to tell
        // them apart.
        initMultiConfigWithRequestCode(context,maxSelectNum,choicePictures,PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * 调用相册和相机 多选  压缩
     *
     * @param context 的activity
     * @param maxSelectNum      可以选择图片的最大数量，
     * @param choicePictures    已选图片集
     * @param requestCode 请求码
     */
    public static void initMultiConfigWithRequestCode(Activity context, int maxSelectNum,
                                          List<LocalMedia> choicePictures,int requestCode) {
        // Options are collected on the builder and forResult launches the screen, so every option
        // must be set before it. choicePictures is handed to selectionMedia so that earlier picks
        // show as already selected. minSelectNum(0) lets the user confirm with nothing picked.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())//只显示图片

                .maxSelectNum(maxSelectNum)// 最大图片选择数量

                .minSelectNum(0)// 最小选择数量

                .imageSpanCount(4)// 每行显示个数

                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选

                .previewImage(true)// 是否可预览图片 是否预览视频
                .previewVideo(false)

                .enablePreviewAudio(false) // 是否可播放音频

                .isCamera(true)// 是否显示拍照按钮

                .enableCrop(false)// 是否裁剪

                .compress(true)// 是否压缩

                .glideOverride(160, 160)// int glide 加载宽高

                .selectionMedia(choicePictures)// 是否传入已选图片

                .isGif(false)// 是否显示gif图片

                .circleDimmedLayer(false)// 是否圆形裁剪   是否需要绘制圆圈图层

                .openClickSound(false)// 是否开启点击声音
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(90)// 裁剪压缩质量 int
                .forResult(requestCode);//结果回调onActivityResult code
    }


    /**
     * 调用相册和相机 单选  裁剪  压缩
     *
     * @param context 的activity
     */
    public static void initSingleConfig(Activity context) {
        // Returns at most one image. No selectionMedia is given, so nothing shows as preselected.
        // No imageSpanCount is set, so the library default is used. Cropping is fixed to 1:1, but
        // freeStyleCropEnabled(true) lets the frame be dragged, while scaleEnabled(false) blocks
        // zooming.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())//只显示图片

                .maxSelectNum(1)// 最大图片选择数量

                .minSelectNum(0)// 最小选择数量

                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选

                .previewImage(true)// 是否可预览图片

                .isCamera(true)// 是否显示拍照按钮

                .enableCrop(true)// 是否裁剪

                .compress(true)// 是否压缩

                .glideOverride(160, 160)// int glide 加载宽高

                .withAspectRatio(1, 1)// 裁剪比例 1:1

                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片

                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽

                .circleDimmedLayer(false)// 是否圆形裁剪   是否需要绘制圆圈图层

                .showCropFrame(true)// 是否显示裁剪框

                .showCropGrid(true)// 是否显示裁剪框网格

                .openClickSound(false)// 是否开启点击声音
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .scaleEnabled(false)// 裁剪是否可缩放
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }


    /**
     * typeMode 为 4、6 时直接打开相机，其余打开相册；为 5 时不显示拍照按钮
     */
    public static void initPhotoVideoConfig(Activity context, int typeMode, boolean isCut, int
            mVideoLength, boolean isFront) {
        // Maps typeMode to a media filter: 1, 4 and 5 give images, 2 and 6 give video, and 3 gives
        // both. Any other value falls back to images. For example, typeMode 6 gives ofVideo and
        // takes the camera branch below, while typeMode 3 opens the gallery with images and videos
        // mixed.
        int mode;
        // Only typeMode 5 sets this to false, and only the gallery branch reads it. The camera
        // branch always passes true.
        boolean isCouldCemera = true;
        if (typeMode == 1) {
            mode = PictureMimeType.ofImage();
        } else if (typeMode == 2) {
            mode = PictureMimeType.ofVideo();
        } else if (typeMode == 3) {
            mode = PictureMimeType.ofAll();
        } else if (typeMode == 4) {
            mode = PictureMimeType.ofImage();
        } else if (typeMode == 6) {
            mode = PictureMimeType.ofVideo();
        } else if (typeMode == 5) {
            mode = PictureMimeType.ofImage();
            isCouldCemera = false; //不显示拍照按钮
        } else {
            mode = PictureMimeType.ofImage();
        }

        // Modes 4 and 6 skip the gallery and start capture with openCamera. All other modes use
        // openGallery. Apart from the open call and isCamera, both chains set the same options, so
        // a setting changed in one branch is not picked up by the other. isCut turns cropping on
        // or off. mVideoLength and isFront only matter when video is recorded or the camera is
        // used.
        if (typeMode == 4 || typeMode == 6) { //直接拍摄
            PictureSelector.create(context)
                    .openCamera(mode)//打开相机

                    .maxSelectNum(1)// 最大图片选择数量

                    .minSelectNum(0)// 最小选择数量

                    .imageSpanCount(4)// 每行显示个数

                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选

                    .previewImage(true)// 是否可预览图片 是否预览视频
                    .previewVideo(true)

                    .enablePreviewAudio(false) // 是否可播放音频

                    .isCamera(true)// 是否显示拍照按钮
                    .enableCrop(isCut)// 是否裁剪

                    .compress(true)// 是否压缩

                    .glideOverride(130, 130)// int glide 加载宽高

                    .hideBottomControls(false)// 是否隐藏uCrop工具栏
                    .isGif(false)// 是否显示gif图片

                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽

                    .showCropFrame(true)// 是否显示裁剪框

                    .showCropGrid(true)// 是否显示裁剪框网格

                    .openClickSound(false)// 是否开启点击声音
                    .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                    .cropCompressQuality(90)// 裁剪压缩质量 int
                    .rotateEnabled(true) // 裁剪是否可旋转图片
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                    .videoQuality(1)// 视频录制质量 0 or 1 int
                    .recordVideoSecond(mVideoLength)//录制视频秒数 int
                    .openFrontCamera(isFront) //前置摄像头拍摄
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        } else {
            // Still single selection, so typeMode 3 returns one item, either an image or a video,
            // never both.
            PictureSelector.create(context)
                    .openGallery(mode)//打开相册

                    .maxSelectNum(1)// 最大图片选择数量

                    .minSelectNum(0)// 最小选择数量

                    .imageSpanCount(4)// 每行显示个数

                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选

                    .previewImage(true)// 是否可预览图片 是否预览视频
                    .previewVideo(true)

                    .enablePreviewAudio(false) // 是否可播放音频

                    .isCamera(isCouldCemera)// 是否显示拍照按钮
                    .enableCrop(isCut)// 是否裁剪

                    .compress(true)// 是否压缩

                    .glideOverride(130, 130)// int glide 加载宽高

                    .hideBottomControls(false)// 是否隐藏uCrop工具栏
                    .isGif(false)// 是否显示gif图片

                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽

                    .showCropFrame(true)// 是否显示裁剪框

                    .showCropGrid(true)// 是否显示裁剪框网格

                    .openClickSound(false)// 是否开启点击声音
                    .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                    .cropCompressQuality(90)// 裁剪压缩质量 int
                    .rotateEnabled(true) // 裁剪是否可旋转图片
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                    .videoQuality(1)// 视频录制质量 0 or 1 int
                    .recordVideoSecond(mVideoLength)//录制视频秒数 int
                    .openFrontCamera(isFront) //前置摄像头拍摄
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    }
}
