package com.bm001.arena.service.media;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.CustomActivityResult;
import com.bm001.arena.compress.bean.LocalMedia;
import com.bm001.arena.compress.bean.PictureMimeType;
import com.bm001.arena.multimedia.picture.PictureSelectorConfig;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.network.v1.IUploadFileCallback;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.message.MessageManager;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens pickers or the camera on the foreground activity and returns the chosen file paths through
 * callbacks.
 */
public class MediaSupportHelper {

    public static void selectVideo(boolean onlyPhoto, int maxNum, ISelectImageOrPhotoCallback selectImageOrPhotoCallback) {
        // The foreground activity must be an ArenaBaseActivity, or this cast fails. The result
        // handler is set before the picker opens so that the returned result reaches it.
        ArenaBaseActivity activity = (ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity();
        activity.setCustomActivityResult(new CustomActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Cancelled results and request codes other than 1000 are ignored, and then the
                // callback is never called.
                if (resultCode == Activity.RESULT_OK) {
                    switch (requestCode) {
                        case 1000:
                            List<LocalMedia> localMediaList2 = PictureSelector.obtainMultipleResult(data);
                            if (localMediaList2 != null) {
                                List<String> selectPaths1 = new ArrayList<>(localMediaList2.size());
                                for (LocalMedia media : localMediaList2) {
                                    // Uses the compressed file, or the original path when
                                    // compression left compressPath empty.
                                    String path = !TextUtils.isEmpty(media.compressPath) ? media.compressPath : media.path;
                                    selectPaths1.add(path);
                                }
                                selectImageOrPhotoCallback.finish(selectPaths1);
                            }
                            break;
                    }
                }
            }
        });


        // Both branches launch with request code 1000, which is the code the handler above checks.
        if (onlyPhoto) {
            PictureSelectorConfig.initMultiConfigWithRequestCode(activity, maxNum, 2, null, true, 1000);
        } else {
            PictureSelectionModel model = PictureSelector.create(activity).openCamera(PictureMimeType.ofVideo());
            model.enableCrop(false).compress(true).openFrontCamera(false);
            model.forResult(1000);
        }
    }

    public static void selectImageOrPhoto(boolean onlyPhoto, boolean showVideo,
                                          int maxNum,
                                          ISelectImageOrPhotoCallback selectImageOrPhotoCallback) {
        // showVideo passes picker type 3; otherwise type 1 is passed.
        selectImageOrPhoto(onlyPhoto, maxNum, showVideo ? 3 : 1, selectImageOrPhotoCallback);
    }

    /**
     * Same flow as selectVideo, but the camera branch captures an image and type goes to the
     * picker.
     */
    public static void selectImageOrPhoto(boolean onlyPhoto, int maxNum, int type, ISelectImageOrPhotoCallback selectImageOrPhotoCallback) {
        ArenaBaseActivity activity = (ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity();
        activity.setCustomActivityResult(new CustomActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    switch (requestCode) {
                        case 1000:
                            List<LocalMedia> localMediaList2 = PictureSelector.obtainMultipleResult(data);
                            if (localMediaList2 != null) {
                                List<String> selectPaths1 = new ArrayList<>(localMediaList2.size());
                                for (LocalMedia media : localMediaList2) {

                                    String path = !TextUtils.isEmpty(media.compressPath) ? media.compressPath : media.path;
                                    selectPaths1.add(path);
                                }

                                selectImageOrPhotoCallback.finish(selectPaths1);
                            }
                            break;
                    }
                }
            }
        });

        if (onlyPhoto) {
            PictureSelectorConfig.initMultiConfigWithRequestCode(activity, maxNum, type, null, true, 1000);
        } else {
            PictureSelectionModel model = PictureSelector.create(activity).openCamera(PictureMimeType.ofImage());
            model.enableCrop(false).compress(true).openFrontCamera(false);
            model.forResult(1000);
        }
    }

    /**
     * Picks one image cropped to aspectRatioX:aspectRatioY. With upload it returns the uploaded
     * URL; without upload it returns the local cut path.
     */
    public static void selectImageByClip(int aspectRatioX, int aspectRatioY, boolean clipOval, boolean upload, ISingleItemCallback singleItemCallback) {
        ArenaBaseActivity activity = (ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity();
        activity.setCustomActivityResult(new CustomActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    switch (requestCode) {
                        // This flow handles only results that come back with request code 188.
                        case PictureConfig.CHOOSE_REQUEST:
                            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                            // Only the first selected item is used.
                            if (result.size() > 0) {
                                LocalMedia localMedia = result.get(0);
                                localMedia.getPath();
                                String cutPath = localMedia.getCompressPath();

                                if (upload) {

                                    // Every path out of the upload callbacks closes this dialog.
                                    MessageManager.showProgressDialog();

                                    // The upload uses the original path when there is no cut file.
                                    String realUploadPath = TextUtils.isEmpty(cutPath) ? localMedia.getPath() : cutPath;
                                    BizNetworkHelp.getInstance().uploadAsync(realUploadPath, false, false, new IUploadFileCallback() {
                                        @Override
                                        public void success(List<String> urls) {
                                            MessageManager.closeProgressDialog();

                                            // An empty URL list delivers nothing to the callback.
                                            if (urls == null || urls.size() == 0)
                                                return;

                                            //选取图片成功
                                            Runnable runnable = () -> {
                                                if (singleItemCallback != null)
                                                    singleItemCallback.finish(urls.get(0));
                                            };
                                            // The upload callback hands the result over to the
                                            // main thread before the caller sees it.
                                            UIUtils.runInMainThread(runnable);
                                        }

                                        @Override
                                        public void error(String msg) {
                                            MessageManager.closeProgressDialog();

                                            // A generic message is shown when the error text is
                                            // empty.
                                            String toastMsg = TextUtils.isEmpty(msg) ? "上传图片失败" : msg;
                                            UIUtils.showToastShort(toastMsg);
                                        }
                                    });
                                } else {
                                    // Without upload, the compressed path is returned, or the
                                    // cropped file when no compressed file was made.
                                    if (singleItemCallback != null)
                                        singleItemCallback.finish(TextUtils.isEmpty(cutPath) ? localMedia.getCutPath() : cutPath);
                                }
                            }
                            break;
                    }
                }
            }
        });
        // A single image is picked with cropping enabled. clipOval passes 1 here; otherwise 2 is
        // passed.
        PictureSelectorConfig.initPhotoVideoConfig(activity, 1,
                true, 0, false,
                aspectRatioX, aspectRatioY,
                true, clipOval ? 1 : 2);
    }

    /**
     * Records one video with the camera and returns the first path. Unlike the other flows, this
     * uses the original path and never the compressed one.
     */
    public static void video(ISingleItemCallback singleItemCallback) {
        ArenaBaseActivity activity = (ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity();
        activity.setCustomActivityResult(new CustomActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    switch (requestCode) {
                        case 1000:
                            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                            // A null result list means the callback is not called.
                            if (localMediaList != null) {
                                List<String> selectPaths = new ArrayList<>(localMediaList.size());
                                for (LocalMedia localMedia : localMediaList) {
                                    selectPaths.add(localMedia.path);
                                }

                                //选取视频成功
                                String path = selectPaths.get(0);
                                singleItemCallback.finish(path);
                            }
                            break;
                    }
                }
            }
        });

        PictureSelectionModel model = PictureSelector.create(activity).openCamera(PictureMimeType.ofVideo());
        // 视频质量
        model.videoQuality(1);
        model.forResult(1000);
    }

    public interface ISelectImageOrPhotoCallback {
        void finish(List<String> paths);
    }

    public interface ISingleItemCallback {
        void finish(String path);
    }
}
